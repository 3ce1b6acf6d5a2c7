package com.dalrivio.publik.utils;

import com.alvaza.base.lib.utils.CoreUtils;

/** The editor's time-line scale: one thumbnail of THUMB_WIDTH px stands for ITEM_TIME seconds. */
public class EditValueUtils {
    public static float ITEM_TIME = 1f;
    public static int THUMB_WIDTH = CoreUtils.dpToPixel(50);
    public static int THUMB_HEIGHT = CoreUtils.dpToPixel(50);
    public static int LINE_HEIGHT = CoreUtils.dpToPixel(56);
    /** How long (s) a cover shows at the head of the video. */
    public static float COVER_TIME = 0.1f;
}
