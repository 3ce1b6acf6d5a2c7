// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO, KEEP_ASPECTRATIO_EXPANDING, IGNORE_ASPECTRATIO
}
