/*
 * Shows a decoded image file as a movable box over a container, with its size kept as disf, where
 * 1 means half the container's width. The constructor turns the given centre, a fraction of the
 * container, into pixels. It loads the image before sizing, so the box height follows the image's
 * aspect. The overridden hooks keep disf in step with the box width, forward box events to three
 * optional listeners, and draw the bitmap mirrored when the flip type asks for it.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.FlipType;

/**
 * The watermark's box: its picture over the preview, sized by disf (1 = half the container's
 * width), turned, faded and mirrored.
 */
public class DragView extends DragBox {

    public interface onDelListener {
        void onDelete(DragView view);
    }

    public interface onMirrorListener {
        void onMirror(DragView view, FlipType type);
    }

    public interface OnTouchListener {
        void onTouchUp(DragView view);

        void onRectChange(DragView view);

        void onZoomChange();
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /**
     * aspect is width over height of the loaded bitmap. It stays 1 until a file decodes, so boxH
     * equals boxW until then.
     */
    private float disf, aspect = 1f;
    private FlipType flipType;
    private onDelListener delListener;
    private onMirrorListener mirrorListener;
    private OnTouchListener touchListener;

    public DragView(Context context, int angle, float disf, int[] containerWH, PointF center,
                    String thumbPath, FlipType flipType) {
        super(context, containerWH);
        this.angle = angle;
        this.flipType = flipType == null ? FlipType.FLIP_TYPE_NONE : flipType;
        // Scales the fractional centre to pixels in the inherited fields. For example, centre
        // (0.5, 0.25) in a 1000x800 container gives cx 500 and cy 200.
        cx = center.x * containerW;
        cy = center.y * containerH;
        // The image is loaded first so setSize can use its aspect. refresh is false because
        // setSize runs on the next line anyway.
        setImageStyle(thumbPath, false);
        // A disf of zero or less falls back to 1, half the container's width.
        setSize(disf <= 0 ? 1f : disf);
    }

    public void setImageStyle(String path, boolean refresh) {
        Bitmap b = path == null ? null : BitmapFactory.decodeFile(path);
        // A missing or undecodable file keeps the previous bitmap and aspect rather than clearing
        // them.
        if (b != null) {
            bitmap = b;
            aspect = b.getWidth() / (float) b.getHeight();
        }
        if (refresh) setSize(disf);
    }

    public void setSize(float size) {
        disf = size;
        // For example, a 1000 px container with size 1 gives boxW 500, and an aspect of 2 then
        // gives boxH 250.
        boxW = containerW * 0.5f * size;
        boxH = boxW / aspect;
        changed();
    }

    public float getDisf() {
        return disf;
    }

    public void setAngle(int angle) {
        this.angle = angle;
        changed();
    }

    @Override
    public void setAlpha(float alpha) {
        // Maps alpha 0..1 onto the paint's 0..255 range. For example, 0.5 rounds 127.5 up to 128.
        paint.setAlpha(Math.round(alpha * 255));
        invalidate();
    }

    public RectF getShowRectF() {
        return getSrcRectF();
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType type) {
        flipType = type;
        invalidate();
    }

    public void setDelListener(onDelListener listener) {
        delListener = listener;
    }

    public void setMirrorListener(onMirrorListener listener) {
        mirrorListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public void recycle() {
        // Only drops the reference; drawContent then draws nothing.
        bitmap = null;
    }

    @Override
    protected void changed() {
        // Derives disf back from the current box width, so resizing through the inherited box code
        // also updates disf.
        disf = boxW / (containerW * 0.5f);
        super.changed();
    }

    @Override
    protected void onBoxChanged() {
        if (touchListener != null) touchListener.onRectChange(this);
    }

    @Override
    protected void onBoxUp() {
        if (touchListener != null) touchListener.onTouchUp(this);
    }

    @Override
    protected void onCornerDelete() {
        if (delListener != null) delListener.onDelete(this);
    }

    /** Mirror: none and horizontal take turns. */
    @Override
    protected void onCornerMirror() {
        setFlipType(flipType == FlipType.FLIP_TYPE_HORIZONTAL ? FlipType.FLIP_TYPE_NONE : FlipType.FLIP_TYPE_HORIZONTAL);
        // The listener receives the new flip type, since setFlipType runs first.
        if (mirrorListener != null) mirrorListener.onMirror(this, flipType);
    }

    @Override
    protected void drawContent(Canvas canvas, RectF box) {
        if (bitmap == null) return;
        canvas.save();
        // Scaling by -1 around the box centre mirrors the picture in place, not about the canvas
        // origin.
        if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) canvas.scale(-1, 1, box.centerX(), box.centerY());
        canvas.drawBitmap(bitmap, null, box, paint);
        // restore undoes the mirror, so anything drawn after this is not flipped.
        canvas.restore();
    }
}
