/*
 * Draws one square gauge: a black background, the name centred along the bottom, and a ring whose
 * coloured arc sweeps from 12 o'clock in proportion to currentNum out of 100. The sign of
 * currentNum, stored in isJustNum by setCurrentNum, picks the arc and text colours and, when the
 * gauge is selected, a "+" prefix. Selected gauges show the number in the middle, others show
 * mBitmap there. The size ignores the parent and is one fifth of the display width on each side.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dalrivio.publik.R;

public class CircleIndexView extends View {
    public String TAG = "CircleIndexView";
    public int width;
    public int height;
    public Paint bottomPaint;
    public Paint justPaint;
    public Paint negativePaint;
    public Paint textPaitnt;
    public Paint namePaint;
    public boolean isSelect = false;
    public Bitmap mBitmap;
    public Rect bitmapRect = new Rect();

    public int currentNum = 0;
    public boolean isJustNum = false;
    public String name = "对比度";

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * The constructors chain, so init runs once per link: three times from here, twice from the
     * two-argument constructor, each run rebuilding the paints and decoding the default bitmap
     * again.
     */
    public CircleIndexView(Context context) {
        this(context, null);
        init();
    }

    public CircleIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public CircleIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        widths = wm.getDefaultDisplay().getWidth();
        heights = wm.getDefaultDisplay().getHeight();
        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setDither(true);
        bottomPaint.setStrokeWidth(12f);
        bottomPaint.setStyle(Paint.Style.STROKE);
        bottomPaint.setColor(getResources().getColor(R.color.bottomColor));

        justPaint = new Paint();
        justPaint.setAntiAlias(true);
        justPaint.setDither(true);
        justPaint.setStrokeWidth(12f);
        justPaint.setStyle(Paint.Style.STROKE);
        justPaint.setColor(getResources().getColor(R.color.justColor));

        negativePaint = new Paint();
        negativePaint.setAntiAlias(true);
        negativePaint.setDither(true);
        negativePaint.setStrokeWidth(12f);
        negativePaint.setStyle(Paint.Style.STROKE);
        negativePaint.setColor(getResources().getColor(R.color.negativeColor));

        textPaitnt = new Paint();
        textPaitnt.setAntiAlias(true);
        textPaitnt.setDither(true);

        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setDither(true);
        namePaint.setColor(getResources().getColor(R.color.white));

        mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.filter_contrast_n);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(getResources().getColor(R.color.black));

        Rect bounds = new Rect();
        String text = name;
        textPaitnt.setStrokeWidth(80);
        textPaitnt.setTextSize(36);
        // The same bounds object is reused for the number below, so the name's height must be read
        // out here before the second getTextBounds overwrites it.
        textPaitnt.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();
        textPaitnt.setColor(getResources().getColor(R.color.white));
        canvas.drawText(text, width / 2 - textWidth / 2, height - textHeight / 3, textPaitnt);

        String text2 = String.valueOf(currentNum);
        textPaitnt.setStrokeWidth(80);
        textPaitnt.setTextSize(46);
        textPaitnt.getTextBounds(text2, 0, text2.length(), bounds);
        int textHeight2 = bounds.height();
        int textWidth2 = bounds.width();

        // The 6 px inset is half the 12 px stroke, so the ring stays inside the view; the sides
        // are also pulled in by the name's height and the bottom by twice that, keeping the ring
        // square-ish and clear of the name.
        RectF oval = new RectF(6 + textHeight, 6, width - 6 - textHeight, height - 6 - 2 * textHeight);

        if (isJustNum) {
            if (isSelect) {
                textPaitnt.setColor(getResources().getColor(R.color.justColor));
                // The number is shifted left by its full width rather than half, leaving room for
                // the "+" that was not measured.
                canvas.drawText("+" + text2, width / 2 - textWidth2, height / 2 + textHeight2 / 2 - textHeight, textPaitnt);
            } else {
                // A 72 by 72 box centred horizontally whose bottom edge sits on the vertical
                // centre.
                bitmapRect.set(width / 2 - 36, height/2 - 72, width / 2 + 36, height/2);
                canvas.drawBitmap(mBitmap,null,bitmapRect,null);
            }
            bottomPaint.setColor(getResources().getColor(R.color.justBColor));
            canvas.drawArc(oval, -90, 360, false, bottomPaint);
            // The sweep is currentNum percent of a full turn, cast to int; for example 25 gives 90
            // degrees, a quarter ring clockwise from the top.
            canvas.drawArc(oval, -90, (int) ((1.0 * currentNum / 100) * 360), false, justPaint);
        } else {
            if (isSelect) {
                textPaitnt.setColor(getResources().getColor(R.color.negativeColor));
                canvas.drawText(text2, width / 2 - textWidth2 / 2, height / 2 + textHeight2 / 2 - textHeight, textPaitnt);
            } else {
                bitmapRect.set(width / 2 - 36, height/2 - 72, width / 2 + 36, height/2);
                canvas.drawBitmap(mBitmap,null,bitmapRect,null);
            }
            bottomPaint.setColor(getResources().getColor(R.color.bottomColor));
            canvas.drawArc(oval, -90, 360, false, bottomPaint);
            // Zero and negative values land here: 0 sweeps nothing, and -25 gives -90 degrees, a
            // quarter ring drawn counterclockwise from the top.
            canvas.drawArc(oval, -90, (int) ((1.0 * currentNum / 100) * 360), false, negativePaint);
        }


    }

    public int heights, widths;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are ignored: on a 1080 px wide display each gauge measures 216 by 216, and
        // width and height are cached for onDraw.
        int measureSpecW = widths / 5;
        int measureSpecH = measureSpecW;
        setMeasuredDimension(measureSpecW, measureSpecH);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setIsSelet(boolean isSelect) {
        this.isSelect = isSelect;
        invalidate();
    }

    /**
     * Only values above 0 count as positive; 0 shares the negative colours and shows no "+".
     */
    public void setCurrentNum(int num) {
        this.currentNum = num;
        if (num > 0) {
            isJustNum = true;
        } else {
            isJustNum = false;
        }

        invalidate();
    }

    /**
     * Neither this setter nor setBitmap redraws; setInit requests a new layout and a redraw
     * afterwards.
     */
    public void setNmae(String nmae) {
        this.name = nmae;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setInit() {
        requestLayout();

        invalidate();
    }
}
