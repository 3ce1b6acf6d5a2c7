// The obfuscated name of XPopup's PopupAnimation that the older build calls: each value stands
// for the PopupAnimation of the same position (stubs/com/lxj/xpopup/enums).
package e.i.c.d;

public enum c_2 {
    a, b, c
}
