// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.graphics.PointF;

/** One key frame of a media animation: a time and the four corners of the shown area. */
public class AnimationObject {
    private float atTime;
    private PointF lt = new PointF(), rt = new PointF(), rb = new PointF(), lb = new PointF();

    public AnimationObject() {
    }

    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    public float getAtTime() {
        return atTime;
    }

    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF rb, PointF lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;
        return this;
    }

    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getRb() {
        return rb;
    }

    public PointF getLb() {
        return lb;
    }

    public AnimationObject copy() {
        return new AnimationObject(atTime).setShowPointFs(new PointF(lt.x, lt.y), new PointF(rt.x, rt.y),
                new PointF(rb.x, rb.y), new PointF(lb.x, lb.y));
    }
}
