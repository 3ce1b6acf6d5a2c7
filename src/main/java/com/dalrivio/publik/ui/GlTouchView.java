/*
 * Turns touches on the camera preview into callbacks. Each event goes first to a pinch detector,
 * which sends scale factors to the zoom handler, and then to a gesture detector. The gesture
 * detector reports taps and double taps, and turns horizontal flings into left or right filter
 * switches. Both targets are optional and set after construction.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalrivio.publik.CameraZoomHandler;

/**
 * The touch layer over the camera: a tap (focus), a double tap, a horizontal fling that switches
 * the filter left or right, and a pinch that zooms through the zoom handler.
 */
public class GlTouchView extends View {
    private CameraCoderViewListener mListener;
    private CameraZoomHandler mZoomHandler;
    private final GestureDetector mGesture;
    private final ScaleGestureDetector mScale;

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the view consume the gesture, so later moves and
                // ups keep arriving for flings and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // This is onSingleTapUp, not the confirmed variant, so the first tap of a double
                // tap also reaches the listener.
                if (mListener != null) mListener.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) mListener.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only mostly horizontal flings count. vx 200 with vy 900 is ignored, and the
                // false result lets the event fall through.
                if (mListener == null || Math.abs(vx) < Math.abs(vy)) return false;
                // Positive vx, for example 800, switches right. Negative vx switches left.
                if (vx > 0) mListener.onSwitchFilterToRight();
                else mListener.onSwitchFilterToLeft();
                return true;
            }
        });
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, for example 1.05, and is
                // passed on unchanged.
                if (mZoomHandler != null) mZoomHandler.zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setViewHandler(CameraCoderViewListener listener) {
        mListener = listener;
    }

    public void setZoomHandler(CameraZoomHandler handler) {
        mZoomHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event and its result ignored, so pinches and the other gestures can both be
        // recognised.
        mScale.onTouchEvent(event);
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Only the two switch calls, onSingleTapUp and onDoubleTap are invoked from this class.
     */
    public interface CameraCoderViewListener {
        void onSwitchFilterToRight();

        void onSwitchFilterToLeft();

        void onFilterChangeStart(boolean leftToRight, double filterProportion);

        void onFilterChanging(boolean leftToRight, double filterProportion);

        void onFilterChangeEnd();

        void onFilterChangeCanceled();

        void onFilterCanceling(boolean leftToRight, double filterProportion);

        void onSingleTapUp(MotionEvent e);

        void onDoubleTap(MotionEvent e);
    }
}
