/*
 * Sets up the status bar in onCreate from three overridable answers: full screen mode replaces the
 * colour and font setup entirely. isRunning follows the resume and pause callbacks.
 */
package com.dalrivio.publik;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;

import e.p.b.e.StatusBarHelper;

import java.util.Locale;

/**
 * The kit's screen: status bar colour and font by its overrides, full screen when asked, view
 * lookup, toasts and time text.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Both are the runtime subclass's simple name, not BaseActivity's.
     */
    public String TAG = getClass().getSimpleName();
    public String mStrActivityPageName = getClass().getSimpleName();
    public boolean isRunning;

    public int getStatusBarColor() {
        return Color.BLACK;
    }

    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    public boolean isUseFullScreenMode() {
        return false;
    }

    /**
     * The overrides are read here, when a subclass calls super.onCreate, so their answers must not
     * depend on state the subclass sets later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseFullScreenMode()) {
            StatusBarHelper.setFullScreen(this);
        } else {
            StatusBarHelper.setStatusBarColor(this, getStatusBarColor());
            StatusBarHelper.setLightStatusBarFont(this, isUseBlackFontWithStatusBar(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRunning is true only between onResume and onPause.
        isRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with a ClassCastException where
     * the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /** A view's click handler named in a layout (android:onClick). */
    public void clickView(View v) {
    }

    public void onToast(String text) {
        Utils.autoToastNomal(this, text);
    }

    public void onToast(int resId) {
        Utils.autoToastNomal(this, resId);
    }

    /** mm:ss of a time in ms. */
    public String getTime(int ms) {
        return DateTimeUtils.stringForMillisecondTime(ms, false, true);
    }

    public static boolean isZh(Context context) {
        // Only the first preferred locale counts, and any Chinese variant matches since only the
        // language code is compared.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
