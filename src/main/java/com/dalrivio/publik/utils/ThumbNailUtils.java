package com.dalrivio.publik.utils;

import com.alvaza.base.lib.utils.CoreUtils;

/** The thumbnail lines' scale: a thumbnail of THUMB_WIDTH px stands for ZOOM seconds. */
public class ThumbNailUtils {
    public static int THUMB_WIDTH = CoreUtils.dpToPixel(50);
    public static int THUMB_HEIGHT = CoreUtils.dpToPixel(50);
    public static float ZOOM = 1f;
}
