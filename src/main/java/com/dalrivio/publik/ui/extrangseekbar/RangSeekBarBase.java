package com.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The base of the kit's range bars: a view with a left and right padding for its handles. */
public class RangSeekBarBase extends View {
    public int mPadding;

    public RangSeekBarBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RangSeekBarBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getpadding() {
        return mPadding;
    }

    public interface OnRangeSeekBarChangeListener {
        void rangeSeekBarValuesChanged(long minValue, long maxValue, long currentValue);

        boolean beginTouch(int thumbPressed);

        void rangeSeekBarValuesChanging(long setCurrentValue);

        default void needPause(long currentValue) {
        }
    }
}
