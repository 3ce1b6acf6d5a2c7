// Stand-in of the UI kit's obfuscated status-bar helper (its published build is not to be had):
// full screen, the bar's colour and a light bar with dark icons.
package e.p.b.e;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarHelper {
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons on a light bar (dark true), or light icons; nothing in full screen. */
    public static void setLightStatusBarFont(Activity activity, boolean dark, boolean fullScreen) {
        if (fullScreen) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
