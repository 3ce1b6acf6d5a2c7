/*
 * Requests the intent's permissions, gives the waiting static listener one verdict, then closes.
 */
package permison;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permison.listener.PermissionListener;

/**
 * Stand-in for the permison library's window-less screen that asks for permissions and tells the
 * waiting listener the answer.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as on cancel, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionListener l = listener;
        listener = null;
        if (l != null) {
            if (granted) {
                l.havePermission();
            } else {
                l.requestPermissionFail();
            }
        }
        finish();
    }
}
