package com.dalrivio.publik.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

/** Placing a media and its key frames over a preview of a given size (rects in 0..1 of it). */
public class MediaAnimHandler {

    /** The media's show rect (0..1 of the preview); empty when it has none. */
    public static RectF getShowRectF(MediaObject media, int previewWidth, int previewHeight) {
        RectF r = media.getShowRectF();
        return r == null ? new RectF() : new RectF(r);
    }

    /**
     * Moves key frame obj by (difX, difY) px, scales it by dis about its centre and turns it by
     * offAngle on top of angle; its corners stay in 0..1 of the preview. The new angle.
     */
    public static float fixAnimPointFs(int index, AnimationObject obj, int difX, int difY, int previewWidth,
                                       int previewHeight, float offAngle, float angle, float dis) {
        PointF[] p = {obj.getLt(), obj.getRt(), obj.getRb(), obj.getLb()};
        float[] pts = new float[8];
        float cx = 0, cy = 0;
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = p[i].x * previewWidth + difX;
            pts[2 * i + 1] = p[i].y * previewHeight + difY;
            cx += pts[2 * i] / 4;
            cy += pts[2 * i + 1] / 4;
        }
        Matrix m = new Matrix();
        m.setScale(dis, dis, cx, cy);
        m.postRotate(offAngle, cx, cy);
        m.mapPoints(pts);
        PointF[] out = new PointF[4];
        for (int i = 0; i < 4; i++) out[i] = new PointF(pts[2 * i] / previewWidth, pts[2 * i + 1] / previewHeight);
        obj.setShowPointFs(out[0], out[1], out[2], out[3]);
        return angle + offAngle;
    }
}
