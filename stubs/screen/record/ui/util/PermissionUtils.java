/*
 * Stand-in for the recorder UI SDK's runtime-permission helper (outside code, called members
 * only): asks the activity for the permissions not yet held; with all held, the callback runs at
 * once. The answer to a request comes to the activity's onRequestPermissionsResult. From
 * Android 13 on the platform no longer grants WRITE_EXTERNAL_STORAGE (an app writes its own and
 * the gallery's files without it), so it is not asked for there.
 */
package screen.record.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface Callback {
        void onResult(int requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode, Callback callback, String... permissions) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
