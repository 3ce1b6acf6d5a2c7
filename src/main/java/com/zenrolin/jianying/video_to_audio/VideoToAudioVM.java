package com.zenrolin.jianying.video_to_audio;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenrolin.jianying.base.BaseVM;

/** The audio extraction screen's view model: no state of its own. */
public class VideoToAudioVM extends BaseVM {
    public VideoToAudioVM(@NonNull Application application) {
        super(application);
    }
}
