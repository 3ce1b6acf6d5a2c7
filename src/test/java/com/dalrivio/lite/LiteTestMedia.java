package com.dalrivio.lite;

import android.content.Context;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** The lite screens' tests: media of their own from the test resources, and waiting for the stand-ins' threads. */
public final class LiteTestMedia {
    private LiteTestMedia() {
    }

    public static File copy(Context context, String name) throws Exception {
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = LiteTestMedia.class.getResourceAsStream("/media/" + name)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return out;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
