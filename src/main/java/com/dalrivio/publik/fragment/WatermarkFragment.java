/*
 * Lets the user add, replace, place, resize, rotate, fade or delete one watermark image over the
 * video preview inside a host-supplied FrameLayout. On start it takes the stored watermark from
 * IParamData, removes it from CollageManager and refreshes the editor, then edits a new
 * CollageInfo built from it through an on-screen DragView. Picking an image goes through
 * SelectMediaActivity and onActivityResult; a worker thread builds the thumbnail and timing, then
 * posts MSG_THUMB so initDrag builds or updates the DragView on the handler's thread. Seek bars
 * and the align and nudge buttons drive the DragView, and DragView callbacks drive the seek bars
 * back. Confirming copies the DragView geometry into the CollageInfo and stores it; every exit
 * runs onBackActivity, which re-registers whatever watermark is stored with CollageManager and
 * clears the container.
 */
package com.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.ui.DragView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

public class WatermarkFragment extends RBaseFragment{
    public IParamData mParamData;
    public IVideoEditorHandler mEditorHandler;
    public FrameLayout mContainer;
    public DragView mDragView;
    public CollageInfo mCurrentCollageInfo;
    /**
     * Request code shared by both picker launches (replace, and add from the alpha button);
     * onActivityResult only reacts to this code.
     */
    public static final int REQUESTCODE_FOR_REPLACE = 0x2a4;
    /**
     * Message code the worker thread in onMixItemAdd sends once the thumbnail and CollageInfo are
     * ready.
     */
    public final int MSG_THUMB = 122;
    public ExtButton mRbReplace;
    public ExtButton mRbAlpha;
    public ExtButton mRbPosition;
    public ExtButton mDelete;
    public View mMask;
    public LinearLayout mLlAlpha;
    public LinearLayout mLlPosition;
    public ExtSeekBar2 mSbSize;
    public ExtSeekBar2 mSbAngle;
    public ExtSeekBar2 mSbAlpha;

    /**
     * Watermark scale, mapped linearly onto the 0–100 size slider as (mSize - SIZE_MIN) /
     * SIZE_RANGE * 100; for example 0.2 gives 0, 0.9 gives 25 and 3.0 gives 100.
     */
    public float mSize = 0.2f;
    public float SIZE_MIN = 0.2f;
    public float SIZE_MAX = 3.0f;
    public float SIZE_RANGE = SIZE_MAX - SIZE_MIN;


    /**
     * Rotation in degrees, shown on the angle slider as mAngle / 360 * 100, so 90 degrees gives
     * progress 25.
     */
    public int mAngle = 0;
    /**
     * Opacity from 0 to 1, shown on the alpha slider as mAlpha * 100.
     */
    public float mAlpha = 1;
    /**
     * Set by user alpha changes, alignment, nudging, picking an image and deleting; when true,
     * leaving via back asks for confirmation instead of leaving at once.
     */
    public boolean mIsChange = false;
    /**
     * While true, the first DragView built in initDrag is reset to size 0.9 and centred; init
     * clears it when a stored watermark exists so its saved placement is kept.
     */
    public boolean mIsFirst = true;
    /**
     * Seeds the angle slider in initView; confirm and delete copy mAngle into it.
     */
    public int mTempAngle = 0;

    /**
     * Snapshot of size, angle and alpha with -1 meaning none; switcMenu fills it before replacing
     * the image so initDrag applies the old look to the new image instead of the new media's own
     * values.
     */
    public float size = -1;
    public int angle = -1;
    public float alpha = -1;

