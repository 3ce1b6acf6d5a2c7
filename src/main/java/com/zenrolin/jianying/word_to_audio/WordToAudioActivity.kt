package com.zenrolin.jianying.word_to_audio

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Text to speech; its contents come with the issue of its job. The "title" extra names the tile
 * that opened it.
 */
class WordToAudioActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, title: String) {
            activity.startActivity(Intent(activity, WordToAudioActivity::class.java).putExtra("title", title))
        }
    }
}
