/*
 * A mutable entry for an effect applied over a time range. The filter id, colour and kit effect id
 * are fixed at creation; the start and end times, the name and both type fields can change later
 * through setters.
 */
package com.dalrivio.publik.model;

import com.alvaza.models.EffectType;

/** An added effect as the panel lists it: filter, range (s), colour and the kit's effect id. */
public class FilterEffectItem {
    /**
     * Final, so an entry keeps the same filter, colour and kit id for its whole life.
     */
    private final int filterId, color, nId;
    private float startTime, endTime;
    /**
     * effectType is a String kept apart from the EffectType enum in type; each has its own setter,
     * and nothing here keeps the two in step.
     */
    private String name, effectType;
    /**
     * Defaults to NONE, so getType returns null only after setType(null).
     */
    private EffectType type = EffectType.NONE;

    public FilterEffectItem(int filterId, float startTime, float endTime, int color, int nId) {
        this.filterId = filterId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
        this.nId = nId;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getColor() {
        return color;
    }

    public int getNId() {
        return nId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public EffectType getType() {
        return type;
    }

    public void setType(EffectType type) {
        this.type = type;
    }
}
