package permison;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import permison.listener.PermissionListener;

/**
 * Stand-in for the permison library's PermissonUtil: answers at once when every permission is
 * held, else asks for them through PermissionActivity.
 */
public class PermissonUtil {
    public static void checkPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (activity == null || listener == null) {
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionActivity.listener = listener;
                activity.startActivity(new Intent(activity, PermissionActivity.class)
                        .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions));
                return;
            }
        }
        listener.havePermission();
    }
}
