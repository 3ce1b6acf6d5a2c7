// Plain stand-in for Umeng analytics (an outside service that is not served): it keeps the page
// sessions that the app opens and closes, and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> sessions = new ArrayList<>();

    public static synchronized void onResume(Context context) {
        sessions.add(context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        sessions.remove(context.getClass().getName());
    }

    /** The pages whose session is open. */
    public static synchronized List<String> openSessions() {
        return new ArrayList<>(sessions);
    }
}
