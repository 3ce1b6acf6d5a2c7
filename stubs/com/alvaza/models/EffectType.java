// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

/** The order matters: every constant from SLOW to REVERSE is a time ("special") effect. */
public enum EffectType {
    NONE, SLOW, REPEAT, REVERSE, FILTER
}
