// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

public class Transition {
    private String title;
    private TransitionType type = TransitionType.TRANSITION_NULL;
    private float duration = 1f;
    private int filterId;
    private Object tag;

    public Transition(TransitionType type) {
        this.type = type;
    }

    public Transition(String title, TransitionType type, float duration) {
        this.title = title;
        this.type = type;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TransitionType getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
