// The obfuscated name of XPopup that the older build calls: hands on to the XPopup replacement
// (stubs/com/lxj/xpopup).
package e.i.c;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class a {

    /** XPopup.Builder */
    public static class a_2 {
        private final XPopup.Builder builder;

        public a_2(Context context) {
            builder = new XPopup.Builder(context);
        }

        /** popupAnimation */
        public a_2 c(e.i.c.d.c_2 animation) {
            builder.popupAnimation(PopupAnimation.values()[animation.ordinal()]);
            return this;
        }

        /** autoOpenSoftInput */
        public a_2 b(boolean autoOpenSoftInput) {
            builder.autoOpenSoftInput(autoOpenSoftInput);
            return this;
        }

        /** asCustom */
        public BasePopupView a(BasePopupView popupView) {
            return builder.asCustom(popupView);
        }
    }
}
