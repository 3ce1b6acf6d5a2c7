package com.zenrolin.jianying.audio_trans;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenrolin.jianying.base.BaseVM;

/** The format conversion screen's view model: no state of its own. */
public class AudioTransVM extends BaseVM {
    public AudioTransVM(@NonNull Application application) {
        super(application);
    }
}
