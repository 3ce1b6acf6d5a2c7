/*
 * ColorPicker under its own type for the caption panel, adding no behaviour.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The caption panel's colour row. */
public class ColorDragView extends ColorPicker {
    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
