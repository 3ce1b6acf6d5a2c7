package com.zenrolin.jianying.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the app's view models: the application and its preferences (the same file as the
 * screens' sp).
 */
public abstract class BaseVM extends AndroidViewModel {
    public Application mApp;
    public SharedPreferences sp;

    public BaseVM(@NonNull Application application) {
        super(application);
        mApp = application;
        sp = application.getSharedPreferences(Cons.SP_NAME, Context.MODE_PRIVATE);
    }
}
