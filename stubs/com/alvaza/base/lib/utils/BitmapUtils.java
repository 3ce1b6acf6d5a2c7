// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.lib.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void saveBitmapToFile(Bitmap bmp, boolean png, int quality, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
