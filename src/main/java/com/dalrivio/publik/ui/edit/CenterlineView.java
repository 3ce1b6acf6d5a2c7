/*
 * Draws a white vertical line across the middle of the view and keeps mAddRect, a hit area at the
 * right edge, which is recomputed on every draw from the thumb height and the add_media bitmap's
 * size. mMode picks the layout: 0 anchors the line near the bottom and places the hit area lower;
 * any other value anchors the line near the top and can add a red diagonal when level mode is on.
 * A touch down inside mAddRect calls the listener's onAdd, so mAddRect is empty and matches no
 * touch until the first onDraw has run.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.utils.EditValueUtils;

/**
 * @ClassName CenterlineView
 * @Description 中轴线+加号
 */
public class CenterlineView extends View {
    public Context mContext;
    public int mThumbHeight;
    public Rect mAddRect = new Rect();
    public Bitmap mAddBitmap;
    public Paint mPaint = new Paint();
    public int mMode = 1;
    public OnCenterListener mListener;
    public int mStartHeight = 0;
    public boolean mIsLevel = false;
    public int mLineHeight;
    public Paint mLevelPaint = new Paint();

    /**
     * mStartHeight is half of LINE_HEIGHT and offsets both the line and the hit area; the bitmap
     * is decoded only so its width and height can size mAddRect.
     */
    private void init(Context context) {
        mContext = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setColor(Color.WHITE);
        mThumbHeight = EditValueUtils.THUMB_WIDTH;
        mStartHeight = EditValueUtils.LINE_HEIGHT / 2;
        mAddBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_media);
        mLineHeight = getResources().getDimensionPixelSize(R.dimen.thumb_line_height);

        mLevelPaint.setStrokeWidth(6);
        mLevelPaint.setColor(ContextCompat.getColor(mContext, R.color.red));
    }

    public void setListener(OnCenterListener listener) {
        mListener = listener;
    }

    public CenterlineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterlineView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float v = getWidth() / 2f;
        // Mode 0: the line ends mStartHeight above the bottom and reaches 54 dp above that end.
        // The hit area's top is 2 * mStartHeight plus half the room the thumb leaves around the
        // bitmap; for example, mStartHeight 10, thumb 60 and bitmap 40 give a top of 20 + 10 = 30.
        if (mMode == 0) {
            int y = CoreUtils.dip2px( mContext, 46 + 8);
            canvas.drawLine(v, getHeight() - mStartHeight - y, v, getHeight() - mStartHeight, mPaint);
            float top = mStartHeight * 2
                    + (mThumbHeight - mAddBitmap.getHeight()) / 2f;
            mAddRect.set(getWidth() - mAddBitmap.getWidth(), (int) top,
                    getWidth(), (int) (top + mAddBitmap.getHeight()));
        } else {
            // The line starts 26 dp from the top and runs mLineHeight down; the hit area uses a
            // single mStartHeight, so it sits mStartHeight higher than in mode 0.
            int y = CoreUtils.dip2px( mContext, 18+8);
            canvas.drawLine(v, y, v, y + mLineHeight, mPaint);
            float top = mStartHeight
                    + (mThumbHeight - mAddBitmap.getHeight()) / 2f;
            mAddRect.set(getWidth() - mAddBitmap.getWidth(), (int) top,
                    getWidth(), (int) (top + mAddBitmap.getHeight()));

            // Runs from one fifth of the height on the left edge to 10 px above the bottom on the
            // right edge.
            if(mIsLevel) {
                canvas.drawLine(0, getHeight()/5, getWidth(), getHeight() - 10, mLevelPaint);
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A down outside mAddRect, with more than one pointer, or with no listener returns false, so
     * the framework sends no further events of that gesture here; performClick therefore runs on
     * up only for gestures whose down hit the add area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        int pointerCount = event.getPointerCount();
        if (pointerCount != 1 || mListener == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (mAddRect.contains(x, y)) {
                mListener.onAdd();
                return true;
            }
        }
        return false;
    }

    public interface OnCenterListener {
        void onAdd();
    }

    /**
     * Only 0 selects the bottom layout; every other value behaves like the default 1.
     */
    public void setMode(int mMode) {
        this.mMode = mMode;
        invalidate();
    }

    public void setLevel(boolean islevel) {
        mIsLevel = islevel;
        invalidate();
    }
}
