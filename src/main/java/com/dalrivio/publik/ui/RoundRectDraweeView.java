package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The speaker picture with its checked border: the kit's round-rect cover view. */
public class RoundRectDraweeView extends ExtRoundRectSimpleDraweeView {
    public RoundRectDraweeView(Context context) {
        super(context);
    }

    public RoundRectDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
