// Stand-in of the UI kit's obfuscated status-bar helper under its other name: hands on to
// StatusBarHelper.
package e.p.b.e;

import android.app.Activity;

public class d_2 {
    public static void f(Activity activity) {
        StatusBarHelper.setFullScreen(activity);
    }

    public static void e(Activity activity, int color) {
        StatusBarHelper.setStatusBarColor(activity, color);
    }

    public static void d(Activity activity, boolean dark, boolean fullScreen) {
        StatusBarHelper.setLightStatusBarFont(activity, dark, fullScreen);
    }
}
