/*
 * Holds backSuccess, which the layout's back control sets to true and GetVideoActivity observes in
 * order to finish.
 */
package com.zenrolin.jianying.get_video;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;

public class GetVideoVM extends BaseVM {

    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();

    public GetVideoVM(Application application) {
        super(application);
    }


    public void ivBack(View view) {
        backSuccess.setValue(true);
    }
}
