// Replacement for the XPopup library, which no registry serves: the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    /** Collects a popup's options and hands them to the popup given to {@link #asCustom}. */
    public static class Builder {
        private final Context context;
        private PopupAnimation popupAnimation;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            this.popupAnimation = popupAnimation;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupAnimation = popupAnimation;
            popupView.autoOpenSoftInput = autoOpenSoftInput;
            return popupView;
        }
    }
}
