/*
 * Edits a scene's background as a solid color, an image style, or a blurred copy of the scene's
 * first media. It also lets the user move, rotate and resize that media through a drag overlay.
 * The host calls setScene and setLinearWords before the view is created, because init and initDrag
 * read mScene, mMediaObject and mLinearWords. The host activity must implement
 * IVideoEditorHandler. Each menu action writes into the scene's ExtSceneParam tag and pushes the
 * scene to the editor for preview. onSure reports the chosen mode to OnBackgroundListener; onBack
 * either leaves at once or, through an alert, restores the scene from the copy taken in setScene.
 */
package com.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.adapter.ImageAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ExtSceneParam;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.mvp.model.BackgroundFragmentModel;
import com.dalrivio.publik.ui.ColorDragScrollView;
import com.dalrivio.publik.ui.ColorPicker;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.DragMediaView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.MediaAnimHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景画布 插入背景
 */
public class BackgroundNewFragment extends BaseFragment {
    /**
     * Mode values shared by mStatue, mTempStatue and switchMenu; mStatue uses 0 for unset and
     * mTempStatue uses -1 for no pending edit.
     */
    public static final int COLOR = 1;
    public static final int STYLE = 2;
    public static final int BLUR = 3;
    /**
     * Request code passed to SelectMediaActivity.appendMedia when the second style item is tapped.
     */
    public static final int REQUESTCODE_FOR_BG = 878;
    /**
     * Assigned in onAttach by casting the host context, so it is null until the fragment is
     * attached.
     */
    public IVideoEditorHandler mVideoEditorHandler;
    public TextView mTvTitle;
    /**
     * 画布 颜色
     */
    public ExtTextView mBtnColor;
    /**
     * 画布 模板
     */
    public ExtTextView mBtnStyle;
    /**
     * 画布 模糊
     */
    public ExtTextView mBtnBlur;
    /**
     * 颜色
     */
    public LinearLayout mLlColor;
    /**
     * 模板
     */
    public LinearLayout mLlStyle;
    /**
     * 模糊
     */
    public LinearLayout mLlBlur;
    /**
     * Its checked state is passed as isAllDo by every listener call in onSure.
     */
    public CheckBox mCbAll;
    public ColorDragScrollView mCdsColor;
    public ExtSeekBar2 mSbBlur;
    public RecyclerView mRvStyle;

    public OnBackgroundListener mListener;

    /**
     * Index in the color strip; -1 means none, and switchMenu turns a negative value into 1 before
     * checking it.
     */
    public int mColorPosition = -1;
    /**
     * -2 means no color picked yet; switchMenu reapplies the color only when it differs from -2.
     */
    public int mTempColor = -2;
    /**
     * Compared against mParam.getColor() in onBack to detect an unsaved color and reported by
     * onSure in COLOR mode.
     */
    public int mNewColor;
    /**
     * Set true only by updateColorBG; initView and the style and blur tabs reset it to false.
     */
    public boolean isSwitch = false;//判断是否切换过导航按钮
    public ImageAdapter mImgAdapter;
    /**
     * Blurred background built lazily by setFilter; switchMenu nulls it so the next slider change
     * builds a new one.
     */
    public MediaObject mBlurMedia;
    /**
     * Blur strength from 0 to 1, taken as slider progress divided by 100.
     */
    public float mNewBlur;
    /**
     * Blur value that resetBlur puts back on the slider after a cancel.
     */
    public float mTempBlur;
    /**
     * Adapter index of the confirmed style: 0 is none and 1 is the album entry, so switchMenu
     * moves 1 to 2, where the picked image sits.
     */
    public int mStylePosition = -1;
    /**
     * Style path confirmed by onSure; switchMenu reapplies it when the style tab opens.
     */
    public String mTempPath;
    /**
     * Style path captured when the style tab opens; setImage writes it back on cancel.
     */
    public String mTempStylePath;
    public Scene mScene;
    public BackgroundFragmentModel mModel;
    /**
     * Menu currently shown, one of COLOR, STYLE or BLUR once onCreateView has run.
     */
    public int mStatue = 0;
    /**
     * Mode the user last actually edited, -1 for none; onSure adopts it into mStatue.
     */
    public int mTempStatue = -1;
    /**
     * Rectangle from the drag overlay, as fractions of the preview size; null until the overlay
     * first reports a change.
     */
    public RectF mShowRectF;//背景动画中心显示区域
    /**
     * Copy of the scene taken in setScene or swtichMedia; restore reads its background from here.
     */
    public Scene mBackup;
    /**
     * Per-scene settings kept as the scene's tag; init attaches a new one when the tag holds none.
     */
    public ExtSceneParam mParam;
    /**
     * First media of the scene; the overlay edits it and setFilter copies it for the blur.
     */
    public MediaObject mMediaObject;
    public DragMediaView dragView;
    public DragBorderLineView mDragBorderLineView; //辅助线
    public FrameLayout mLinearWords;
    /**
     * Negation of the overlay's rotate angle, stored into the media's show angle and into mParam
     * by onSure.
     */
    public float mAngle;

