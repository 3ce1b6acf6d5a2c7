/*
 * Draws one scene's clip as a horizontal strip of thumbnails in an edit timeline, with a width in
 * proportion to the scene duration. setScene or changeScene must run first: it takes the scene's
 * first media object, builds the snapshot times in mTime and sets the layout width that onMeasure
 * reports. startLoadBitmap then queues background snapshot jobs around a play position. Each
 * finished job stores its bitmap in the shared ThumbNailCache under an MD5 key of media path and
 * time, then posts message 100 so mHandler redraws on the main thread. onDraw tiles whatever the
 * cache holds, falling back to a saved frame or the placeholder, then overlays the duration or
 * ending label, the speed and a mute icon.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.OnPriorityRun;
import com.dalrivio.publik.model.RunnablePriority;
import com.dalrivio.publik.model.ThumbInfo;
import com.dalrivio.publik.utils.EditThreadPoolUtils;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.ThumbNailDownUtils;
import com.dalrivio.publik.utils.ThumbNailUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ThumbNailLineItem extends View {
    public static final int SHRINK_WIDTH = 6;     //左右两侧收缩的宽度
    /**
     * Static and rewritten by every constructor, so all instances share the value from the last
     * one built: half the thumbnails that fit on screen plus 2, e.g. 1080 / 100 / 2 + 2 = 7.
     * startLoadBitmap multiplies it by the speed to size its request window.
     */
    public static int NAIL_NUM = 6; //缩略图请求数量
    public static final int PADDING_TOP = 10;
    public static final int TEXT_DISTANCE = 20;
    public String TAG = "ThumbNailLineItem";
    public Context mContext;
    public Paint mPaint;
    public Paint mTextPain;
    public Paint mEndingText;
    public Paint mBgPaint;
    public int mThumWidth;
    public int mThumHeight;
    public float mImageTrimDistance = 0.0F;//图片变速的截取
    public Bitmap mPlaceholderBmp;
    public MediaObject mMediaObject;
    public boolean mIsMute = false;
    public Bitmap mMuteBitmap;
    public RectF mMuteRct;
    /**
     * Width and height that onMeasure reports; the width is the scene duration divided by
     * mItemTime, times mThumWidth.
     */
    public int[] mParams = new int[2];
    public IPlayerCallBack mCallBack;
    public RectF mRectImage = new RectF();
    public Rect mRectShow = new Rect();
    public boolean mIsSelect = false;
    public boolean mIsUpSelect = false;
    public DecimalFormat mDf = new DecimalFormat("0.0");
    public Rect mTimeRect = new Rect();
    public RectF mTimeBgRect = new RectF();
    public boolean mIsEnding = false;
    public Bitmap mFixedInfo;  //缓存的兜底缩略图
    /**
     * Counts the placeholder redraws scheduled by drawImage; setScene and changeScene reset it to
     * 0.
     */
    public int nCount = 0;
    public final int MAX_AUTO_REFRESH = 10;    //最多自动刷新10次
    public Scene mScene;
    public boolean mExMode = false;
    /**
     * Timeline time covered by one thumbnail width, reloaded from EditValueUtils.ITEM_TIME on
     * every draw and on every zoom change.
     */
    public int mItemTime;  //每个图片的时间段
    /**
     * Snapshot times within the media, built by setScene: an image has only THUMB_ITEM, while for
     * a video index n holds n * 1000 + THUMB_ITEM, apart from a possible final entry.
     */
    public ArrayList<Integer> mTime = new ArrayList<>();
    //视频开始时间
    public int mStartTime = 0;
    //时间线位置
    public int nTimelineFrom;
    //截图时间偏移
    public final int SNAP_BEGIN_TIME = 100;
    //每张缩略图的时间偏移
    public final int THUMB_ITEM = 100;
    //屏幕可显示的缩略图数量
    public final int SCREEN_FRAME_COUNT;
    /**
     * 主动刷新
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 100 comes from the snapshot worker thread after a bitmap is cached; the
            // handler runs on the main looper, so invalidate happens on the UI thread.
            switch (msg.what) {
                case 100:
                    invalidate();
                    break;
            }
        }
    };

    //屏幕宽度
    public final int SCREEN_WIDTH;

    public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the whole display width, not the parent's width, to size the preload counts.
        SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.mContext = context;
        mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
        mThumWidth = EditValueUtils.THUMB_WIDTH;
        mThumHeight = EditValueUtils.THUMB_HEIGHT;
        // Only left and right of mRectImage change while drawing; top and bottom stay at 0 and
        // mThumHeight.
        mRectImage.set(0, 0, 0, mThumHeight);
        //预加载数量
        NAIL_NUM = SCREEN_WIDTH / mThumWidth / 2 + 2;
        //屏幕需要显示多少个
        SCREEN_FRAME_COUNT = (int) Math.ceil(SCREEN_WIDTH / mThumWidth);
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.placeholder);
        // A uniform scale to the thumbnail width keeps the aspect ratio, e.g. a 200 px wide
        // drawable with mThumWidth 100 gives scale 0.5 and a half-height copy.
        float scale = mThumWidth * 1.0f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        mPlaceholderBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPain = new Paint();
        mTextPain.setAntiAlias(true);
        mTextPain.setStyle(Paint.Style.FILL);
        mTextPain.setTextSize(CoreUtils.dip2px(mContext, 10));
        mTextPain.setTextAlign(Paint.Align.CENTER);
        mTextPain.setColor(Color.WHITE);

        mEndingText = new Paint();
        mEndingText.setAntiAlias(true);
        mEndingText.setTextSize(CoreUtils.dip2px(mContext, 8));
        mEndingText.setTextAlign(Paint.Align.CENTER);
        mEndingText.setColor(Color.WHITE);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_audio));
        mMuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mute_n);
        mMuteRct = new RectF();
    }


    /**
     * 改变缩放比率
     */
    public void changeZoom() {
        mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
        changeScene(mScene);
    }

    /**
     * 主动刷新需要及时更新时间
     */
    public void changeScene(Scene scene) {
        if (scene == null) {
            return;
        }
        // Unlike setScene this keeps mTime and only recomputes the width, e.g. duration 5000,
        // mItemTime 1000 and mThumWidth 100 give 500 px.
        nCount = 0;
        this.mScene = scene;
        mMediaObject = scene.getAllMedia().get(0);
        int duration = Utils.s2ms(scene.getDuration());
        mParams[0] = (int) (duration / (mItemTime + 0.0F) * mThumWidth);
        mParams[1] = mThumHeight;
        setLayoutParams(new FrameLayout.LayoutParams(mParams[0], mParams[1]));
        invalidate();
    }


    /**
     * 如果更换item 需要请求调用更改数据
     */
    public void setScene(Scene scene) {
        // The width is cleared before the null check, so a null scene leaves mParams at zero width
        // without setting new layout params.
        mParams[0] = 0;
        mParams[1] = mThumHeight;
        if (scene == null) {
            return;
        }
        nCount = 0;
        this.mScene = scene;
        mMediaObject = scene.getAllMedia().get(0);
        //初始化添加位置数据
        mTime.clear();
        // A video gets one snapshot per whole 1000 plus the middle of any remainder, e.g. duration
        // 3400 gives 100, 1100, 2100 and 3400 - 200 = 3200.
        if (Utils.isImage(mMediaObject)) {
            mTime.add(THUMB_ITEM);
        } else {
            int duration = Utils.s2ms(mMediaObject.getIntrinsicDuration());
            int items = duration / 1000;
            for (int i = 0; i < items; i++) {
                mTime.add(i * 1000 + THUMB_ITEM);
            }
            int residue = duration % 1000;
            if (residue > 0) {
                mTime.add(duration - (int) (residue * 0.5));
            }
        }
        int duration = Utils.s2ms(scene.getDuration());
        mParams[0] = (int) (duration / (mItemTime + 0.0F) * mThumWidth);
        setLayoutParams(new FrameLayout.LayoutParams(mParams[0], mParams[1]));
    }

    public Scene getScene() {
        return mScene;
    }

    /**
     * 获取缩略图片
     */
    public Bitmap getThumb() {
        Bitmap bmp = null;
        for (int i = 0; i < mTime.size(); i++) {
            // Tries slot times i * mItemTime, floored to a multiple of 1000, plus SNAP_BEGIN_TIME,
            // and keeps the first one already cached; with mItemTime 2000 the keys tried are for
            // 100, 2100, 4100 and so on.
            bmp = getBitmapCache(formatTime(i * mItemTime) + SNAP_BEGIN_TIME);
            if (bmp != null) {
                break;
            }
        }
        // Falls back to the placeholder, so callers get a drawable bitmap before any snapshot has
        // loaded.
        if (bmp == null) {
            bmp = mPlaceholderBmp;
        }
        return bmp;
    }

    /**
     * 是否显示选中状态
     */
    public void setSelect(boolean isSelect, boolean isUp) {
        this.mIsSelect = isSelect;
        this.mIsUpSelect = isUp;
        invalidate();
    }

    public void setEnding(boolean isEnding) {
        this.mIsEnding = isEnding;
        invalidate();
    }

    /**
     * 设置截图时使用的模式
     */
    public void setExMode(boolean exmode) {
        this.mExMode = exmode;
    }

    /**
     * 设置imagetrim的数据
     */
    public void setImageTrimDistance(float imageTrimDistance) {
        // Accumulates the offset and keeps it below one thumbnail width, e.g. 30 + 90 with
        // mThumWidth 100 gives 20; Java's remainder keeps the sign, so a negative total stays
        // negative.
        mImageTrimDistance = (mImageTrimDistance + imageTrimDistance) % mThumWidth;
    }

    public void recycler() {
        // Drops pending redraw messages; jobs already in the thread pool can still post a new one
        // when they finish.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置播放回调
     */
    public void setCallBack(IPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void setMute(boolean mute) {
        this.mIsMute = mute;
        invalidate();
    }

    /**
     * Draws a label centred in a rounded background that starts at x = lastx, and returns lastx +
     * label width + TEXT_DISTANCE so that later labels and the mute icon line up left to right.
     */
    private float drawText(Canvas canvas, float lastx, String str, final Paint pain) {
        Paint.FontMetrics fm = pain.getFontMetrics();
        pain.getTextBounds(str, 0, str.length(), mTimeRect);
        // textY is the offset from the text's vertical centre to its baseline, so the baseline set
        // next puts that centre at PADDING_TOP plus half the mute icon height, level with the
        // centre of the icon drawn at PADDING_TOP.
        float textY = (fm.bottom - fm.top) / 2 - fm.bottom;
        float bottom = textY + PADDING_TOP + mMuteBitmap.getHeight() / 2f;
        float centerX = mTimeRect.width() / 2f + lastx;
        float nextX = lastx + TEXT_DISTANCE + mTimeRect.width();
        // The background pads the text bounds by 6 horizontally and 10 vertically on each side,
        // around the same centre.
        float borderw = mTimeRect.width() / 2f + 6;
        float borderh = mTimeRect.height() / 2f + 10;
        mTimeBgRect.set(centerX - borderw,
                bottom - textY - borderh,
                centerX + borderw,
                bottom - textY + borderh);
        canvas.drawRoundRect(mTimeBgRect, 5, 5, mBgPaint);
        canvas.drawText(str, centerX, bottom, pain);
        return nextX;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background fills the view minus SHRINK_WIDTH on each side; mTimeBgRect is shared
        // with drawText and overwritten there.
        mTimeBgRect.set(SHRINK_WIDTH, 0, getWidth() - SHRINK_WIDTH, getHeight());
        canvas.drawRoundRect(mTimeBgRect, 0, 0, mBgPaint);
        // Re-reading the item time here makes a zoom change alter tile spacing at the next redraw,
        // even before changeZoom resizes the view.
        mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
        // true means no media or no snapshot times, so no labels are drawn either.
        if (drawImage(canvas)) {
            return;
        }
        // Despite its name this is an x position, which each drawText call advances.
        float lasty = TEXT_DISTANCE;
        // The ending label replaces the duration label unless the up-selection flag is set.
        if (mIsEnding && !mIsUpSelect) {
            lasty = drawText(canvas, lasty, mContext.getString(R.string.edit_menu_ending), mEndingText);
        } else if (mIsSelect) {
            lasty = drawText(canvas, lasty, mDf.format(mScene.getDuration()) + "s", mTextPain);
        }
        // Speed and mute marks apply only to video that is not the ending; speed 1 shows no label,
        // and the mute icon goes to the right of any labels.
        if (mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && !mIsEnding) {
            if (mMediaObject.getSpeed() != 1) {
                lasty = drawText(canvas, lasty, mDf.format(mMediaObject.getSpeed()) + "x", mTextPain);
            }
            if (mIsMute) {
                mMuteRct.set(lasty, PADDING_TOP, lasty + mMuteBitmap.getWidth(), PADDING_TOP + mMuteBitmap.getHeight());
                canvas.drawBitmap(mMuteBitmap, null, mMuteRct, null);
            }
        }

    }

    /**
     * @return true 停止draw
     */
    private boolean drawImage(Canvas canvas) {
        if (mMediaObject == null) {
            Log.e(TAG, "drawImage: mMediaObject is null " + this);
            return true;
        }
        // Thumbnails are drawn into an offscreen layer, which is restored on every later return.
        final int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG
        );
        Bitmap oBitmap = null;
        // A saved fallback frame, once set and not recycled, is reused on each draw without asking
        // the cache again.
        if (mFixedInfo != null && !mFixedInfo.isRecycled()) {
            oBitmap = mFixedInfo;
        } else {
            //没有时间数据时停止绘制
            if (mTime == null || mTime.size() == 0) {
                canvas.restoreToCount(layer);
                return true;
            }
            //获取末缓存
            Bitmap bitmap = getBitmapCache(mTime.get(mTime.size() - 1));
            if (bitmap == null) {
                for (int i = mTime.size() - 1; i >= 0; i--) {
                    bitmap = getBitmapCache(formatTime(i * mItemTime) + SNAP_BEGIN_TIME);
                    if (bitmap != null) {
                        mFixedInfo = Bitmap.createBitmap(bitmap);
                        oBitmap = mFixedInfo;
                        break;
                    }
                }
            } else {
                oBitmap = mFixedInfo = Bitmap.createBitmap(bitmap);
            }
        }
        //重试
        if (oBitmap == null || oBitmap.isRecycled()) {
            LogUtil.w(TAG, "drawImage: xxxx " + oBitmap + " obj:" + this + " mFixedInfo:" + mFixedInfo + " nCount:" + nCount);
            oBitmap = mPlaceholderBmp;
            if (++nCount < 10) {
                postInvalidateDelayed(800);
            }
        }

        Bitmap lastBitmap = null;
        int width = getWidth();
        if (Utils.isImage(mMediaObject)) {
           // The loop ends only when i is set to -100 at the right edge; i is pre-incremented
           // while right is computed, so tiles start at index -1, are shifted left by
           // mImageTrimDistance and all show the same frame.
           for(int i=-1;i>=-1;) {
               mRectShow.set(0, 0, mThumWidth, mThumHeight);
               float left = i * mThumWidth - mImageTrimDistance;
               float right = ++i * mThumWidth - mImageTrimDistance;
               if (right <=SHRINK_WIDTH){
                   continue;
               }
               // Clips the source on the left so only the visible part is copied, e.g. width 300,
               // mThumWidth 100, trim 30: tile 0 spans -30..70, so the source left is 100 - 70 + 6
               // = 36 and the destination is 6..70, both 64 px wide.
               if (left <=SHRINK_WIDTH) {
                   mRectShow.left = (int) (mThumWidth - right + SHRINK_WIDTH);
                   left = SHRINK_WIDTH;
               }
               // In the same example tile 3 spans 270..370 and is cut to source 0..24 and
               // destination 270..294, and then the loop ends.
               if (left < width && right >= width - SHRINK_WIDTH) {
                   mRectShow.right = (int) (mThumWidth - right + width - SHRINK_WIDTH);
                   right = width - SHRINK_WIDTH;
                   i=-100;
               }
               mRectImage.left = left;
               mRectImage.right = right;
               if (oBitmap.isRecycled()) {
                   canvas.drawBitmap(mPlaceholderBmp, mRectShow, mRectImage, mPaint);
                   lastBitmap = mPlaceholderBmp;
               } else {
                   canvas.drawBitmap(oBitmap, mRectShow, mRectImage, mPaint);
                   lastBitmap = oBitmap;
               }
           }
        } else {
            //先获取视频需要从那张图开始截取 当前速度比上原始位置
            int trimStart = Utils.s2ms(mMediaObject.getTrimStart());
            int duration = Utils.s2ms(mMediaObject.getIntrinsicDuration());
            //当前左侧第一个顶头视频
            //先添加一个偏移量截取的位置 再画后面的张数
            int paddingLeft = -(int) ((trimStart + 0.0f) / (mItemTime + 0.0f) / mMediaObject.getSpeed() * mThumWidth);
            // At a higher speed each thumbnail covers more source time, e.g. at speed 2 one tile
            // spans 2000.
            float itemTime = mItemTime * mMediaObject.getSpeed();
            // Caps the tile index at the snapshot count divided by the speed and by
            // ThumbNailUtils.ZOOM.
            int maxNum = (int) (mTime.size() / mMediaObject.getSpeed() / ThumbNailUtils.ZOOM);
            int pos;
            int toIndex;
            if (mCallBack != null) {
                // With a player callback, drawing starts one screen of tiles before the playhead,
                // measured from nTimelineFrom, and spans four screens. E.g. progress 12000,
                // nTimelineFrom 2000, mItemTime 1000 and SCREEN_FRAME_COUNT 10 give 0, plus 2 from
                // trimStart 2500, so pos 2 and toIndex 42.
                pos = Math.max(0, (mCallBack.getPlayerProgress() - nTimelineFrom) / mItemTime - SCREEN_FRAME_COUNT * 1);
                pos += (int) (trimStart / (mItemTime + 0.0f));
                toIndex = pos + SCREEN_FRAME_COUNT * 4;
            } else {
                //初始化条件直接放开所有
                pos = 0;
                toIndex = maxNum;
            }
            int i = pos;
            // The loop also ends when i is set to -1 after the right-edge tile.
            while (i >= 0 && i < maxNum && i < toIndex) {
                // Each slot's source time is floored to a multiple of 1000 and offset by
                // SNAP_BEGIN_TIME to match mTime entries, e.g. index 3 with itemTime 1500 gives
                // 4500 and then 4100.
                mRectShow.set(0, 0, mThumWidth, mThumHeight);
                //随着speed提升 数据会变大 需要实时更新
                int time = formatTime((int) (i * itemTime)) + SNAP_BEGIN_TIME;
                //跳过裁剪起点之前的帧
                if (time < trimStart - 5 * itemTime) {
                    // Slots more than five tiles' worth of source time before trimStart are passed
                    // over without drawing.
                    i++;
                    continue;
                }
                //最后一帧数据 如果小于1秒直接用最后一帧去取
                if (duration - time < 1000) {
                    // Within 1000 of the end the final mTime entry is used, e.g. duration 3400 and
                    // time 3100 map to 3200.
                    time = mTime.get(mTime.size() - 1);
                }
                Bitmap bitmap = getBitmapCache(time);
                // A frame that is not cached falls back to the saved or placeholder frame, so the
                // strip has no gaps.
                if (bitmap == null) {
                    //如果空 则使用上一次数据缓存
                    bitmap = oBitmap;
                }
                if (bitmap != null) {
                    // Same geometry as the image loop but in integer pixels; i advances before
                    // right is computed, so a tile that ends left of SHRINK_WIDTH is skipped while
                    // i still moves on.
                    int left = i * mThumWidth + paddingLeft;
                    i++;
                    int right = i * mThumWidth + paddingLeft;
                    if (right >= SHRINK_WIDTH) {
                        if (left <= SHRINK_WIDTH) {
                            mRectShow.left = (mThumWidth - right + SHRINK_WIDTH);
                            left = SHRINK_WIDTH;
                        }
                        if (left <= width && right >= width - SHRINK_WIDTH) {
                            mRectShow.right = (mThumWidth - right + width - SHRINK_WIDTH);
                            right = width - SHRINK_WIDTH;
                            i = -1;
                        }
                        mRectImage.left = left;
                        mRectImage.right = right;
                        if (bitmap.isRecycled()) {
                            canvas.drawBitmap(mPlaceholderBmp, mRectShow, mRectImage, mPaint);
                            lastBitmap = mPlaceholderBmp;
                        } else {
                            canvas.drawBitmap(bitmap, mRectShow, mRectImage, mPaint);
                            lastBitmap = bitmap;
                        }
                    }

                } else {
                    i++;
                }

            }
            // Stopping at toIndex before the right edge clears lastBitmap, so no filler is drawn;
            // stopping at maxNum or at the edge keeps it.
            if (i >= toIndex) {
                //没有获取到bitmap 置为null
                lastBitmap = null;
            }
        }
        //添加假画面
        if (lastBitmap != null) {
            float left = mRectImage.right;
            int distance = (int) (width - left);
            int num = distance / mThumWidth;
            if (distance % mThumWidth != 0) {
                num += 1;
            }
            for (int i = 0; i < num; i++) {
                RectF rect = new RectF(left, mRectImage.top, Math.min(left + mThumWidth, width), mRectImage.bottom);
                canvas.drawBitmap(lastBitmap, null, rect, mPaint);
                left = rect.right;
            }
        }
        canvas.restoreToCount(layer);
        return false;
    }

    /**
     * 设置时间信息
     */
    public void setTimeInfo(int startime, int timelinePos) {
        // downloadImage adds mStartTime to each snapshot time, and drawImage subtracts
        // nTimelineFrom from the player progress.
        mStartTime = startime;
        nTimelineFrom = timelinePos;
    }


    /**
     * 对当前seek做判断 seek需要设置帧位置
     */
    public void startLoadBitmap(int pos, int utic, int from, int weight) {
        // utic becomes mStartTime and from becomes nTimelineFrom before any job is queued, because
        // downloadImage captures mStartTime.
        setTimeInfo(utic, from);
        if (Utils.isImage(mMediaObject)) {
            downloadImage(mTime.get(0), weight);
            return;
        }
        //pos小于0时只加载结尾帧
        int startTime = (Utils.s2ms(mMediaObject.getTrimStart()) - SNAP_BEGIN_TIME) / 1000;
        // Trim start and end become mTime indices because entry n holds n * 1000 +
        // SNAP_BEGIN_TIME, e.g. trimStart 2500 gives (2500 - 100) / 1000 = 2, which is the entry
        // 2100.
        int endTime = (Utils.s2ms(mMediaObject.getTrimEnd()) - SNAP_BEGIN_TIME) / 1000;
        // A negative pos loads only the trim-end entry, or the last entry when the trim end lies
        // past the list.
        if (pos < 0) {
            if (endTime < mTime.size()) {
                downloadImage(mTime.get(endTime), weight);
            } else {
                downloadImage(mTime.get(mTime.size() - 1), weight);
            }
        } else {
            //速度不小于1
            int speed = (int) Math.max(1, mMediaObject.getSpeed());
            // Speed is truncated to an int of at least 1, e.g. 2.5 gives 2; the window grows by
            // that factor while the loop steps by it, so about 2 * NAIL_NUM requests are made.
            int nailNum = NAIL_NUM * speed;
            // Converts the play position into an mTime index offset from the trim start, e.g. pos
            // 3000 at speed 2 with startTime 2 gives 2 + 6 = 8.
            pos = startTime + (int) (pos * mMediaObject.getSpeed() / 1000);
            //往前推两张图片
            int minPos = Math.max(Math.max(startTime - 2, pos - nailNum), 0);
            // The window is pos ± nailNum, limited to two entries past the trim range and never
            // below 0, e.g. nailNum 14, pos 8 and startTime 2 give minPos = max(0, -6) = 0.
            int maxPos = Math.max(Math.min(endTime + 2, pos + nailNum), 0);
            for (int i = minPos; i < mTime.size() && i < maxPos; i += speed) {
                Integer time = mTime.get(i);
                ThumbInfo thumbInfo = ThumbNailCache.getInstance().getMemoryCache(getKey(time));
                // A cache entry that is still loading, or that already holds a live bitmap, is not
                // requested again.
                if (thumbInfo != null) {
                    if ((thumbInfo.getBmp() == null || thumbInfo.getBmp().isRecycled()) && !thumbInfo.isIsloading()) {
                        downloadImage(time, weight);
                    }
                } else {
                    downloadImage(time, weight);
                }

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored; the size set by setScene or changeScene wins.
        setMeasuredDimension(mParams[0], mParams[1]);
    }


    /**
     * 下载图片
     */
    private void downloadImage(int time, int weight) {
        // Returns at once when a live bitmap is cached; otherwise a loading marker is stored
        // first, so startLoadBitmap does not queue the same key twice.
        Bitmap bitmapCache = getBitmapCache(time);
        boolean isBitmap = bitmapCache != null && !bitmapCache.isRecycled();
        if (!isBitmap) {
            ThumbInfo thumbInfo = new ThumbInfo(null);
            thumbInfo.setIsloading(true);
            final String key = getKey(time);
            // mStartTime is captured now, so a later setTimeInfo cannot change this job's timeline
            // time; mExMode, by contrast, is read when the job runs.
            final int startTime = mStartTime;
            ThumbNailCache.getInstance().addMemoryCache(key, thumbInfo);
            EditThreadPoolUtils.getInstance().execute(new RunnablePriority(weight, mStartTime + time, new OnPriorityRun() {
                @Override
                public void run() {
                    // The snapshot is drawn into a fresh bitmap of thumbnail size, at the media
                    // time plus the timeline start.
                    Bitmap bitmap = Bitmap.createBitmap(mThumWidth, mThumHeight, Bitmap.Config.ARGB_8888);
                    boolean is = ThumbNailDownUtils.getInstance().getSnapshot(mContext, time + startTime, bitmap, mExMode);
                    // On success the cache takes the bitmap and the handler redraws; on failure
                    // the marker is replaced with a non-loading one, so the key can be requested
                    // again, and the bitmap is recycled.
                    if (is) {
                        ThumbNailCache.getInstance().addCache(key, bitmap, true);
                        mHandler.sendEmptyMessage(100);
                    } else {
                        ThumbInfo thumbInfo = new ThumbInfo(null);
                        thumbInfo.setIsloading(false);
                        ThumbNailCache.getInstance().addMemoryCache(key, thumbInfo);
                        //图片获取失败
                        bitmap.recycle();
                    }
                }
            }));
        }
    }

    private String getKey(int time) {
        // Keys depend only on the media path and the time, so items that show the same media share
        // cached thumbnails.
        return MD5.getMD5(mMediaObject.getMediaPath() + time);
    }

    private Bitmap getBitmapCache(Integer time) {
        return ThumbNailCache.getInstance().getCache(getKey(time));
    }

    /**
     * 格式化时间点
     */
    private int formatTime(int num) {
        // Truncates toward zero to a multiple of 1000, e.g. 2750 gives 2000.
        return (num / 1000) * 1000;
    }

}
