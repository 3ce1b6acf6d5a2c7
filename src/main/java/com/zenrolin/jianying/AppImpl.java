package com.zenrolin.jianying;

import android.app.Application;
import android.content.Context;

import com.dalrivio.api.BaseSdkEntry;

import java.io.File;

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

    /**
     * Starts the editing kit. The app holds no key for the engine, so the engine refuses the start
     * and BaseSdkEntry.isInitialized() stays false: the kit's screens stop at their check.
     */
    public void initSdk() {
        BaseSdkEntry.initialize(this, null, null, null, null);
    }

    /** The app's folder of that name in its external files (created when missing). */
    public File getDirectory(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root == null ? context.getFilesDir() : root, name);
        dir.mkdirs();
        return dir;
    }

    /** The working folder for the kit's media. */
    public String getWorkDir() {
        return getDirectory(this, "work").getAbsolutePath();
    }
}
