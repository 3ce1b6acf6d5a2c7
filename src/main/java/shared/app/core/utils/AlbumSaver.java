package shared.app.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import shared.app.core.callback.SaveCallback;

/** Puts a video into the album: a copy in the Movies folder, which the media scanner is asked to add. */
public class AlbumSaver {

    public static void saveVideo(Context context, String path, SaveCallback callback) {
        File file = new File(path);
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!file.isFile() || (!album.isDirectory() && !album.mkdirs())) return;
        File copy = new File(album, file.getName());
        if (sameFile(file, copy)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
            if (callback != null) callback.onSuccess(copy.getAbsolutePath());
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            copy.delete();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
        if (callback != null) callback.onSuccess(copy.getAbsolutePath());
    }

    private static boolean sameFile(File a, File b) {
        try {
            return a.getCanonicalFile().equals(b.getCanonicalFile());
        } catch (IOException e) {
            return a.getAbsoluteFile().equals(b.getAbsoluteFile());
        }
    }
}
