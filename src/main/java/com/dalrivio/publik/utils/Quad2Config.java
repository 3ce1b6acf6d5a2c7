/*
 * Holds a boolean d, a double t and a float list c with plain accessors, and turns the first eight
 * values of c into four scaled points on an AnimationObject.
 */
package com.dalrivio.publik.utils;

import android.graphics.PointF;

import com.alvaza.models.AnimationObject;

import java.util.List;

public class Quad2Config {

    public boolean d;
    public double t;
    public List<Float> c;

    public List<Float> getC() {
        return c;
    }

    public void getPoints(AnimationObject object) {
        // Reads c as four x,y pairs, dividing each x by 540 and each y by 960, so (270, 480)
        // becomes (0.5, 0.5). c must hold at least eight values or get throws.
        object.setShowPointFs(
                new PointF(c.get(0) / 540f, c.get(1) / 960f),
                new PointF(c.get(2) / 540f, c.get(3) / 960f),
                new PointF(c.get(4) / 540f, c.get(5) / 960f),
                new PointF(c.get(6) / 540f, c.get(7) / 960f)
        );
    }

    public double getT() {
        return t;
    }

    public boolean isD() {
        return d;
    }

    public void setC(List<Float> c) {
        this.c = c;
    }


    public void setD(boolean d) {
        this.d = d;
    }

    public void setT(double t) {
        this.t = t;
    }

}
