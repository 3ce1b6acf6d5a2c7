package fumi.ad.ui;

import android.content.Context;

/** Unit conversion for the ad views. */
public class DisplayUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
