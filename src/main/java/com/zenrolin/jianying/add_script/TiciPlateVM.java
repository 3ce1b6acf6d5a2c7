/*
 * Holds the script text as LiveData; the activity fills it from its intent extra and replaces it
 * when a script is chosen.
 */
package com.zenrolin.jianying.add_script;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;

public class TiciPlateVM extends BaseVM {

    public MutableLiveData<String> info = new MutableLiveData<>();

    public TiciPlateVM(@NonNull Application application) {
        super(application);
    }
}
