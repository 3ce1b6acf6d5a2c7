/*
 * A plain FrameLayout with the code and XML-inflation constructors, adding no behaviour of its
 * own.
 */
package com.dalrivio.lite.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The template card's video preview area. */
public class ExtExoPlayerView extends FrameLayout {
    public ExtExoPlayerView(Context context) {
        super(context);
    }

    public ExtExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
