// Plain stand-in for Umeng analytics (an outside service that is not served): the app opens and
// closes its page sessions here, and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
