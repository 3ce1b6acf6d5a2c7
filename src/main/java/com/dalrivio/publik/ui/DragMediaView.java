package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.alvaza.models.FlipType;

/** The canvas panel's box around the clip: moved, turned and scaled over the preview. */
public class DragMediaView extends DragBox {

    public interface onDelListener {
        void onDelete(DragMediaView view);

        void onFlip();

        void onCopy();
    }

    public interface OnTouchListener {
        void onRectChange();

        void onTouchUp();
    }

    private onDelListener delListener;
    private OnTouchListener touchListener;

    public DragMediaView(Context context, float angle, int[] containerWH, Rect rect, FlipType flipType) {
        super(context, containerWH);
        this.angle = angle;
        cx = rect.exactCenterX();
        cy = rect.exactCenterY();
        boxW = rect.width();
        boxH = rect.height();
    }

    public void setDelListener(onDelListener listener) {
        delListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /** The box's centre in px of the container. */
    public Point getCenter() {
        return new Point(Math.round(cx), Math.round(cy));
    }

    @Override
    protected void onBoxChanged() {
        if (touchListener != null) touchListener.onRectChange();
    }

    @Override
    protected void onBoxUp() {
        if (touchListener != null) touchListener.onTouchUp();
    }

    @Override
    protected void onCornerDelete() {
        if (delListener != null) delListener.onDelete(this);
    }

    @Override
    protected void onCornerMirror() {
        if (delListener != null) delListener.onFlip();
    }
}
