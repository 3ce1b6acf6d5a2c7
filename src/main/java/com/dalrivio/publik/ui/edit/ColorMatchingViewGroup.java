/*
 * Lays six gauges side by side in one row and pans the row horizontally by actionX: dragging moves
 * it, and releasing snaps it to whole gauge widths and selects the gauge spanning the screen
 * centre. A tap without movement selects the tapped gauge and sets actionX so that gauge is
 * centred. Each touch step requests a layout, and onLayout reads actionX and isStopMove to place
 * the children and record their bounds in mRects, which the next touch uses for hit tests. Every
 * dispatchDraw marks the selected gauge and reports its index and value to the listener.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import com.dalrivio.publik.R;

import java.util.ArrayList;

public class ColorMatchingViewGroup extends ViewGroup {
    public String TAG = "ColorMatchingViewGroup";
    public final int TOP_PADDING = 36;
    public float mDownX;
    public float mDownY;
    public long mDownTime;
    public boolean mMoved;
    public int mWidth;
    public int mHeight;
    public Rect mBgRect = new Rect();
    public Paint mBgPaint;
    public Scroller mScroller;
    public Context mContext;
    public CircleIndexView currentView;
    public boolean isStopMove = false;
    public int moveX = 0;
    public int selectedIndex = -1;
    public long mMoveTime = 0;
    public float mSingleWidth;
    public boolean isMaxMin = false;
    public float action;
    public float actionX;
    public int mScreenWidth;



    /**
     * The loop in init runs over name.length, so only the first six drawables are read.
     */
    public int[] images = {R.drawable.filter_brightness_n, R.drawable.filter_contrast_n, R.drawable.filter_saturation_n,
            R.drawable.filter_sharpen_n, R.drawable.filter_temperature_n, R.drawable.filter_vignette_n,
            R.drawable.filter_temperature_n, R.drawable.filter_vignette_n};

    public String[] name = {"亮度", "对比度", "饱和度", "锐度", "白平衡", "暗角"};


    private void smoothScrollBy(int x, int y) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), x, y);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {//如果动画还在执行
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());//将当前View的起始位置移动到动画当前的位置
            invalidate();//通知View从新绘制
        }

    }

    public ColorMatchingViewGroup(Context context) {
        this(context, null);
        init(context);
    }

    public ColorMatchingViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public ColorMatchingViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The constructors chain and each calls init, so it first clears the lists and children;
     * otherwise each extra run would append another six gauges.
     */
    public void init(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        mContext = context;
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);
        mBgPaint.setColor(getResources().getColor(R.color.white));
        mScroller = new Scroller(getContext());

        mRects.clear();
        mItems.clear();
        removeAllViews();
        for (int i = 0; i < name.length; i++) {
            CircleIndexView circleIndexView = new CircleIndexView(getContext());
            circleIndexView.setNmae(name[i]);
            circleIndexView.setCurrentNum(0);
            circleIndexView.setBitmap(BitmapFactory.decodeResource(getResources(), images[i]));
            addView(circleIndexView);
            mItems.add(circleIndexView);
            mRects.add(new Rect());
        }

    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The marker dot sits at the screen centre in the middle of the 36 px TOP_PADDING band
        // above the gauges.
        canvas.drawCircle(mScreenWidth / 2, 18, 6, mBgPaint);

        // Index 2 is the gauge that spans the screen centre while actionX is still 0, so the
        // initial selection matches the initial position.
        if (selectedIndex == -1) {
            selectedIndex = 2;
        }
        for (int i = 0; i < mItems.size(); i++) {

            if (i == selectedIndex) {
                currentView = mItems.get(i);
                currentView.setIsSelet(true);
                // This runs on every draw, so the listener may be called many times with the same
                // index and value.
                if (mOnClickListenner != null) {
                    mOnClickListenner.onClickListenner(i, currentView.getCurrentNum());
                }
            } else {
                mItems.get(i).setIsSelet(false);
            }

        }
    }

    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int totalWidth = 0;

        int childCount = getChildCount();
        View childView;
        int childWidth;
        int cWidth = 0;
        // Example with 216 px gauges: actionX -330 gives vInt -1 and remainder 114, at least half
        // of 216, so it rounds away from zero to -432; actionX 300 gives remainder 84 and
        // truncates to 216. The snapped value is written back, so later layouts keep it.
        if (isStopMove) {
            // snap the offset to the nearest whole item
            float v = actionX / mSingleWidth;
            int vInt = (int) v;
            float v1 = Math.abs(actionX) % mSingleWidth;
            if (v1 >= mSingleWidth / 2) {
                if (actionX >= 0) {
                    actionX = (vInt + 1) * mSingleWidth;
                } else {
                    actionX = (vInt - 1) * mSingleWidth;
                }
            } else {
                actionX = (vInt) * mSingleWidth;
            }
        }
        // totalWidth stays 0, so the first child's left edge is the pan offset itself.
        cWidth = (int) (totalWidth + actionX);
        for (int j = 0; j < childCount; ++j) {
            childView = getChildAt(j);
            childWidth = childView.getMeasuredWidth();

            // Every child takes its own measured width and spans from TOP_PADDING to mHeight.
            childView.layout(cWidth, TOP_PADDING, cWidth + childWidth, mHeight);
            mRects.get(j).set(cWidth, TOP_PADDING, cWidth + childWidth, mHeight);
            cWidth += childWidth;
        }

    }

    /**
     * The group's size is the sum of the children's widths by the tallest height plus TOP_PADDING;
     * mSingleWidth keeps the last child's width, which equals the others' because every gauge
     * measures to a fifth of the display width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        mWidth = 0;
        mHeight = 0;
        View childView;
        int childWidth;
        int childHeight;
        for (int i = 0; i < childCount; ++i) {
            childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            childWidth = childView.getMeasuredWidth();
            mSingleWidth = childWidth;
            childHeight = childView.getMeasuredHeight();
            mWidth += childWidth;
            mHeight = Math.max(mHeight, childHeight);
        }
        mHeight += TOP_PADDING;
        //设置测量宽高
        setMeasuredDimension(mWidth, mHeight);
    }

    public ArrayList<Rect> mRects = new ArrayList<>();
    public ArrayList<CircleIndexView> mItems = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x;
        int y;
        Rect rect;
        int pointerCount = event.getPointerCount();
        if (pointerCount != 1) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isStopMove = false;
                mMoved = false;
                mMoveTime = 0;
                x = (int) event.getX();
                y = (int) event.getY();
                mDownX = x;
                // Stores the offset at touch-down, truncated to int, as the base for this drag and
                // for telling a tap from a drag on release.
                this.action = (int) actionX;
                break;
            case MotionEvent.ACTION_MOVE:
                isStopMove = false;
                x = (int) event.getX();
                y = (int) event.getY();
                // The offset follows the finger from the stored base and is clamped to [-3, 2]
                // gauge widths; when the screen is five gauges wide these limits centre the last
                // and first gauge, and hitting either sets isMaxMin.
                actionX = event.getX() - mDownX + this.action;
                if (actionX < -3 * mSingleWidth) {
                    isMaxMin = true;
                    actionX = -3 * mSingleWidth;
                } else if (actionX > 2 * mSingleWidth) {
                    isMaxMin = true;
                    actionX = 2 * mSingleWidth;
                }
                requestLayout();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isStopMove = true;
                x = (int) event.getX();
                y = (int) event.getY();


                // A tap means the offset did not change since touch-down and no clamp occurred;
                // anything else, and every cancel, takes the snapping branch below.
                if (action == MotionEvent.ACTION_UP && actionX == this.action && !isMaxMin) {
                    for (int i = 0; i < mRects.size(); i++) {
                        rect = mRects.get(i);
                        if (rect.contains(x, y)) {
                            selectedIndex = i;
                            // The rect already includes the offset, so adding this.action (equal
                            // to actionX here) cancels it and yields (2 - i) gauge widths when the
                            // screen is five gauges wide; for example screen 1080, width 216, i 0
                            // gives 540 - 108 = 432.
                            actionX = mScreenWidth / 2 - (rect.right - mSingleWidth / 2.0f) + this.action;
                            requestLayout();
                        }
                    }
                } else {
                    isMaxMin = false;
                    for (int i = 0; i < mRects.size(); i++) {
                        rect = mRects.get(i);
                        // The rects still hold the unsnapped positions, and the item spanning the
                        // centre is the one the snap centres. A centre exactly on a border matches
                        // none, and selectedIndex is kept. Positions are in this group's coordinates, so this
                        // relies on the group starting at the screen's left edge.
                        if (rect.left < mScreenWidth / 2 && mScreenWidth / 2 < rect.right) {
                            selectedIndex = i;
                            requestLayout();
                            return true;
                        }

                    }
                }


                break;
            default:
                break;
        }
        // Returning true for every single-pointer event keeps the rest of the gesture coming here.
        return true;
    }


    /**
     * currentView is first set in dispatchDraw, so calls before the first draw do nothing;
     * otherwise the redraw that follows reports the new value to the listener.
     */
    public void setCurrentNumber(int number) {
        if (currentView != null) {
            currentView.setCurrentNum(number);
            invalidate();
        }
    }

    public OnClickListenner mOnClickListenner;

    public void setOnClickListenner(OnClickListenner listenner) {
        mOnClickListenner = listenner;
    }

    public interface OnClickListenner {
        void onClickListenner(int position, int currentNum);
    }
}
