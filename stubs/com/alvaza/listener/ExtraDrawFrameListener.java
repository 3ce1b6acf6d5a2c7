// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

public interface ExtraDrawFrameListener {
    long onDrawFrame(ExtraDrawFrame frame, long timeMs, Object extra);
}
