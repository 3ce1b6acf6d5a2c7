// The obfuscated name of ButterKnife's Utils that the older build's bindings call: hands on to
// the served butterknife.internal.Utils.
package d.c;

import android.view.View;

import butterknife.internal.Utils;

public final class c_2 {
    private c_2() {
    }

    /** findRequiredViewAsType */
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** findRequiredView */
    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
