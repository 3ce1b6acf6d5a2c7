package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** A round progress bar (0..100) over a template cover: the kit's progress ring under its other name. */
public class RoundProgressBar extends CircleProgressBarView {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
