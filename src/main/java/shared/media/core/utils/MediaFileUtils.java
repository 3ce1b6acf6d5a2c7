package shared.media.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import shared.kit.app.util.MediaUtils;
import shared.media.core.callback.PathCallback;
import shared.media.ui.tips.TipUtils;

/** Files of the media screens: the album, opening a result, assets, a text picture. */
public class MediaFileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** A copy in the Movies (or, for a picture, Pictures) folder, scanned into the album; callback gets its path. */
    public static void saveToGallery(Context context, String path, PathCallback callback) {
        if (!fileExists(path)) return;
        File file = new File(path);
        File album = Environment.getExternalStoragePublicDirectory(
                isImage(path) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        if (!album.isDirectory() && !album.mkdirs()) return;
        File copy = new File(album, file.getName());
        try (InputStream in = new FileInputStream(file)) {
            write(in, copy);
        } catch (IOException e) {
            copy.delete();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
        if (callback != null) callback.onSuccess(copy.getAbsolutePath());
    }

    /** A video plays in the kit's preview; a picture goes to the viewer the system has. */
    public static void openMedia(Context context, String path) {
        if (!fileExists(path)) return;
        if (!isImage(path)) {
            MediaUtils.openVideo(context, path);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "image/*")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException | FileUriExposedException e) {
            TipUtils.showText(context, path);
        }
    }

    public static void copyAsset(AssetManager assets, String name, String dest) {
        File out = new File(dest);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (InputStream in = assets.open(name)) {
            write(in, out);
        } catch (IOException e) {
            out.delete();
        }
    }

    /** The text drawn white, centred on black, in a width x height PNG in the cache folder; its path, or null. */
    public static String createTextBitmap(Context context, String text, int width, int height, int textSize) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, width / 2f, (height - paint.descent() - paint.ascent()) / 2f, paint);
        File out = new File(context.getCacheDir(), "text_" + Integer.toHexString(text.hashCode())
                + "_" + width + "x" + height + "_" + textSize + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bmp.recycle();
        }
    }

    private static boolean isImage(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return type != null && type.startsWith("image/");
    }

    private static void write(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
    }
}
