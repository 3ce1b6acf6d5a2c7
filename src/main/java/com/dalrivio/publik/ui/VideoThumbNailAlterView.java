package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.VirtualVideo;

/**
 * The strip of thumbnails under a range bar: it asks the given VirtualVideo for a snapshot at
 * each slot (width/height of a slot from the source's aspect ratio) and draws them side by side.
 */
public class VideoThumbNailAlterView extends View {
    private VirtualVideo mVirtualVideo;
    private float mRatio = 1f;
    private Bitmap[] mThumbs = new Bitmap[0];
    private final Rect mDst = new Rect();

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVirtualVideo(float ratio, VirtualVideo virtualVideo) {
        mRatio = ratio > 0 ? ratio : 1f;
        mVirtualVideo = virtualVideo;
    }

    /** Takes the thumbnails from the start of the media and draws them. */
    public void setStartThumb() {
        if (mVirtualVideo == null) return;
        int h = Math.max(1, getHeight() > 0 ? getHeight() : 60);
        int w = Math.max(1, (int) (h * mRatio));
        int count = Math.max(1, (getWidth() > 0 ? getWidth() : w * 8) / w);
        float duration = mVirtualVideo.getDuration();
        recycleThumbs();
        mThumbs = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (mVirtualVideo.getSnapshot(getContext(), duration * i / count, b)) {
                mThumbs[i] = b;
            } else {
                b.recycle();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mThumbs.length == 0) return;
        int w = getWidth() / mThumbs.length;
        for (int i = 0; i < mThumbs.length; i++) {
            if (mThumbs[i] == null) continue;
            mDst.set(i * w, 0, (i + 1) * w, getHeight());
            canvas.drawBitmap(mThumbs[i], null, mDst, null);
        }
    }

    private void recycleThumbs() {
        for (Bitmap b : mThumbs) {
            if (b != null) b.recycle();
        }
        mThumbs = new Bitmap[0];
    }

    public void recycle() {
        recycleThumbs();
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }
}
