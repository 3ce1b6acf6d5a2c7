/*
 * An image view whose setBitmap simply shows the given bitmap.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A scene cell: its snapshot, or nothing. */
public class ExtListItemView extends AppCompatImageView {
    public ExtListItemView(Context context) {
        super(context);
    }

    public ExtListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Thin alias for setImageBitmap, kept as this class's way to set the cell picture.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
