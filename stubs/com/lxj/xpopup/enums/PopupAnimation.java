// Replacement for the XPopup library, which no registry serves: the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup comes in. The replacement shows every popup at once, whatever the animation. */
public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    NoAnimation
}
