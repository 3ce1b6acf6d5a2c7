package shared.kit.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrivio.publik.VideoPreviewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import shared.kit.app.callback.SuccessCallback;

/** The older build's media helpers: a video into the album, its preview, covers and dates. */
public class MediaUtils {

    /** Has the media scanner put the video into the album, then answers with its path. */
    public static void processVideo(Context context, String path, SuccessCallback callback) {
        if (path == null || !new File(path).isFile()) return;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(path));
    }

    /** Plays the video in the kit's preview screen. */
    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("action_path", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void loadImage(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
