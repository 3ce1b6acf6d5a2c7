/*
 * Stand-in for the recorder UI SDK's path helper (outside code, called members only).
 */
package screen.record.ui.util;

import android.os.Environment;

public class PathUtils {
    /** The shared storage root, whose size the record screen shows. */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
