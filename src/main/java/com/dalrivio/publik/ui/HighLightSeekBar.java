/*
 * A seek bar that only passes its constructor arguments to AppCompatSeekBar.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The kit's play-position bar. */
public class HighLightSeekBar extends AppCompatSeekBar {
    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
