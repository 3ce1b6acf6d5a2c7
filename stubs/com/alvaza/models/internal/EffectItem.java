// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models.internal;

import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

/** An effect as the renderer takes it: filter, type, span on the line, picture-in-picture media. */
public class EffectItem {
    public final VisualFilterConfig filterConfig;
    public final int filterId;
    public final EffectType type;
    public final float from, to;
    public final MediaObject pip;
    public final int applyRange;
    public final Object[] extra;

    public EffectItem(VisualFilterConfig filterConfig, int filterId, EffectType type, float from, float to,
                      MediaObject pip, int applyRange, Object... extra) {
        this.filterConfig = filterConfig;
        this.filterId = filterId;
        this.type = type;
        this.from = from;
        this.to = to;
        this.pip = pip;
        this.applyRange = applyRange;
        this.extra = extra;
    }
}
