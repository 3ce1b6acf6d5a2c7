package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The kit's slider; it may show its value as a prompt above the thumb while dragged. */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private boolean mShowPrompt = true;

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowPrompt(boolean show) {
        mShowPrompt = show;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mShowPrompt && isPressed()) {
            android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            p.setColor(android.graphics.Color.WHITE);
            p.setTextSize(getHeight() / 2f);
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) Math.max(1, getMax());
            canvas.drawText(String.valueOf(getProgress()), x, getHeight() / 2f, p);
        }
    }
}
