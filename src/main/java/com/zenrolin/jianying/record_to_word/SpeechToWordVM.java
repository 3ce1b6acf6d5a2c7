package com.zenrolin.jianying.record_to_word;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.mycommon.util.Tt;

/**
 * The speech-to-text screens' view model (recording, video, link): runs the recognition and holds
 * its text; busy while it runs.
 */
public class SpeechToWordVM extends BaseVM {
    public final MutableLiveData<String> text = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();

    public SpeechToWordVM(@NonNull Application application) {
        super(application);
    }

    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    /** input: a file path or a media URL. */
    public void recognize(String input) {
        busy.setValue(true);
        SpeechToText.recognize(mApp, input, new SpeechToText.Callback() {
            @Override
            public void onText(String result) {
                busy.setValue(false);
                text.setValue(result);
            }

            @Override
            public void onError(String message) {
                busy.setValue(false);
                Tt.show(mApp, message);
            }
        });
    }
}
