/*
 * Turns typed text into speech. The user picks a voice from a horizontal list, and the start
 * button hands the text and voice name to TtsBasic, which reports back through the TtsCallback
 * methods. Those callbacks post their work to the main thread. The view model's busy and
 * resultPath values drive the buttons: busy disables start, and a non-null path enables play and
 * save. Play toggles one MediaPlayer over the result file, while save copies the file into the
 * app's external files folder and records it with DataHelper.
 */
package com.zenrolin.jianying.word_to_audio

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrivio.publik.tts.AudioPlayer
import com.dalrivio.publik.tts.SpeakerAdapter
import com.dalrivio.publik.tts.SpeakerModel
import com.dalrivio.publik.tts.TtsBasic
import com.dalrivio.publik.tts.TtsCallback
import com.zenrolin.jianying.R
import com.zenrolin.jianying.base.BaseActivity
import com.zenrolin.jianying.bean.ScriptBean
import com.zenrolin.jianying.databinding.ActivityWordToAudioBinding
import com.zenrolin.jianying.db.DataHelper
import com.zenrolin.mycommon.UserManager
import com.zenrolin.mycommon.util.Tt
import java.io.File

/**
 * Text to speech (AI dubbing, voice change): type the text, choose a voice, synthesise it with
 * TtsBasic into an audio file, listen to it, save it with the app's audio files. The "title" extra
 * names the tile that opened it.
 */
class WordToAudioActivity : BaseActivity<WordToAudioVM, ActivityWordToAudioBinding>(), TtsCallback {

    companion object {
        fun start(activity: Activity, title: String) {
            activity.startActivity(Intent(activity, WordToAudioActivity::class.java).putExtra("title", title))
        }
    }

    private lateinit var ttsBasic: TtsBasic
    private val speakerAdapter = SpeakerAdapter()
    /**
     * The voice name sent to TtsBasic. It starts at the same voice as the "默认" entry and changes
     * when a row is tapped.
     */
    private var fontName = "xiaoyun"
    /**
     * One player is reused across every play and released in onDestroy.
     */
    private val player = MediaPlayer()

    override fun getContentViewId(): Int = R.layout.activity_word_to_audio

    override fun initData() {
        binding.tvTitle.text = intent.getStringExtra("title") ?: "AI配音"
        ttsBasic = TtsBasic(this, AudioPlayer(), this)
        speakerAdapter.addAll(
            arrayListOf(
                SpeakerModel("默认", "默认", "xiaoyun"),
                SpeakerModel("小云", "标准女声", "xiaoyun"),
                SpeakerModel("小刚", "标准男声", "xiaogang"),
                SpeakerModel("若兮", "温柔女声", "ruoxi"),
                SpeakerModel("艾琪", "甜美童声", "aiqi")
            )
        )
        binding.rvSpeaker.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSpeaker.adapter = speakerAdapter
        viewModel.busy.observe(this) { busy ->
            binding.btnStart.isEnabled = !busy
            if (busy) binding.tvState.text = "合成中…"
        }
        viewModel.resultPath.observe(this) { path ->
            binding.btnPlay.isEnabled = path != null
            binding.btnSave.isEnabled = path != null
            if (path != null) binding.tvState.text = "合成完成，可试听或保存"
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        // The tapped entry is taken as a String voice name for the next synthesis.
        speakerAdapter.setOnItemClickListener { _, item -> fontName = item as String }
        binding.btnStart.setOnClickListener {
            val text = binding.etText.text.toString()
            if (text.isBlank()) {
                Tt.show(this, "请先输入文字")
                return@setOnClickListener
            }
            // Stopping playback and clearing the old path first makes the resultPath observer
            // disable play and save, so neither acts on the previous result while the new one is
            // synthesised.
            stopPlaying()
            viewModel.resultPath.value = null
            viewModel.busy.value = true
            // The outcome arrives later through ttsEnd or ttsError.
            ttsBasic.startTts(text, true, fontName, "mp3", "16000")
        }
        binding.btnPlay.setOnClickListener {
            val path = viewModel.resultPath.value ?: return@setOnClickListener
            // A tap during playback stops it instead of restarting, so the button toggles between
            // 试听 and 停止.
            if (player.isPlaying) {
                stopPlaying()
                return@setOnClickListener
            }
            // reset returns the player to idle so it can take a new data source after an earlier
            // play or stop. prepare then runs synchronously on the main thread.
            player.reset()
            player.setDataSource(path)
            player.prepare()
            player.start()
            binding.btnPlay.text = "停止"
            player.setOnCompletionListener { stopPlaying() }
        }
        binding.btnSave.setOnClickListener {
            val path = viewModel.resultPath.value ?: return@setOnClickListener
            // Example: a title X saved at time t in milliseconds gives the name X_t.mp3.
            val name = binding.tvTitle.text.toString() + "_" + System.currentTimeMillis() + ".mp3"
            val out = File(getExternalFilesDir(""), name)
            // With overwrite set to true, copyTo replaces a file of the same name rather than
            // failing.
            File(path).copyTo(out, true)
            val time = System.currentTimeMillis()
            // When not signed in, the record gets an empty account.
            val account = if (isLogin) UserManager.getInstance().user.account else ""
            // Saved as the audio list saves its files (type 4), so "我的音频" lists it.
            DataHelper.putScriptData(this, ScriptBean(time, account, name, "", "$time", "", out.path, 4))
            Tt.show(this, "已保存到我的音频")
        }
    }

    private fun stopPlaying() {
        if (player.isPlaying) player.stop()
        binding.btnPlay.text = "试听"
    }

    override fun ttsStart(saveWav: Boolean) {
    }

    override fun ttsEnd() {
        // LiveData values set with value must be set on the main thread, and this callback may
        // arrive on another one.
        runOnUiThread {
            viewModel.busy.value = false
            // The path is read from TtsBasic once it finishes, and setting it enables play and
            // save.
            viewModel.resultPath.value = ttsBasic.musicPath
        }
    }

    override fun ttsError(code: Int) {
        runOnUiThread {
            viewModel.busy.value = false
            Tt.show(this, "合成失败（$code），请稍后再试")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released first, and then the speech engine is told to quit.
        player.release()
        ttsBasic.ttsQuit()
    }
}
