package com.zenrolin.jianying.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Sizes of the device's screen.
 */
public class DeviceUtil {

    /** The height of the window's visible content area, below the status bar. */
    public static int getContentHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }
}
