package com.dalrivio.publik;

import android.content.Context;

/** The camera's zoom, moved by pinches (scale factor) between 1x and 4x. */
public class CameraZoomHandler {
    private final Context mContext;
    private float mZoom = 1f;

    public CameraZoomHandler(Context context, Object listener) {
        mContext = context;
    }

    public void zoom(float scaleFactor) {
        mZoom = Math.max(1f, Math.min(4f, mZoom * scaleFactor));
    }

    public float getZoom() {
        return mZoom;
    }
}
