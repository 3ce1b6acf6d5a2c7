package com.zenrolin.jianying.utils.baidu_ocr;

import android.util.Base64;

/** Base64 of an image for Baidu's API (no line breaks). */
public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
