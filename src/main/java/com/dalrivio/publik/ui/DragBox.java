/*
 * Holds a box as centre, size and angle in container pixels and changes it from touch. One finger
 * moves the centre; two fingers scale it by the change in their distance and turn it by the change
 * in their angle. A tap with no movement is tested against the top corners. Every change redraws
 * and calls onBoxChanged, and each lift calls onBoxUp. Subclasses draw into the unturned box
 * through drawContent, on a canvas already turned by angle.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * A box over the preview that the user moves with one finger and scales and turns with two; a tap
 * on its top-left corner deletes it, on its top-right corner mirrors it. Geometry in px of the
 * container; the edited media get it as a 0..1 rect and an angle.
 */
public abstract class DragBox extends View {
    protected final int containerW, containerH;
    protected float cx, cy, boxW, boxH, angle;
    protected boolean control = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int corner = CoreUtils.dpToPixel(24);
    private float lastX, lastY, lastDist, lastAngle;
    private boolean moved;

    protected DragBox(Context context, int[] containerWH) {
        super(context);
        // Clamping to at least 1 keeps getSrcRectF from dividing by zero.
        containerW = Math.max(1, containerWH[0]);
        containerH = Math.max(1, containerWH[1]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CoreUtils.dpToPixel(1));
        paint.setColor(Color.WHITE);
    }

    public void setControl(boolean control) {
        this.control = control;
        invalidate();
    }

    /** The box (unturned) as 0..1 of the container. */
    public RectF getSrcRectF() {
        // A 1000x500 container with centre (500,250) and a 200x100 box gives (0.4, 0.4, 0.6, 0.6);
        // the angle is not applied.
        return new RectF((cx - boxW / 2) / containerW, (cy - boxH / 2) / containerH,
                (cx + boxW / 2) / containerW, (cy + boxH / 2) / containerH);
    }

    public int getRotateAngle() {
        return Math.round(angle);
    }

    /** Moves the box's centre to a point given in 0..1 of the container. */
    public void update(PointF center) {
        // Only the centre moves; size and angle stay as they are.
        cx = center.x * containerW;
        cy = center.y * containerH;
        changed();
    }

    protected void changed() {
        invalidate();
        onBoxChanged();
    }

    protected abstract void onBoxChanged();

    protected abstract void onBoxUp();

    protected abstract void onCornerDelete();

    protected abstract void onCornerMirror();

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With control off, the view takes no touches, so they reach the views beneath.
        if (!control) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = dist(e);
                lastAngle = turn(e);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag resumes from the one that stays, so the next
                // one-finger move does not jump.
                int keep = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(keep);
                lastY = e.getY(keep);
                return true;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                if (e.getPointerCount() > 1) {
                    float d = dist(e), a = turn(e);
                    if (lastDist > 0) {
                        // Both sides scale by the same ratio, which keeps the aspect: fingers
                        // going from 100 to 150 px apart turn a 200x100 box into 300x150. The
                        // lastDist check skips scaling when no baseline was recorded.
                        boxW *= d / lastDist;
                        boxH *= d / lastDist;
                    }
                    angle += a - lastAngle;
                    lastDist = d;
                    lastAngle = a;
                } else {
                    cx += e.getX() - lastX;
                    cy += e.getY() - lastY;
                    lastX = e.getX();
                    lastY = e.getY();
                }
                changed();
                return true;
            case MotionEvent.ACTION_UP:
                // Any move event since the down, however small, means this is not a tap.
                if (!moved) tapCorner(e.getX(), e.getY());
                onBoxUp();
                return true;
            default:
                return true;
        }
    }

    private void tapCorner(float x, float y) {
        // Turning the tap point by -angle about the centre undoes the canvas rotation in onDraw,
        // so the corners can be tested in the box's unturned frame.
        double r = Math.toRadians(-angle);
        float dx = x - cx, dy = y - cy;
        x = cx + (float) (dx * Math.cos(r) - dy * Math.sin(r));
        y = cy + (float) (dx * Math.sin(r) + dy * Math.cos(r));
        float top = cy - boxH / 2;
        // A hit lies within corner px of the top edge and of one side edge. The left side is
        // tested first, so on a box narrower than 2*corner, delete wins. With corner 24 px, angle
        // 0, centre (500,250) and a 200x100 box, a tap at (410,210) deletes.
        if (Math.abs(y - top) < corner) {
            if (Math.abs(x - (cx - boxW / 2)) < corner) onCornerDelete();
            else if (Math.abs(x - (cx + boxW / 2)) < corner) onCornerMirror();
        }
    }

    private static float dist(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float turn(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Turning the canvas about the centre gives content and outline the box's angle; restore
        // undoes it for anything drawn later.
        canvas.rotate(angle, cx, cy);
        drawContent(canvas, new RectF(cx - boxW / 2, cy - boxH / 2, cx + boxW / 2, cy + boxH / 2));
        if (control) {
            canvas.drawRect(cx - boxW / 2, cy - boxH / 2, cx + boxW / 2, cy + boxH / 2, paint);
        }
        canvas.restore();
    }

    protected void drawContent(Canvas canvas, RectF box) {
    }
}
