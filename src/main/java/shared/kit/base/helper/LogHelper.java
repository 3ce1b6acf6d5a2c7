package shared.kit.base.helper;

import android.util.Log;

/** The older build's log calls. */
public class LogHelper {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
