package com.zenrolin.jianying;

import android.app.Application;

import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * The application: sets up the stored settings before any screen starts.
 */
public class AppImpl extends Application {
    private static AppImpl instance;

    public static AppImpl getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferencesRepository.init(this);
    }
}