    /**
     * Pixel width of the current keyframe's rectangle when the overlay was built; fixAnimPointF
     * divides by it to get the zoom.
     */
    public float lastLinePx = 0;
    /**
     * Keyframe in effect at the playhead, chosen in initDragViewByAnim and reused by
     * fixAnimPointF.
     */
    public int nFrameIndex = 0;
    /**
     * Creates the fragment with an empty arguments bundle; the scene is supplied later through
     * setScene.
     */
    public static BackgroundNewFragment newInstance() {
        Bundle args = new Bundle();
        BackgroundNewFragment fragment = new BackgroundNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the style list read by getStyle.
        mModel = new BackgroundFragmentModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_background_new, container, false);
        // initView must run first because init and switchMenu use the views it finds, and
        // switchMenu also needs the adapter created by init.
        initView();
        init();
        if (mStatue == 0) {
            mStatue = COLOR;
        }
        switchMenu(mStatue);
        // The overlay is sized from mLinearWords, which setLinearWords must have supplied.
        initDrag();
        return mRoot;
    }

    /**
     * Keeps a copy of the scene for cancel and binds the first media; the scene must hold at least
     * one media.
     */
    public void setScene(int nSceneIndex, Scene sc, int nTimeLineFrom) {
        this.nSceneIndex = nSceneIndex;
        mScene = sc;
        this.nTimeLineFrom = nTimeLineFrom;
        mBackup = mScene.copy();
        mMediaObject = mScene.getAllMedia().get(0);
        mMediaObject.setClearImageDefaultAnimation(true);
    }

    /**
     * Builds the drag overlay over mLinearWords from the media's keyframes when it has any,
     * otherwise from its static show rectangle, then wires the guide-line and update callbacks.
     */
    private void initDrag() {
        previewWidth = mLinearWords.getWidth();
        previewHeight = mLinearWords.getHeight();
        int[] originWidthHeight = new int[]{previewWidth, previewHeight};

        if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() > 0) {
            initDragViewByAnim(mMediaObject, originWidthHeight);
        } else {
            initDragViewByRect(mMediaObject, originWidthHeight);
        }

        // Enables interaction; deleting removes the overlay, and the flip and copy callbacks do
        // nothing.
        dragView.setControl(true);
        dragView.setDelListener(new DragMediaView.onDelListener() {
            @Override
            public void onDelete(DragMediaView v) {
                removeDragView();
            }

            @Override
            public void onFlip() {

            }

            @Override
            public void onCopy() {

            }
        });
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {
            @Override
            public void onRectChange() {
                RectF cRectF = dragView.getSrcRectF();
                if (mDragBorderLineView != null) {
                    // The guide is on when the overlay center lies within OFF_PIXIL of the
                    // container's middle. For example, with a width of 1080 the middle is 540, and
                    // a center x of 530 is 10px off, inside a 20dp tolerance.
                    int wpW = mLinearWords.getWidth() / 2;
                    Point gRectCenter = dragView.getCenter();
                    //横居中线
                    boolean isHorLine = false;
                    if (Math.abs(gRectCenter.x - wpW) < OFF_PIXIL) {
                        isHorLine = true;
                    }
                    mDragBorderLineView.drawHorLine(isHorLine);

                    //竖居中线
                    boolean isVeLine = false;
                    int wpH = mLinearWords.getHeight() / 2;
                    if (Math.abs(gRectCenter.y - wpH) < OFF_PIXIL) {
                        isVeLine = true;
                    }
                    mDragBorderLineView.drawVerLine(isVeLine);
                    if (isHorLine || isVeLine) {
                        // Vibrates at most once per second, and only after the center has moved
                        // more than OFF_PIXIL from the last vibration point, so resting on a guide
                        // does not buzz repeatedly.
                        if (System.currentTimeMillis() - nLastVibTime > 1000 && (Math.abs(nLastX - gRectCenter.x) > OFF_PIXIL || Math.abs(nLastY - gRectCenter.y) > OFF_PIXIL)) {
                            nLastVibTime = System.currentTimeMillis();
                            nLastX = gRectCenter.x;
                            nLastY = gRectCenter.y;
                            Utils.onVibrator(getActivity());
                        }

                    }
                }

                mShowRectF = cRectF;
                // The overlay's angle is negated for the media; keyframed media get every frame
                // shifted, while plain media take the rectangle and angle directly.
                int angle = dragView.getRotateAngle();
                mAngle = -angle;
                if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() > 0) {
                    fixAnimPointF(angle, cRectF);
                } else {
                    mMediaObject.setShowAngle((int) mAngle);
                    mMediaObject.setShowRectF(cRectF);
                    mMediaObject.refresh();
                }


            }

            // Fields of the listener object, so they persist between onRectChange calls.
            int nLastX = 0;//上一次震动点X
            int nLastY = 0;//上一次震动点Y
            //震动时间
            long nLastVibTime = 0;
            //最大震动点偏差
            final int OFF_PIXIL = CoreUtils.dpToPixel(20);

            @Override
            public void onTouchUp() {
                if (mDragBorderLineView != null) {
                    mDragBorderLineView.drawHorLine(false);
                    mDragBorderLineView.drawVerLine(false);
                }
            }
        });
        // Uses the scene's hash as the view id.
        dragView.setId(mScene.hashCode());
        mLinearWords.addView(dragView);
    }

    /**
     * Finds the keyframe in effect at the playhead and sizes the overlay from that frame's pixel
     * rectangle and destination angle.
     */
    private void initDragViewByAnim(MediaObject mediaObject, int[] originWidthHeight) {
        // Playhead position relative to the scene start, converted to seconds to match the frames'
        // getAtTime.
        float time = MiscUtils.ms2s(mVideoEditorHandler.getCurrentPosition() - nTimeLineFrom);

        final MediaAnimParam animParam = ((VideoOb) mediaObject.getTag()).getAnimParam();
        int fc = animParam.getList().size();
        nFrameIndex = 0;
        for (; nFrameIndex < fc; nFrameIndex++) {
            if (animParam.getList().get(nFrameIndex).getAnimationObject().getAtTime() > time) {
                break;
            }
        }
        // The loop stops at the first frame starting after the playhead, so subtracting one gives
        // the last frame at or before it. For times 0, 1 and 2 with a playhead at 1.5, the loop
        // breaks at 2 and the result is 1; before every frame the index clamps to 0, and after
        // every frame it is fc-1.
        nFrameIndex = Math.max(0, Math.min(fc - 1, nFrameIndex - 1));

        MediaAnimParam.IFrame sFrame = animParam.getList().get(nFrameIndex);
        float dstAngle = sFrame.getDstAngle();
        AnimationObject vAnim = mediaObject.getAnimGroupList().get(0).getAnimationObjectList().get(nFrameIndex);

        // Scales the normalized corners to pixels, then rotates the top-left and bottom-right
        // corners by -dstAngle around their center to get an axis-aligned rectangle for the
        // overlay.
        PointF kLt = new PointF(vAnim.getLt().x * previewWidth, vAnim.getLt().y * previewHeight);
        PointF kRb = new PointF(vAnim.getRb().x * previewWidth, vAnim.getRb().y * previewHeight);
        PointF vCenter = new PointF((kLt.x + kRb.x) * 0.5f, (kLt.y + kRb.y) * 0.5f);

        Matrix vm = new Matrix();
        vm.setRotate(-dstAngle, vCenter.x, vCenter.y);

        float[] af = new float[2];
        float[] bf = new float[2];
        float[] sLt = new float[]{kLt.x, kLt.y};
        float[] sRb = new float[]{kRb.x, kRb.y};
        vm.mapPoints(af, sLt);
        vm.mapPoints(bf, sRb);

        Rect vRect = new Rect((int) af[0], (int) af[1], (int) bf[0], (int) bf[1]);

        AnimationObject vSections = sFrame.getAnimationObject();
        // The same unrotation applied to the frame's own animation object gives lastLinePx, the
        // reference width for the zoom factor.
        PointF kLt1 = new PointF(vSections.getLt().x * previewWidth, vSections.getLt().y * previewHeight);
        PointF kRb1 = new PointF(vSections.getRb().x * previewWidth, vSections.getRb().y * previewHeight);
        PointF vCenter1 = new PointF((kLt1.x + kRb1.x) * 0.5f, (kLt1.y + kRb1.y) * 0.5f);

        Matrix vm1 = new Matrix();
        vm1.setRotate(-sFrame.getAngle(), vCenter1.x, vCenter1.y);
        float[] af1 = new float[2];
        float[] bf1 = new float[2];
        float[] sLt1 = new float[]{kLt1.x, kLt1.y};
        float[] sRb1 = new float[]{kRb1.x, kRb1.y};
        vm1.mapPoints(af1, sLt1);
        vm1.mapPoints(bf1, sRb1);
        lastLinePx = new Rect((int) af1[0], (int) af1[1], (int) bf1[0], (int) bf1[1]).width();

        dragView = new DragMediaView(mLinearWords.getContext(), dstAngle, originWidthHeight, vRect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Sizes the overlay from the media's show rectangle. An empty or exactly 1-by-1 rectangle is
     * replaced by the unit rectangle zoomed by 0.80, which is stored on the media; otherwise the
     * media's own non-empty show rectangle is used.
     */
    private void initDragViewByRect(MediaObject mediaObject, int[] originWidthHeight) {
        RectF showRect = MediaAnimHandler.getShowRectF(mediaObject, previewWidth, previewHeight);
        if (showRect.isEmpty() || (showRect.width() == showRect.height() && showRect.width() == 1f)) {
            showRect = MiscUtils.zoomRectF(new RectF(0, 0, 1f, 1f), 0.80f, 0.80f);
            mediaObject.setShowRectF(showRect);
            mediaObject.refresh();
        } else {
            RectF reall = mediaObject.getShowRectF();
            if (reall != null && !reall.isEmpty()) {
                showRect = reall;
            }
        }
        Rect rn = rectF2Px(showRect, previewWidth, previewHeight);

        // The show angle is negated because the overlay rotates in the opposite sense, matching
        // the negation in onRectChange.
        dragView = new DragMediaView(mLinearWords.getContext(), -mediaObject.getShowAngle(), originWidthHeight, rn, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Truncates fractional coordinates to pixels; for example, left 0.1 at width 1080 becomes 108.
     */
    private Rect rectF2Px(RectF rectF, int width, int height) {
        return new Rect((int) (rectF.left * width), (int) (rectF.top * height), (int) (rectF.right * width), (int) (rectF.bottom * height));
    }

    /**
     * Applies the overlay's move, turn and scale to every keyframe. The offsets are measured
     * against the unrotated rectangle of the frame at nFrameIndex.
     */
    private void fixAnimPointF(int dstAngle, RectF rectF) {
        final MediaAnimParam animParam = ((VideoOb) mMediaObject.getTag()).getAnimParam();

        int fc = animParam.getList().size();

        MediaAnimParam.IFrame sFrame = animParam.getList().get(nFrameIndex);
        // Frames are copied rather than changed, so every call starts from the same base; dx, dy,
        // angle2 and zoom are therefore totals since the overlay was built, not increments.
        AnimationObject vSection = sFrame.getAnimationObject().copy();

        Point vClipLt = new Point((int) (vSection.getLt().x * previewWidth), (int) (vSection.getLt().y * previewHeight));
        Point vClipRt = new Point((int) (vSection.getRt().x * previewWidth), (int) (vSection.getRt().y * previewHeight));
        Point vClipRb = new Point((int) (vSection.getRb().x * previewWidth), (int) (vSection.getRb().y * previewHeight));
        Point vClipLb = new Point((int) (vSection.getLb().x * previewWidth), (int) (vSection.getLb().y * previewHeight));
        float angle = sFrame.getAngle();
        PointF clipCenter = new PointF((vClipLt.x + vClipRb.x) * 0.5f, (vClipLt.y + vClipRb.y) * 0.5f);
        Matrix cm = new Matrix();
        cm.setRotate(-angle, clipCenter.x, clipCenter.y);

        float[] lt = new float[2];
        float[] rb = new float[2];
        float[] sopLt = new float[]{vClipLt.x, vClipLt.y};
        float[] sopRb = new float[]{vClipRb.x, vClipRb.y};
        cm.mapPoints(lt, sopLt);
        cm.mapPoints(rb, sopRb);

        Rect maRectShow = new Rect((int) lt[0], (int) lt[1], (int) rb[0], (int) rb[1]);
        // Rotation added by the user relative to the frame's own angle.
        float angle2 = dstAngle - angle;
        // Ratio of the new pixel width to the starting width; for example, 0.5 of 1080 is 540, and
        // against a lastLinePx of 360 that gives 1.5.
        float zoom = rectF.width() * previewWidth / lastLinePx;

        // Pixel shift from the frame's current center to the overlay's center, applied equally to
        // every frame.
        int dx = (int) (rectF.centerX() * previewWidth - maRectShow.centerX());
        int dy = (int) (rectF.centerY() * previewHeight - maRectShow.centerY());

        final List<AnimationObject> list = new ArrayList<>();
        for (int i = 0; i < fc; i++) {
            MediaAnimParam.IFrame kFrame = animParam.getList().get(i);
            AnimationObject vSection1 = kFrame.getAnimationObject().copy();
            float angle3 = kFrame.getAngle();
            angle3 = MediaAnimHandler.fixAnimPointFs(i, vSection1, dx, dy, previewWidth, previewHeight, angle2,
                    angle3, zoom);
            // fixAnimPointFs returns each frame's adjusted angle, which is stored as its
            // destination angle while the adjusted copy goes into the new list.
            kFrame.setDstAngle(angle3);
            list.add(vSection1);
        }
        // Replaces the media's keyframes with the adjusted copies and refreshes the preview.
        mMediaObject.setAnimationObjectList(list);
        mMediaObject.refresh();

    }

    /**
     * Binds the settings tag, restores the color, style and blur controls from it, and installs
     * their listeners.
     */
    private void init() {

        Object obj = mScene.getTag();
        if (obj instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) obj;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }

        mNewBlur = mParam.getBgBlur();
        mTempBlur = mNewBlur;
        int bgColor = mScene.getBackgroundColor();
        // Integer.MIN_VALUE means the scene has no background color. mColorPosition takes the
        // index even when it is -1, but the strip is checked and mTempColor set only for a color
        // found in the strip.
        if (bgColor != Integer.MIN_VALUE) {
            int nIndex = mCdsColor.getIndex(bgColor);
            mColorPosition = nIndex;

            if (nIndex >= 0) {
                mTempColor = bgColor;
                mCdsColor.setCheckIndex(nIndex);
            }
        }

        //颜色
        mCdsColor.setColorChangedListener(new ColorPicker.IColorListener() {
            @Override
            public void getColor(int color, int position) {
                // Records COLOR as the pending mode and previews the color at once.
                mTempStatue = COLOR;
                mColorPosition = position;
                mTempColor = color;
                updateColorBG(color);
            }
        });
        //模板

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvStyle.setLayoutManager(manager);
        mImgAdapter = new ImageAdapter(getContext());
        mImgAdapter.setOnItemClickListener(new OnItemClickListener<IStyle>() {


            @Override
            public void onItemClick(int position, IStyle bean) {
                mTempStatue = STYLE;

                // Item 0 clears the background, item 1 opens the album picker whose result arrives
                // in onActivityResult, and later items apply their asset.
                if (position == 0) {
                    setStyle(null);
                } else if (position == 1) {
                    SelectMediaActivity.appendMedia(getContext(), true, 2, 1, REQUESTCODE_FOR_BG);
                } else {
                    setStyle(bean.getAssetFile());
                }

            }
        });
        mRvStyle.setAdapter(mImgAdapter);
        getStyle();

        //模糊
        mSbBlur.setIsAlwayPrompt(false);
        mSbBlur.setProgressColor(0xFFFFFFFF);
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to strength, so 35 becomes 0.35; only user drags update the
                // preview, so the setProgress call below does not rebuild the background.
                mNewBlur = progress / 100f;
                if (fromUser) {
                    setFilter(mNewBlur);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the strength to the settings only when the drag ends, with the stored
                // color reset to white.
                mTempStatue = BLUR;
                int progress = seekBar.getProgress();
                mNewBlur = progress / 100f;
                mParam.setColor(0xffffffff);
                mParam.setBgBlur(mNewBlur);
            }
        });
        // Shows the stored strength as progress, for example 0.35 as 35.
        mSbBlur.setProgress((int) (mNewBlur * 100));
    }

    /**
     * Loads the style list into both mImageList and the adapter.
     */
    private void getStyle() {
        mImageList = mModel.getImageList();
        mImgAdapter.addAll(mImageList, 0);
    }

    /**
     * Index 0 is none and index 1 the album entry; from index 2 come an optional picked image and
     * then the assets.
     */
    public ArrayList<IStyle> mImageList = new ArrayList<>();

    /**
     * Finds the views and wires cancel to onBack, confirm to onSure and the three tabs to
     * switchMenu.
     */
    private void initView() {
        isSwitch = false;

        mTvTitle = (TextView) $(R.id.tvBottomTitle);
        mTvTitle.setText(getString(R.string.canvas));
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        mBtnColor = (ExtTextView) $(R.id.btn_color);
        mBtnStyle = (ExtTextView) $(R.id.btn_style);
        mBtnBlur = (ExtTextView) $(R.id.btn_blur);
        $(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(COLOR);
            }
        });
        $(R.id.btn_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(STYLE);
                isSwitch = false;
            }
        });
        $(R.id.btn_blur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSwitch = false;
                switchMenu(BLUR);
            }
        });
        mLlColor = (LinearLayout) $(R.id.ll_color);
        mLlStyle = (LinearLayout) $(R.id.ll_style);
        mLlBlur = (LinearLayout) $(R.id.ll_blur);
        mCbAll = (CheckBox) $(R.id.cb_All);
        mCdsColor = (ColorDragScrollView) $(R.id.cds_color);
        mRvStyle = (RecyclerView) $(R.id.rv_style);
        mSbBlur = (ExtSeekBar2) $(R.id.sb_blur);
    }

    /**
     * 切换
     *
     * @param flagType 切换 1颜色 2模板 3模糊
     */
    private void switchMenu(int flagType) {
        // Hides every panel and greys every tab, then shows and highlights only the chosen one, so
        // exactly one panel is visible afterwards.
        mStatue = flagType;
        mLlColor.setVisibility(View.GONE);
        mLlStyle.setVisibility(View.GONE);
        mLlBlur.setVisibility(View.GONE);


        int mColorSelect3 = ContextCompat.getColor(getContext(), R.color.transparent_white);
        mBtnColor.setTextColor(mColorSelect3);
        mBtnStyle.setTextColor(mColorSelect3);
        mBtnBlur.setTextColor(mColorSelect3);
        int mColorSelected = ContextCompat.getColor(getContext(), R.color.main_orange);

        if (mStatue == COLOR) {
            mLlColor.setVisibility(View.VISIBLE);
            if (mColorPosition < 0) {
                mColorPosition = 1;
            }
            mCdsColor.setCheckIndex(mColorPosition);
            // Reapplies a previously picked color so the preview matches the strip.
            if (mTempColor != -2) {
                updateColorBG(mTempColor);
            }
            mBtnColor.setTextColor(mColorSelected);

        } else if (mStatue == STYLE) {
            if (mStylePosition == 1) {
                mStylePosition = 2;
            }
            mImgAdapter.setCheck(mStylePosition);
            mLlStyle.setVisibility(View.VISIBLE);
            // Reapplies the confirmed style path and captures it in mTempStylePath for a later
            // cancel.
            setStyle(mTempPath);
            mBtnStyle.setTextColor(mColorSelected);
            mTempStylePath = mTempPath;

        } else if (mStatue == BLUR) {
            mLlBlur.setVisibility(View.VISIBLE);
            // Builds or updates the blurred background, then drops the reference so the next
            // slider change creates a new blurred copy.
            setFilter(mNewBlur);
            mBtnBlur.setTextColor(mColorSelected);
            mBlurMedia = null;
        }


        // Pauses playback on every tab switch.
        mVideoEditorHandler.getEditor().pause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IVideoEditorHandler.
        mVideoEditorHandler = (IVideoEditorHandler) context;
    }

    /**
     * Leaves without prompting only when no change is detected; otherwise onShowAlert asks before
     * undoing.
     */
    public void onBack() {
        String defBg = null;
        MediaObject defMedia = mScene.getBackground();
        if (defMedia != null) {
            defBg = defMedia.getMediaPath();
        }
        // flag turns false when the scene's background media has a path that differs from the path
        // stored in the settings.
        boolean flag = true;
        if (!TextUtils.isEmpty(defBg)) {
            flag = TextUtils.equals(mParam.getBgPath(), defBg);
        }
        if (isSwitch //是否切换过底部菜单
                || !flag //判断是否更改过图片模板
                || mScene.getBackground() != mScene.getBackground()
                || mParam.getAngle() != mAngle
                || mParam.getColor() != mNewColor
                || (mShowRectF != null && !mShowRectF.equals(mParam.getMediaShowRectF()))
                ) {
            onShowAlert();
            return;
        }

        // With no drag recorded, restore still reapplies the stored show rectangle and angle and
        // the backed-up background before leaving.
        if (mShowRectF == null) {
            restore();
        }

        removeDragView();

        mVideoEditorHandler.onBack();
    }

    /**
     * The first call builds a media from the same file as the scene's media, copying its trim,
     * clip, angle and converted show angle, and installs it as the expanded background. Later
     * calls only change the filter strength on that object. A failure to build it is printed and
     * leaves the background unchanged.
     */
    private void setFilter(float progress) {
        try {
            if (mBlurMedia == null) {
                mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                mBlurMedia.setTimeRange(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd());
                mBlurMedia.setClipRectF(mMediaObject.getClipRectF());
                mBlurMedia.setAngle(mMediaObject.getAngle());
                mBlurMedia.setShowAngle(Utils.getBGShowAngle(mMediaObject.getShowAngle()));
                mBlurMedia.changeFilter(65548, progress);
                mBlurMedia.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);

                mScene.setBackground(mBlurMedia);
                mVideoEditorHandler.getEditorVideo().updateScene(mScene);
            } else {
                mBlurMedia.changeFilter(65548, progress);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the reference after removal so that repeated calls and setDragViewControl do nothing
     * once the overlay is gone.
     */
    private void removeDragView() {
        if (mLinearWords != null && dragView != null) {
            mLinearWords.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * The cancel button does nothing. Confirming undoes the edits of the current menu, removes the
     * overlay and navigates back.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(getActivity(),
                mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (mStatue == COLOR) {
                            resetColorMode();

                        } else if (mStatue == STYLE) {
                            setImage();

                        } else if (mStatue == BLUR) {
                            resetBlur();
                        }

                        removeDragView();
                        mVideoEditorHandler.onBack();
                    }
                }, false, null).show();

    }

    /**
     * Restores the scene, puts the slider back and reports zero blur for this scene only.
     */
    private void resetBlur() {
        restore();
        mSbBlur.setProgress((int) (mTempBlur * 100));
        if (mListener != null) {
            mListener.onBlur(nSceneIndex, mScene, 0f, false);
        }
    }

    /**
     * Restores the scene and reports Integer.MIN_VALUE, the same no-color value that init checks
     * for.
     */
    private void resetColorMode() {
        restore();
        if (mListener != null) {
            mListener.onColor(nSceneIndex, mScene, Integer.MIN_VALUE, false);
        }
    }

    /**
     * Reapplies the show angle and rectangle from the settings, which only onSure writes. The
     * background comes from the backup: its color in COLOR mode or when the backup had no media,
     * otherwise its media. The working fields are then resynced from the settings.
     */
    private void restore() {
        RectF showRectF = mParam.getMediaShowRectF();
        mMediaObject.setShowAngle(mParam.getAngle());
        mMediaObject.setShowRectF(showRectF);
        mMediaObject.refresh();
        MediaObject bg = mBackup.getBackground();
        if (bg == null || mStatue == COLOR) {
            mScene.setBackground(mBackup.getBackgroundColor());
        } else {
            mScene.setBackground(bg);
        }
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
        mNewColor = mParam.getColor();
        mNewBlur = mParam.getBgBlur();
        mAngle = mParam.getAngle();
    }


    /**
     * Writes the captured style path before restore so that the listener receives it along with
     * the restored scene.
     */
    private void setImage() {
        mParam.setBgPath(mTempStylePath);
        restore();
        if (mListener != null) {
            mListener.onImage(nSceneIndex, mScene, mTempStylePath, false);
        }
    }

    /**
     * Clears the path and sets the blur to -1 so the settings record color as the active
     * background kind.
     */
    private void updateColorBG(int color) {
        isSwitch = true;
        mNewColor = color;
        mParam.setColor(color);
        //恢复选中的是颜色还是图片
        mParam.setBgPath(null);
        mParam.setBgBlur(-1f);
        mScene.setBackground(color);
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
    }

    /**
     * Previews a style. An empty path removes the background; otherwise the file becomes an
     * expanded background media. The stored path is written only by onSure, and a file that fails
     * to load leaves the previous background.
     */
    private void setStyle(String path) {
        mParam.setColor(0xffffffff);
        mParam.setBgBlur(-1f);
        if (TextUtils.isEmpty(path)) {
            mScene.setBackground(null);
            mParam.setBgPath(null);
        } else {
            try {
                MediaObject mediaObject = new MediaObject(getContext(), path);
                mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mScene.setBackground(mediaObject);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
    }


    /**
     * Saves the drag result and reports the current mode only when a listener is set. It then
     * clears the state of the modes not last edited, adopts the edited mode and leaves.
     */
    private void onSure() {
        if (mListener != null) {
            mParam.setAngle((int) mAngle);
            mParam.setMediaShowRectF(mShowRectF);
            if (mStatue == COLOR) {
                mListener.onColor(nSceneIndex, mScene, mNewColor, mCbAll.isChecked());

            } else if (mStatue == STYLE) {
                int position = mImgAdapter.getChecked();
                String bg = null;
                // Indices 0 and 1 are the none and album entries, so only index 2 and above carry
                // a path.
                if (position >= 2) {
                    bg = mImageList.get(mImgAdapter.getChecked()).getAssetFile();
                }
                mStylePosition = position;
                mTempPath = bg;
                mParam.setBgPath(bg);
                mListener.onImage(nSceneIndex, mScene, bg, mCbAll.isChecked());
            } else if (mStatue == BLUR) {
                mListener.onBlur(nSceneIndex, mScene, mNewBlur, mCbAll.isChecked());
            }

        }
        // For example, after a blur edit the style and color choices are reset, so reopening those
        // tabs starts from their defaults.
        if (mTempStatue == COLOR) {//颜色
            mStylePosition = 0;
            mTempPath = null;
            mTempBlur = 0f;
        } else if (mTempStatue == STYLE) {
            mTempBlur = 0f;
            mTempColor = -2;
            mColorPosition = -1;
        } else if (mTempStatue == BLUR) {
            mStylePosition = 0;
            mTempColor = -2;
            mColorPosition = -1;
            mTempPath = null;
        }
        if (mTempStatue != -1) {
            mStatue = mTempStatue;
        }

        removeDragView();
        mVideoEditorHandler.onSure();
    }


    public void setListener(OnBackgroundListener l) {
        mListener = l;
    }

    /**
     * Takes the first picked path. If slot 2 already holds a picked file, whose path starts with
     * "/", it is replaced; otherwise the path is inserted so the assets shift right. The list is
     * then re-added to the adapter from index 2 and the path previewed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && list.size() > 0) {
                String path = list.get(0);
                if (mImageList.get(2).getAssetFile().startsWith("/")) {
                    mImageList.set(2, new IStyle(path, path));
                } else {
                    mImageList.add(2, new IStyle(path, path));
                }
                mImgAdapter.addAll(mImageList, 2);
                setStyle(list.get(0));

            }
        }
    }

    /**
     * Passes the flag through only while the overlay exists.
     */
    public void setDragViewControl(boolean isControl) {
        if (dragView != null) {
            dragView.setControl(isControl);
        }
    }


    /**
     * 更新媒体区域数据
     */
    public void swtichMedia(int nSceneIndex, Scene sc, int nCurrentTime) {

        if (sc != null) {
            this.nSceneIndex = nSceneIndex;
            mScene = sc;
            nTimeLineFrom = nCurrentTime;

            mBackup = mScene.copy();
            mMediaObject = mScene.getAllMedia().get(0);
            mMediaObject.setClearImageDefaultAnimation(true);
            removeDragView();

            initDrag();
        }

    }

    public void setDragBorderLineView(DragBorderLineView dragBorderLineView) {
        this.mDragBorderLineView = dragBorderLineView;
    }

    public void setLinearWords(FrameLayout linearWords) {
        this.mLinearWords = linearWords;
    }

    /**
     * Passed back to every listener call.
     */
    public int nSceneIndex = 0;
    /**
     * Read from mLinearWords in initDrag and used to convert between normalized and pixel
     * coordinates.
     */
    public int previewWidth, previewHeight;
    /**
     * Subtracted from the playback position before it is converted to seconds in
     * initDragViewByAnim.
     */
    public int nTimeLineFrom = 0;

    /**
     * Receives the final background choice; isAllDo comes from mCbAll on confirm and is false on
     * cancel.
     */
    public interface OnBackgroundListener {

        void onColor(int nSceneIndex, Scene sc, int backgroundColor, boolean isAllDo);

        void onImage(int nSceneIndex, Scene sc, String backgroundPath, boolean isAllDo);

        void onBlur(int nSceneIndex, Scene sc, float blurradio, boolean isAllDo);
    }

}
