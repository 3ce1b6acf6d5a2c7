package com.zenrolin.jianying.word_to_audio

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenrolin.jianying.base.BaseVM

/** The dubbing screen's state: the file of the last synthesis, and whether one runs. */
class WordToAudioVM(app: Application) : BaseVM(app) {
    val resultPath = MutableLiveData<String?>(null)
    val busy = MutableLiveData(false)
}
