package shared.kit.base.helper;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/** The older build's status-bar calls; the colour is a resource id. Hands on to the kit's helper. */
public class StatusBarHelper {
    public static void setFullScreen(Activity activity) {
        e.p.b.e.StatusBarHelper.setFullScreen(activity);
    }

    public static void setColor(Activity activity, int colorRes) {
        e.p.b.e.StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    public static void setDarkFont(Activity activity, boolean dark, boolean fullScreen) {
        e.p.b.e.StatusBarHelper.setLightStatusBarFont(activity, dark, fullScreen);
    }
}
