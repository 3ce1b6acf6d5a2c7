/*
 * A mutable time effect whose type starts as NONE and whose range, in seconds, starts at 0 to 0.
 * Its duration is computed from the range.
 */
package com.dalrivio.publik.model;

import android.content.Context;

import com.alvaza.models.EffectType;

/** A time effect (slow, repeat) over a range of seconds. */
public class TimeEffectItem {
    private EffectType type = EffectType.NONE;
    private float startTime, endTime;

    /**
     * The context is neither used nor kept.
     */
    public TimeEffectItem(Context context) {
    }

    public EffectType getType() {
        return type;
    }

    public void setType(EffectType type) {
        this.type = type;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public float getDuration() {
        // Derived each call rather than stored: start 2.0 and end 5.5 give 3.5, and it turns
        // negative if end is set below start.
        return endTime - startTime;
    }
}
