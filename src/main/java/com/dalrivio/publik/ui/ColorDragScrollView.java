/*
 * ColorPicker under its own type for the canvas panel's layout, adding no behaviour.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The canvas panel's colour row. */
public class ColorDragScrollView extends ColorPicker {
    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
