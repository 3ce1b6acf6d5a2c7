package shared.app.common.widget;

import android.content.Context;
import android.widget.Toast;

/** The older build's short notices. */
public class ToastHelper {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