    /**
     * Must be set before the view is created, because init and initDrag read this container's size
     * and add the DragView to it.
     */
    public void setContainer(FrameLayout container) {
        mContainer = container;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_watermark, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Replace saves the current size, angle and alpha into the snapshot fields before opening the
     * picker, since the result arrives asynchronously and initDrag needs them then; alpha and
     * position only swap which option panel is visible.
     */
    private void switcMenu(int resId) {
        if (resId == R.id.rb_replace) {
            size = mSize;
            angle = mAngle;
            alpha = mAlpha;
            mLlPosition.setVisibility(View.GONE);
            mLlAlpha.setVisibility(View.VISIBLE);
            SelectMediaActivity.replaceMedia(getContext(), 2, true, REQUESTCODE_FOR_REPLACE);
        } else if (resId == R.id.rb_alpha) {
            mLlPosition.setVisibility(View.GONE);
            mLlAlpha.setVisibility(View.VISIBLE);
        } else if (resId == R.id.rb_position) {
            mLlPosition.setVisibility(View.VISIBLE);
            mLlAlpha.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the buttons, slider panels and listeners; called from onCreateView, so it runs before
     * init, which depends on these views.
     */
    private void initView() {
        mRbReplace = (ExtButton) $(R.id.rb_replace);
        mRbReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switcMenu(R.id.rb_replace);
            }
        });
        // The alpha button has two roles chosen by its label: when it reads the watermark string
        // it opens the alpha panel, otherwise it is in add mode, hides the whole root and opens
        // the picker, and onActivityResult shows the root again.
        mRbAlpha = (ExtButton) $(R.id.rb_alpha);
        mRbAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbAlpha.getText().toString().equals(mContext.getString(R.string.watermark))) {
                    switcMenu(R.id.rb_alpha);
                } else {
                    mRoot.setVisibility(View.INVISIBLE);
                    SelectMediaActivity.replaceMedia(getContext(), 2, false, REQUESTCODE_FOR_REPLACE);
                }
            }
        });
        mRbPosition = (ExtButton) $(R.id.rb_position);
        mRbPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switcMenu(R.id.rb_position);
            }
        });
        mDelete = (ExtButton) $(R.id.btn_del_item);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        mMask = $(R.id.mask);

        mLlAlpha = (LinearLayout) $(R.id.ll_base);
        mSbSize = (ExtSeekBar2) $(R.id.sb_size);
        mSbAngle = (ExtSeekBar2) $(R.id.sb_angle);
        mSbAlpha = (ExtSeekBar2) $(R.id.sb_alpha);

        mLlPosition = (LinearLayout) $(R.id.ll_position);

        // All nine alignment buttons share one listener that tells them apart by view id.
        $(R.id.btn_left_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center).setOnClickListener(mAlignedListener);

        // The four nudge buttons share one listener in the same way.
        $(R.id.btn_move_top).setOnClickListener(mMoveListener);
        $(R.id.btn_move_bottom).setOnClickListener(mMoveListener);
        $(R.id.btn_move_left).setOnClickListener(mMoveListener);
        $(R.id.btn_move_right).setOnClickListener(mMoveListener);


        $(R.id.tv_aligned).setVisibility(View.GONE);
        $(R.id.tv_nudge).setVisibility(View.GONE);
        mSbSize.setIsShowPrompt(false);
        // With the default mSize of 0.2 this puts the size slider at 0.
        mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
        mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the size mapping: progress 25 with max 100 gives 25 / 100 * 2.8 + 0.2
                // = 0.9. The fromUser check stops the programmatic setProgress calls in initDrag
                // and the DragView callbacks from being pushed back into the DragView.
                mSize = progress / (seekBar.getMax() + 0.f) * SIZE_RANGE + SIZE_MIN;
                if( fromUser && mDragView!= null){
                    mDragView.setSize(mSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbAngle.setIsShowPrompt(false);
        mSbAngle.setProgress((int)(mTempAngle  / 360f * 100));
        mSbAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 of 100 becomes 180 degrees; as with size, only user drags reach the
                // DragView.
                mAngle = (int) (progress / (seekBar.getMax() + 0.f) * 360 );
                if( fromUser && mDragView!= null ){
                    mDragView.setAngle(mAngle);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbAlpha.setIsShowPrompt(false);
        mSbAlpha.setProgress((int)(mAlpha * 100));
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress over max gives an opacity from 0 to 1; only user drags mark the edit as
                // changed.
                mAlpha = progress / (seekBar.getMax() + 0.f);
                if( fromUser && mDragView!= null){
                    mDragView.setAlpha(mAlpha);
                    mIsChange = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Runs after initView; tvTitle and the views it uses must already exist, and mParamData and
     * mEditorHandler come from onAttach.
     */
    private void init() {
        tvTitle.setText(getString(R.string.watermark));

        CollageInfo info = mParamData.getWatermark();
        mCurrentCollageInfo = null;
        if (info != null) {
            // Takes the stored watermark out of CollageManager and refreshes the editor so that,
            // while editing, only the DragView shows it and the preview does not also render it;
            // onBackActivity puts the stored one back on exit.
            CollageManager.remove(info);
            mEditorHandler.getEditor().refresh();
            CollageInfo add = new CollageInfo( info);
            add.setMedia(info.getMediaObject(), info.getThumbPath());
            mCurrentCollageInfo = add;
        }

        // With no watermark the mask covers the panel and delete, position and replace are
        // disabled, leaving the alpha button as the way to add one.
        if (mCurrentCollageInfo != null) {
            mIsFirst = false;
            // With a watermark present, the alpha button opens the alpha sliders.
            mRbAlpha.setText(R.string.watermark);
            initDrag(mCurrentCollageInfo);
        } else {
            mMask.setVisibility(View.VISIBLE);
            mDelete.setEnabled(false);
            mRbPosition.setEnabled(false);
            mRbReplace.setEnabled(false);
        }
    }


    /**
     * Puts the UI back into the empty state and removes the DragView; mDragView is null by the
     * time of the check below, so the stored watermark is cleared. It then leaves the editor
     * through onBackActivity and onBack.
     */
    private void delete() {
        mRbAlpha.setText(R.string.add_watermark);
        mMask.setVisibility(View.VISIBLE);
        mDelete.setEnabled(false);
        mRbPosition.setEnabled(false);
        mRbReplace.setEnabled(false);
        mIsChange = true;
        if (mDragView != null) {
            mContainer.removeView(mDragView);
            mDragView.recycle();
            mDragView = null;
        }
        if (mDragView != null) {
            updateMixRect(mCurrentCollageInfo);
            mParamData.setWatermark(mCurrentCollageInfo);
        } else {
            mParamData.setWatermark(null);
        }
        mTempAngle = mAngle;
        onBackActivity();
        mEditorHandler.onBack();
    }

    /**
     * Moves the watermark so one edge or the centre lines up with the container, working in
     * normalised 0–1 coordinates and passing the new centre to update. A left or top edge needs
     * centre = half size, and a right or bottom edge needs centre = 1 - half size. Example: left
     * 0.3, right 0.5, centre 0.4; left aligns to 0.1, spanning 0–0.2, and right aligns to 0.9,
     * spanning 0.8–1.0. Nothing happens while the DragView has an empty rect.
     */
    public View.OnClickListener mAlignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDragView != null && !mDragView.getShowRectF().isEmpty()) {
                mIsChange = true;
                RectF dragF = mDragView.getShowRectF();
                PointF pointF = new PointF();
                if (v.getId() == R.id.btn_left_top) {

                    pointF.set(dragF.centerX()  - dragF.left, dragF.centerY()  - dragF.top);

                } else if (v.getId() == R.id.btn_right_top) {
                    pointF.set(dragF.centerX()  + 1 - dragF.right, dragF.centerY()  - dragF.top);

                } else if (v.getId() == R.id.btn_left_center) {
                    pointF.set(dragF.centerX() - dragF.left, 0.5f);

                } else if (v.getId() == R.id.btn_right_center) {
                    pointF.set(dragF.centerX() + 1 - dragF.right, 0.5f);

                } else if (v.getId() == R.id.btn_left_bottom) {

                    pointF.set(dragF.centerX()  - dragF.left, dragF.centerY() + 1 - dragF.bottom);

                } else if (v.getId() == R.id.btn_right_bottom) {
                    pointF.set(dragF.centerX() + 1 - dragF.right, dragF.centerY() + 1 - dragF.bottom);

                } else if (v.getId() == R.id.btn_center_top) {

                    pointF.set(0.5f, dragF.centerY() - dragF.top);

                } else if (v.getId() == R.id.btn_center_bottom) {

                    pointF.set(0.5f, dragF.centerY() + 1 - dragF.bottom);

                } else if (v.getId() == R.id.btn_center) {

                    pointF.set(0.5f, 0.5f);

                }
                mDragView.update(pointF);
            }
        }
    };
    /**
     * Nudges the centre by 0.01, one percent of the container, per tap, in the normalised 0–1
     * coordinates used by update.
     */
    public View.OnClickListener mMoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDragView != null && !mDragView.getShowRectF().isEmpty()) {
                mIsChange = true;
                RectF dragF = mDragView.getShowRectF();
                PointF pointF = new PointF();
                if (v.getId() == R.id.btn_move_top) {
                    pointF.set(dragF.centerX(), dragF.centerY() - 0.01f);

                } else if (v.getId() == R.id.btn_move_bottom) {
                    pointF.set(dragF.centerX(), dragF.centerY() + 0.01f);

                } else if (v.getId() == R.id.btn_move_left) {
                    pointF.set(dragF.centerX() - 0.01f, dragF.centerY());

                } else if (v.getId() == R.id.btn_move_right) {
                    pointF.set(dragF.centerX() + 0.01f, dragF.centerY());
                }
                mDragView.update(pointF);
            }
        }
    };

    /**
     * Syncs the size, angle and alpha state and sliders with the given watermark, then either
     * updates the existing DragView or builds and adds a new one. It is called on the handler's
     * thread after onMixItemAdd finishes.
     */
    private void initDrag( CollageInfo info ) {
        MediaObject collagePathObject = info.getMediaObject();
        int[] showWH = {mContainer.getWidth(), mContainer.getHeight()};
        RectF rect = collagePathObject.getShowRectF();
        // A full snapshot from switcMenu is written onto the new media so a replaced image keeps
        // the old look; otherwise the state is read from the media itself.
        if( size != -1 && alpha != -1 && angle != -1 ) {
            mSize   = size;
            mAlpha  = alpha;
            mAngle  = angle;
            collagePathObject.setAlpha( mAlpha);
            collagePathObject.setAngle( mAngle );
            info.setDisf( mSize );
        }else {
            mAlpha = collagePathObject.getAlpha();
            mSize = info.getDisf();
            mAngle = collagePathObject.getShowAngle();
        }
        // Slider updates are posted, so they run after this method returns; by then a DragView
        // created further down already exists for the angle slider to read.
        mSbSize.post(new Runnable() {
            @Override
            public void run() {
                mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
            }
        });
        mSbAngle.post(new Runnable() {
            @Override
            public void run() {
                // Normalises the DragView rotation into 0–359 before mapping it, so a rotation of
                // -30 gives (-30 % 360 + 360) % 360 = 330, which is progress 91.
                mSbAngle.setProgress((int) ((mDragView != null ? (mDragView.getRotateAngle() % 360 + 360) % 360 : 0) / 360f * 100));
            }
        });
        mSbAlpha.post(new Runnable() {
            @Override
            public void run() {
                mSbAlpha.setProgress((int) (mAlpha * 100));
            }
        });

        // Media without a usable rect falls back to a 0.5 × 0.5 box at the top left, with its
        // centre at 0.25, 0.25.
        if (rect == null || rect.isEmpty()) {
            rect = new RectF(0, 0, 0.5f, 0.5f);
        }

        // An existing DragView only gets the new image and flip, so replacing an image keeps its
        // position.
        if (mDragView != null) {
            mDragView.setFlipType(collagePathObject.getFlipType());
            mDragView.setImageStyle(info.getThumbPath(), true);
        } else {
            // The DragView receives the negated show angle, and updateMixRect stores the negated
            // rotation back, so the two are kept in opposite signs.
            mDragView = new DragView(mContainer.getContext(), -collagePathObject.getShowAngle(), info.getDisf(), showWH,
                    new PointF(rect.centerX(), rect.centerY()), info.getThumbPath(), collagePathObject.getFlipType());
            mDragView.setControl(true);
            mDragView.setAlpha(mAlpha);
            mDragView.setDelListener(new DragView.onDelListener() {
                @Override
                public void onDelete(DragView dragView) {
                    delete();
                }
            });

            // Mirroring is written straight onto the current media, so it is kept even when no
            // other setting changes.
            mDragView.setMirrorListener(new DragView.onMirrorListener() {
                @Override
                public void onMirror(DragView dragView, FlipType type) {
                    // 记录镜像类型到当前MediaObject
                    if (mCurrentCollageInfo != null) {
                        mCurrentCollageInfo.getMediaObject().setFlipType(type);
                    }
                }
            });

            mDragView.setTouchListener(new DragView.OnTouchListener() {
                @Override
                public void onTouchUp(DragView view) { }

                @Override
                public void onRectChange(DragView view) {
                    // Keeps the sliders in step when the user drags, rotates or scales the view by
                    // touch; setProgress here does not loop back because fromUser is false.
                    mAngle = (view.getRotateAngle() % 360 + 360) % 360;
                    mSize = view.getDisf();
                    mSbAngle.setProgress(Math.abs((int) (mAngle  / 360f * 100)));
                    mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                }

                @Override
                public void onZoomChange() {
                    mAngle = (mDragView.getRotateAngle() % 360 + 360) % 360;
                    mSize = mDragView.getDisf();
                    mSbAngle.setProgress(Math.abs((int) (mAngle  / 360f * 100)));
                    mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                }
            });
            mDragView.setId(info.getSubInfo().getId());
            mContainer.addView(mDragView);
            // A newly added watermark starts at size 0.9 (slider 25) and centred at 0.5, 0.5.
            if (mIsFirst) {
                mIsFirst = false;
                mSize = 0.9f;
                mSbSize.setProgress((int) ((mSize - SIZE_MIN) / SIZE_RANGE * 100));
                mDragView.setSize( mSize);
                PointF size = new PointF();
                size.set(0.5f, 0.5f);
                mDragView.update(size);
            }
        }
    }

    /**
     * The root is shown again in every case, since the alpha button hides it before opening the
     * picker. On success the first returned path becomes a MediaObject, and the UI switches to
     * edit mode only after that succeeds; an InvalidArgumentException is printed and nothing else
     * changes. Cancelling while no watermark exists leaves the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_FOR_REPLACE) {
            mRoot.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK && data != null) {
                final ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    MediaObject mediaObject = new MediaObject(result.get(0));
                    mMask.setVisibility(View.GONE);
                    mRbAlpha.setText(R.string.watermark);
                    mDelete.setEnabled(true);
                    mRbPosition.setEnabled(true);
                    mRbReplace.setEnabled(true);
                    mIsChange = true;
                    onMixItemAdd(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                if (mCurrentCollageInfo == null) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * The Handler is created without a Looper, so it uses the looper of the thread that creates
     * the fragment. MSG_THUMB rebuilds the DragView there from mCurrentCollageInfo; the callback
     * returns false.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_THUMB) {
                if (mCurrentCollageInfo != null) {
                    initDrag( mCurrentCollageInfo);
                }
            }
            return false;
        }
    });

    /**
     * Runs on a worker thread: makes a thumbnail no wider than the image or the screen, sets up
     * the display rect and timing, fills mCurrentCollageInfo, then sends MSG_THUMB.
     */
    private void onMixItemAdd(final MediaObject mediaObject ) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                String thumb = Utils.fixThumb(getContext(), mediaObject, Math.min(mediaObject.getWidth(), CoreUtils.getMetrics().widthPixels));
                // isRunning is checked before and again after setup, because the fragment can stop
                // while the thumbnail is built; if it has stopped, the new info is dropped.
                if (isRunning && !TextUtils.isEmpty(thumb)) {
                    RectF rect = new RectF(0, 0, 0.5f, 0.5f);
                    // Keeps the image's aspect ratio at width 0.5: a 1000 × 500 image has ratio 2,
                    // so bottom = 0.5 / 2 = 0.25.
                    rect.bottom = (rect.width() / (mediaObject.getWidth() / (mediaObject.getHeight() + 0.f)));
                    mediaObject.setShowRectF(rect);

                    float totalDuration = Utils.ms2s(mEditorHandler.getDuration());
                    // The media is trimmed to at most the project's total duration and is placed
                    // on the timeline from the editor's current position to the end.
                    mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), totalDuration));
                    if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        mediaObject.setClearImageDefaultAnimation(true);
                    }
                    mediaObject.setTimelineRange(Utils.ms2s(mEditorHandler.getCurrentPosition()), totalDuration);
                    // A first image gets a new SubInfo keyed on the media's hashCode, which also
                    // becomes the DragView id; a replacement keeps the existing SubInfo and only
                    // swaps the media and thumbnail.
                    if( mCurrentCollageInfo == null ) {
                        int time_start = Utils.s2ms(mediaObject.getTimelineFrom());
                        int time_end = Utils.s2ms(mediaObject.getTimelineTo());
                        int hashCode = mediaObject.hashCode();
                        SubInfo subInfo = new SubInfo(time_start, time_end, hashCode);
                        mCurrentCollageInfo = new CollageInfo( mediaObject, thumb, subInfo);
                    }else {
                        mCurrentCollageInfo.setMedia(mediaObject, thumb);
                    }
                    if (isRunning) {
                        mHandler.sendEmptyMessage(MSG_THUMB);
                    } else {
                        mCurrentCollageInfo = null;
                    }
                } else {
                    Log.e(TAG, "onMixItemAdd->run: " + thumb + " isRunning:" + isRunning);
                    // When the thumbnail fails, an existing watermark's info is kept while its
                    // DragView is still shown.
                    if (mDragView == null) {
                        mCurrentCollageInfo = null;
                    }
                }
            }
        });

    }

    /**
     * Runs on every exit. It re-registers the stored watermark with CollageManager, spanning 0 to
     * the total duration; this is the original when nothing was saved and the edited one after
     * onRightClick. It then removes all views from the container and recycles any remaining
     * DragView.
     */
    private void onBackActivity() {
        CollageInfo w = mParamData.getWatermark();
        if (w != null) {
            w.fixMediaLine( 0 , Utils.ms2s(mEditorHandler.getDuration()));
            CollageManager.udpate(w);
        }
        mContainer.removeAllViews();

        if (mDragView != null) {
            mDragView.recycle();
            mDragView = null;
        }
    }

    /**
     * Cancel only closes the dialog; the confirm button discards the edits by leaving through
     * onBackActivity without storing anything.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(getActivity(),
                        mContext.getString(R.string.dialog_tips),
                        mContext.getString(R.string.cancel_all_changed),
                        mContext.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        },
                        mContext.getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                onBackActivity();
                                mEditorHandler.onBack();
                                dialog.dismiss();

                            }
                        },
                        false, null).show();
    }

    /**
     * Returns -1 while the discard dialog is shown so the caller does not leave yet; otherwise it
     * cleans up, notifies the editor and returns the base result.
     */
    @Override
    public int onBackPressed() {
        if (mIsChange) {
            onShowAlert();
            return -1;
        } else {
            onBackActivity();
            mEditorHandler.onBack();
        }
        return super.onBackPressed();
    }

    /**
     * The host activity must implement both IParamHandler and IVideoEditorHandler, or these casts
     * throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParamData = ((IParamHandler) context).getParamData();
        mEditorHandler = (IVideoEditorHandler) context;
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * Confirms: updateMixRect copies the DragView geometry into mCurrentCollageInfo before it is
     * stored, so onBackActivity registers the edited watermark; with no DragView the stored
     * watermark is cleared.
     */
    @Override
    public void onRightClick() {
        if (mDragView != null) {
            updateMixRect(mCurrentCollageInfo);
            mParamData.setWatermark(mCurrentCollageInfo);
        } else {
            mParamData.setWatermark(null);
        }
        mTempAngle = mAngle;
        onBackActivity();
        mEditorHandler.onSure();
    }

    /**
     * Used on export: when a watermark is being edited, it commits it the same way as the confirm
     * button.
     */
    public void setDragViewRect(boolean isExport) {
        if (mDragView != null ) {
            if( isExport ) {
                onRightClick();
            }
        }
    }

    /**
     * Copies the DragView's source rect, the current alpha, the negated rotation, the flip and the
     * scale into the given info, then removes and recycles the view. Returns true only when a
     * DragView existed; a null info still removes the view.
     */
    private boolean updateMixRect(CollageInfo mix ) {
        if (mDragView != null) {
            int angle = mDragView.getRotateAngle();
            if( mix != null ) {
                MediaObject collageObj = mix.getMediaObject();
                collageObj.setShowRectF(mDragView.getSrcRectF());
                collageObj.setAlpha(mAlpha);
                collageObj.setShowAngle(-angle);
                collageObj.setFlipType(mDragView.getFlipType());
                mix.setDisf(mDragView.getDisf());
            }
            mContainer.removeView(mDragView);
            mDragView.recycle();
            mDragView = null;
            return true;
        }
        return false;
    }

}
