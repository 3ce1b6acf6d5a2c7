/*
 * Copies a bundled test resource from /media/ on the classpath into the app's cache directory
 * under the same name, overwriting any earlier copy. It returns the copied file's path for tests
 * to pass to the app.
 */
package com.dalrivio.publik;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The test media (src/test/resources/media) copied where the app can read them. */
final class EditorMedia {
    private EditorMedia() {
    }

    static String copy(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = EditorMedia.class.getResourceAsStream("/media/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }
}
