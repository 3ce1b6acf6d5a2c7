package com.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar whose value prompt can be shown; the prompt is the bar's own progress. */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private boolean mShowPrompt;

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowPrompt(boolean show) {
        mShowPrompt = show;
    }

    public void setIsAlwayPrompt(boolean always) {
        mShowPrompt = always;
    }

    public boolean isShowPrompt() {
        return mShowPrompt;
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
