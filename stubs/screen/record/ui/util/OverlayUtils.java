/*
 * Stand-in for the recorder UI SDK's overlay helper (outside code, called members only).
 */
package screen.record.ui.util;

import android.os.Build;

public class OverlayUtils {
    /** Drawing over other apps needs the user's grant from Android 6.0 on. */
    public static boolean needPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
