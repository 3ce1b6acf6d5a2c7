package com.dalrivio.publik.utils;

import android.os.StatFs;

/** Whether a folder's storage has room for recording (more than 100 MB free). */
public class CheckSDSize {
    public static final long MIN_FREE = 100L * 1024 * 1024;

    public static boolean getSDIsThanCurrentSize(String dir) {
        try {
            return new StatFs(dir).getAvailableBytes() > MIN_FREE;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
