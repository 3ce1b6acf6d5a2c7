package common.ui.util.display;

import android.content.res.Resources;

/** Display sizes of the older build's UI. */
public class CChatUtils {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
