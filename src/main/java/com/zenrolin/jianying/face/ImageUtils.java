package com.zenrolin.jianying.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures to and from the base64 text that the image services take and answer.
 */
public class ImageUtils {

    /** The image file's bytes in base64, or "" when it can't be read. */
    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return streamToBase64(in);
        } catch (IOException e) {
            Log.e("ImageUtils", "imageToBase64 " + path, e);
            return "";
        }
    }

    /** The stream's bytes in base64. */
    public static String streamToBase64(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture a base64 text holds, or null when it holds none. */
    public static Bitmap stringToBitmap(String string) {
        if (string == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
