/*
 * Stand-in for the recorder UI SDK's system helper (outside code, called members only).
 */
package screen.record.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;
import android.provider.Settings;

public class SystemUtils {
    /** Size of the file system holding path, in MB; 0 when it can't be read. */
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Free space on the file system holding path, in MB; 0 when it can't be read. */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens the overlay setting for this app; the answer comes back under requestCode. */
    public static void requestOverlayPermission(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
