/*
 * Stand-in for the engine base library's FileUtils (outside code): the called members only.
 */
package com.alvaza.base.lib.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
