package com.dalrivio.publik.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

/** Placing a media in the preview, and moving its key frames as one. */
public class MediaAnimHandler {

    /**
     * The media's place in a w x h preview as 0..1: its own show rect when set, else the whole
     * media fitted in and centred (a quarter-turned media with its sides swapped).
     */
    public static RectF getShowRectF(MediaObject media, int w, int h) {
        RectF show = media.getShowRectF();
        if (show != null && !show.isEmpty()) return new RectF(show);
        float mw = media.getWidth(), mh = media.getHeight();
        if (media.getShowAngle() % 180 != 0) {
            float t = mw;
            mw = mh;
            mh = t;
        }
        if (mw <= 0 || mh <= 0 || w <= 0 || h <= 0) return new RectF(0, 0, 1, 1);
        float scale = Math.min(w / mw, h / mh);
        float rw = mw * scale / w, rh = mh * scale / h;
        return new RectF((1 - rw) / 2, (1 - rh) / 2, (1 + rw) / 2, (1 - rh) / 2 + rh);
    }

    /**
     * Moves key frame section (0..1 of a w x h preview) by dx, dy px, scales it by zoom and turns
     * it by angleDelta about its new centre; returns the frame's new angle (angle + angleDelta).
     */
    public static float fixAnimPointFs(int index, AnimationObject section, int dx, int dy, int w, int h,
                                       float angleDelta, float angle, float zoom) {
        PointF[] p = {section.getLt(), section.getRt(), section.getRb(), section.getLb()};
        float cx = 0, cy = 0;
        for (PointF q : p) {
            cx += q.x * w / 4;
            cy += q.y * h / 4;
        }
        float ncx = cx + dx, ncy = cy + dy;
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        m.postScale(zoom, zoom, ncx, ncy);
        m.postRotate(angleDelta, ncx, ncy);
        PointF[] out = new PointF[4];
        for (int i = 0; i < 4; i++) {
            float[] xy = {p[i].x * w, p[i].y * h};
            m.mapPoints(xy);
            out[i] = new PointF(xy[0] / w, xy[1] / h);
        }
        section.setShowPointFs(out[0], out[1], out[2], out[3]);
        return angle + angleDelta;
    }
}
