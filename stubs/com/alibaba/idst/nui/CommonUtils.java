package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Ali NUI's helpers (outside SDK): the engine's workspace folder. The espeak-ng
 * stand-in has no model files to copy, so copying only makes the folder.
 */
public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
