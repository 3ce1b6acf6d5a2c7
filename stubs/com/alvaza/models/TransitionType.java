// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

public enum TransitionType {
    TRANSITION_NULL, TRANSITION_BLINK_WHITE, TRANSITION_BLINK_BLACK, TRANSITION_GLSL, TRANSITION_GRAY
}
