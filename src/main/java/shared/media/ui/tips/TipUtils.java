package shared.media.ui.tips;

import android.content.Context;

import shared.app.common.widget.ToastHelper;

/** Short notices of the media screens. */
public class TipUtils {
    public static void showResource(Context context, int resId) {
        ToastHelper.show(context, context.getString(resId));
    }

    public static void showText(Context context, String text) {
        ToastHelper.show(context, text);
    }
}
