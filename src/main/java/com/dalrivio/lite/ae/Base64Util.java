package com.dalrivio.lite.ae;

import android.util.Base64;

/** Base64 of an image, as Baidu's image APIs take it. */
public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
