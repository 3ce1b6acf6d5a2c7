// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

/** A time-line effect on a media: a filter id or a time effect, over [start, end] seconds. */
public class EffectInfo {
    private int filterId;
    private EffectType effectType = EffectType.NONE;
    private float startTime, endTime;
    private Object tag;
    private VisualFilterConfig filterConfig;
    private MediaObject pipMediaObject;
    private int applyRange;

    public EffectInfo() {
    }

    public EffectInfo(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType effectType) {
        this.effectType = effectType;
    }

    public EffectInfo setTimelineRange(float start, float end) {
        this.startTime = start;
        this.endTime = end;
        return this;
    }

    /** Moves the span by seconds. */
    public void offset(float seconds) {
        startTime += seconds;
        endTime += seconds;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(VisualFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public MediaObject getPIPMediaobject() {
        return pipMediaObject;
    }

    public void setPIPMediaobject(MediaObject media) {
        this.pipMediaObject = media;
    }

    public int getApplyRange() {
        return applyRange;
    }

    public void setApplyRange(int applyRange) {
        this.applyRange = applyRange;
    }

    public EffectInfo copy() {
        EffectInfo c = new EffectInfo(filterId);
        c.effectType = effectType;
        c.startTime = startTime;
        c.endTime = endTime;
        c.tag = tag;
        c.filterConfig = filterConfig;
        c.pipMediaObject = pipMediaObject;
        c.applyRange = applyRange;
        return c;
    }
}
