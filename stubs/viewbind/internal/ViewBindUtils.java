// A renamed copy of ButterKnife's Utils that the older build's bindings call: hands on to the
// served butterknife.internal.Utils.
package viewbind.internal;

import android.view.View;

import butterknife.internal.Utils;

public final class ViewBindUtils {
    private ViewBindUtils() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
