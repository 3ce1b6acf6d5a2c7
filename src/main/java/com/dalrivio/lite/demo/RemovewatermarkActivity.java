/*
 * Runs a watermark-removal editing screen. It takes one Scene from the launching Intent and builds
 * a VirtualVideo from that scene plus any dewatermark regions held in TempVideoParams, then plays
 * it in a VirtualVideoView while an OSDToolFragment receives taps and back/next clicks. Startup
 * runs onCreate, then init (storage permission check), then onInitialized (scene list, views,
 * first reload, preview sizing); the first onPlayerPrepared callback then calls initType, which
 * mounts the fragment for the "OSD" type. Playback events reach registered listeners in
 * milliseconds. Export goes through ExportHandler and reuses reload(VirtualVideo) to fill the
 * exported video.
 */
package com.dalrivio.lite.demo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.fragment.OSDToolFragment;
import com.dalrivio.lite.ui.extrangseekbar.PopupDottedTips;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;
import com.dalrivio.publik.listener.ExitListener;
import com.dalrivio.publik.listener.IMainBarCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.util.ArrayList;
import java.util.List;

public class RemovewatermarkActivity extends LiteBaseActivity implements ILiteVideoEditorHandler, IParamHandler,
        IMainBarCallBack, VideoHandleListener {
    /**
     * Intent extra key for the screen type; newInstance writes the same literal and onInitialized
     * reads it back into mType.
     */
    public static final String TYPE = "type";
    /**
     * The only type initType accepts; any other value finishes the activity.
     */
    public static final String TYPE_OSD = "OSD";
    /**
     * Last known playback position in milliseconds; onGetCurrentPosition and seekTo update it, and
     * start resets it to 0 near the end.
     */
    public int mCurrentTime;
    public VirtualVideo mVirtualVideo;
    public PreviewFrameLayout mPlayerContainer;
    public VirtualVideoView mVirtualVideoView;
    public PopupDottedTips popupDottedTips;
    /**
     * Created in onInitialized just before fixPreviewSize, which passes it to
     * getMediaObjectOutSize and reads the result back from it.
     */
    public VirtualVideo.Size mNewSize;

    /**
     * 预览宽高比
     */
    public float mPreviewAsp = 0f;
    /**
     * 首次准备完成时初始化类型
     */
    public boolean isFirst = true;

    /**
     * Returned by getParamData; its duration is set at the end of onInitialized, and onDestroy
     * sets it to null.
     */
    public IParamDataImp mParamDataImp = new IParamDataImp();

    /**
     * Holds the scene from the launching Intent; preview, export and snapshot editors are all
     * filled from this list.
     */
    public List<Scene> mSceneList = new ArrayList<>();
    public OSDToolFragment mOSDFragment;
    /**
     * On ACTION_DOWN, passes the tap position inside the player container to the fragment for
     * selection; returning false leaves the event to other handlers.
     */
    public View.OnTouchListener VodeoOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float event_X = event.getX(); // Vodeo上点击的位置
            float event_Y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOSDFragment != null) {
                mOSDFragment.OsdSelect(event_X, event_Y);
            }
            return false;
        }
    };
    /**
     * Listeners keyed by their hashCode; each gets prepared, completion and position events, with
     * times in milliseconds. onDestroy clears it and sets it to null.
     */
    public SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<IVideoEditorHandler.EditorPreivewPositionListener>();
    /**
     * Total length in milliseconds, set on each prepare; while it is 0, seekTo does not clamp at
     * the end and start does not rewind.
     */
    public int mDuration = 0;
    public RelativeLayout mPreviewContainer;

    public FrameLayout mLinearWords;
    public RelativeLayout RelativeLayout;
    /**
     * Message code for mHandler: onSure sends it, and handleMessage then closes the loading
     * dialog, pauses and calls prepareExport on the thread that created the handler.
     */
    public int EXPORT = 20;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EXPORT) {
                SysAlertDialog.cancelLoadingDialog();
                pause();
                prepareExport();
            }

        }
    };

    /**
     * The aspect ratio passed to ExportHandler uses + 0.0f to force float division, so a 1280x720
     * view gives 1.777 rather than 1. Cancelling rebuilds the preview; addData fills the export's
     * VirtualVideo with the same scenes and marks as the preview.
     */
    private void export() {
        pause();
        ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.ExportCallBack() {

            @Override
            public void onCancel() {
                reload(false);
            }

            @Override
            public void addData(VirtualVideo mMediaObject) {
                reload(mMediaObject);
            }
        });
        exportHandler.onExport(mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0.0f), true);
    }

    /**
     * Requires mNewSize to exist. The preview's maximum side goes in as width with height 0, and
     * the ratio is read from the size afterwards; a 1080x1920 result gives 0.5625 instead of
     * integer 0.
     */
    private void fixPreviewSize() {
        // 按素材输出尺寸计算预览宽高比
        mNewSize.set(mVirtualVideoView.getPreviewMaxWH(), 0);
        VirtualVideo.getMediaObjectOutSize(mSceneList, 0.0f, mNewSize);
        mPreviewAsp = mNewSize.width / (mNewSize.height + 0.0f);
    }

    /**
     * On API 23 and above, a denied write-storage permission shows a toast and finishes without
     * calling onInitialized. Older versions skip the runtime check and go straight on.
     */
    private void init() {
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                onToast(R.string.veliteuisdk_un_allow_video_photo);
                finish();
            } else {
                onInitialized();
            }
        } else {
            onInitialized();
        }
    }

    /**
     * Back presses passed through this handler are ignored here.
     */
    public IFragmentHandler iMosaicHandler = new IFragmentHandler() {

        @Override
        public void onBackPressed() {
        }
    };
    /**
     * Holds the last value passed to mExitListener.exit.
     */
    public int mExit = 0;

    /**
     * The context is cast to Activity, so it must be one; the scene and type go into the extras
     * that onInitialized reads, and the result comes back under requestCode.
     */
    public static void newInstance(Context context, Scene scene, String type, int requestCode) {
        Intent intent = new Intent(context,
                RemovewatermarkActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public ExitListener mExitListener = new ExitListener() {

        @Override
        public void exit(int from) {
            mExit = from;
        }
    };
    public String mType = null;

    /**
     * Runs once, from the first onPlayerPrepared. For OSD it sets the dewatermark title and mounts
     * the fragment; for any other type it calls finish, and the title id stays 0.
     */
    @SuppressLint("WrongConstant")
    private void initType(String type) {
        int title = 0;
        if (TYPE_OSD.equals(type)) {
            title = R.string.veliteuisdk_dewatermark;
            onOSD();
        } else {
            finish();
        }
        initDemoTitleBar(title);
    }

    /**
     * mVirtualVideo is created here, before onInitialized calls reload, which resets and fills it.
     */
    private void initView() {
        mVirtualVideo = new VirtualVideo();
        mPlayerContainer = $(R.id.rlPlayerContainer);
        mPreviewContainer = $(R.id.rlPreview);
        RelativeLayout = $(R.id.RelativeLayout);
        mVirtualVideoView = $(R.id.epvPreview);
        mLinearWords = $(R.id.linear_words);
        // On ACTION_DOWN this assumes the video view is centered horizontally in the layout, and
        // centered vertically in the layout height minus dp_254. A tap more than dp_30 outside
        // those bounds clears the fragment's edit UI. Any down also dismisses the tips popup, and
        // every event is consumed.
        RelativeLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x_up = event.getX(); // 触摸的位置
                float y_up = event.getY();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    int width = mVirtualVideoView.getWidth();
                    int height = mVirtualVideoView.getHeight();

                    int width_relativeLayout = RelativeLayout.getWidth();
                    int height_relativeLayout = RelativeLayout.getHeight();

                    int roundButton_width = (int) getResources().getDimension(R.dimen.dp_30);

                    // Example in pixels: a layout 1800 high with dp_254 at 700 leaves 1100; a
                    // 600-high video gives CC_width_height = 250, so taps above 250 - dp_30 or
                    // below 850 + dp_30 count as outside.
                    int height_RelativeLayout = height_relativeLayout - (int) getResources().getDimension(R.dimen.dp_254);
                    int CC_width_height = (height_RelativeLayout - height) / 2;
                    int BB_width_width = (width_relativeLayout - width) / 2;

                    if (mOSDFragment != null && (x_up < BB_width_width - roundButton_width || x_up > width + BB_width_width + roundButton_width || y_up < CC_width_height - roundButton_width || y_up > CC_width_height + height + roundButton_width)) {
                        mOSDFragment.onNoneEditUI();
                    }
                    if (null != popupDottedTips) {
                        popupDottedTips.dismissPopOSD();
                    }
                }
                return true;
            }
        });
        mPlayerContainer.setOnTouchListener(VodeoOnTouchListener);

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                // Converted with Utils.s2ms to the millisecond units used by seekTo, start and the
                // listeners.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mCurrentTime = 0;
                // Later prepares, such as those after reload, skip initType, so the fragment is
                // mounted only once.
                if (isFirst) {
                    isFirst = false;
                    initType(mType);
                }
                SysAlertDialog.cancelLoadingDialog();
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPrepred();
                }
                notifyCurrentPosition(Utils.s2ms(mVirtualVideoView.getCurrentPosition()));
                int aa;
                int bb;
                float posY;
                fixWatermarkRect();

                // This local shadows the field. It reads a stored flag that defaults to true and
                // immediately writes false, so the tips popup appears only on the first prepare
                // while that flag stays unset.
                boolean isFirst = sharedPreferences.getBoolean("OSDisfirst", true);
                editor.putBoolean("OSDisfirst", false).commit();
                // Popup size and offset depend on the locale: Chinese uses dp_193 by dp_71 with
                // offset dp_193, and other locales use dp_250 by dp_120 with offset dp_154.
                if (BaseActivity.isZh(getBaseContext())) {
                    aa = (int) getResources().getDimension(R.dimen.dp_193);
                    bb = (int) getResources().getDimension(R.dimen.dp_71);
                    posY = getResources().getDimension(R.dimen.dp_193);
                } else {
                    aa = (int) getResources().getDimension(R.dimen.dp_250);
                    bb = (int) getResources().getDimension(R.dimen.dp_120);
                    posY = getResources().getDimension(R.dimen.dp_154);
                }
                int xOff = (int) posY;
                if (isFirst) {
                    popupDottedTips = new PopupDottedTips(getBaseContext(), R.layout.veliteuisdk_popup_osd_tips,
                            aa, bb);
                    popupDottedTips.showPopup(mVirtualVideoView, 0, xOff, Gravity.CENTER);
                    // mOSDFragment was set by initType earlier in this same first callback when
                    // the type is OSD.
                    mOSDFragment.setRemovewatermarkActivity(RemovewatermarkActivity.this);
                }
            }

            @Override
            public void onPlayerCompletion() {
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
                }
            }

            @Override
            public boolean onPlayerError(int errCode, int extra) {
                Log.e(TAG, "Player error:" + errCode + "," + extra);
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(RemovewatermarkActivity.this, "",
                        getString(R.string.veliteuisdk_preview_error),
                        getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onGetCurrentPosition(float time) {
                mCurrentTime = Utils.s2ms(time);
                notifyCurrentPosition(mCurrentTime);
            }
        });

    }

    /**
     * Each listener gets the position and a total read fresh from the view, not the cached
     * mDuration.
     */
    private void notifyCurrentPosition(int currentTime) {
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            mSaEditorPostionListener.valueAt(i)
                    .onEditorGetPosition(currentTime, Utils.s2ms(mVirtualVideoView.getDuration()));
        }
    }

    /**
     * Order matters here. A missing scene finishes the activity before any view is bound. initView
     * must come before reload, which uses the view and video, and mNewSize must exist before
     * fixPreviewSize. The runnable is posted so the container size is read later from the UI
     * queue, not before layout.
     */
    private void onInitialized() {
        Scene temp = getIntent().getParcelableExtra("intent_extra_scene");
        if (null == temp) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }

        mSceneList.add(temp);

        initView();
        mType = getIntent().getStringExtra("type");
        reload(false);
        mNewSize = new VirtualVideo.Size(0, 0);
        fixPreviewSize();
        mPlayerContainer.setAspectRatio(mPreviewAsp);
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        mPreviewContainer.post(new Runnable() {

            @Override
            public void run() {
                CommonStyleUtils.init(mPreviewContainer.getWidth(), mPreviewContainer.getHeight());
            }
        });
        // The scene's length is converted to milliseconds once and shared with TempVideoParams and
        // mParamDataImp.
        int duration = Utils.s2ms(temp.getDuration());
        TempVideoParams.getInstance().checkParams(duration);
        TempVideoParams.getInstance().setEditingVideoDuration(duration);
        showWatermark(mPreviewContainer);
        mParamDataImp.setDuration(duration);
    }

    /**
     * Turns off auto-repeat, locks portrait orientation and pauses. The fragment is created only
     * if absent, then shown in R.id.tmp with mosaic mode off.
     */
    private void onOSD() {
        mVirtualVideoView.setAutoRepeat(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pause();
        if (mOSDFragment == null) {
            mOSDFragment = OSDToolFragment.newInstance(true, true);
        }
        mOSDFragment.setHandler(iMosaicHandler);
        mOSDFragment.setMosaic(false);
        changeFragment(R.id.tmp, mOSDFragment);
    }

    /**
     * Confirmation dialog used by onBackPressed for types other than OSD: the cancel button's
     * listener does nothing, and the sure button dismisses the dialog and finishes, dropping any
     * edits.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, false, null).show();
    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Starts playback if it is paused, then applies the filter; an InvalidArgumentException is
     * printed and otherwise ignored.
     */
    @Override
    public void changeFilterLookup(VisualFilterConfig filterConfig, int filterType, String filterParams) {
        if (null != mVirtualVideoView) {
            if (!mVirtualVideoView.isPlaying()) {
                start();
            }

            try {
                mVirtualVideo.changeFilter(filterConfig);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Deprecated
    public void changeFilterType(int index, int effectId) {
        if (null != mVirtualVideoView) {
            if (!mVirtualVideoView.isPlaying()) {
                start();
            }
            mVirtualVideo.changeFilter(effectId);
        }
    }

    @Override
    public int getCurrentLookupIndex() {
        return mParamDataImp.getFilterIndex();
    }

    /**
     * Returns the position in milliseconds, or 0 once onDestroy has released the view.
     */
    @Override
    public int getCurrentPosition() {
        if (null != mVirtualVideoView) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    /**
     * Returns 1 rather than 0 when the view is gone; otherwise the duration in milliseconds.
     */
    @Override
    public int getDuration() {
        if (null == mVirtualVideoView) {
            return 1;
        }
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    /**
     * There is one scene, so the index is 0.
     */
    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public VirtualVideoView getEditor() {
        if (null != mVirtualVideoView) {
            return mVirtualVideoView;
        }
        return null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        if (null != mVirtualVideo) {
            return mVirtualVideo;
        }
        return null;
    }

    /**
     * Adds every scene, then for OSD adds each dewatermark region from TempVideoParams; a null
     * mark list adds no regions. The preview and export both fill their VirtualVideo this way.
     */
    private void reload(VirtualVideo mMediaObject) {
        int size = mSceneList.size();
        for (int i = 0; i < size; i++) {
            mMediaObject.addScene(mSceneList.get(i));
        }
        if (TYPE_OSD.equals(mType)) {
            List<DewatermarkObject> pWatermarkList = TempVideoParams.getInstance().getMarkList();
            if (pWatermarkList != null) {
                size = pWatermarkList.size();
                for (int i = 0; i < size; i++) {
                    mMediaObject.addDewatermark(pWatermarkList.get(i));
                }
            }
        }
    }

    @Override
    public IParamData getParamData() {
        return mParamDataImp;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    public VirtualVideo mSnapshotEditor;

    /**
     * Built on first call from scene copies with transitions cleared; later calls return the same
     * instance even if mSceneList changes.
     */
    @Override
    public VirtualVideo getSnapshotEditor() {
        if (mSnapshotEditor == null) {
            mSnapshotEditor = new VirtualVideo();
            for (Scene temp : mSceneList) {
                Scene copy = temp.copy();
                copy.setTransition(null);
                mSnapshotEditor.addScene(copy);
            }
        }
        return mSnapshotEditor;
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    @Override
    public boolean isPlaying() {
        return null != mVirtualVideoView && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * For OSD the fragment's left-click handling decides what happens; other types ask for
     * confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (TYPE_OSD.equals(mType)) {
            if (mOSDFragment != null) {
                mOSDFragment.onLeftClick();
            }
        } else {
            onShowAlert();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If AlvaZa is not initialized, the activity closes before any layout or player is
        // created.
        if (!AlvaZa.isInitialized()) {
            Log.e(TAG, "onCreate: AlvaZa not initialized!");
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_removewatermark);
        init();
    }

    /**
     * Releases shared singletons and data stores, cleans up the view before releasing the video,
     * and removes pending messages so a queued EXPORT cannot call prepareExport after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SysAlertDialog.cancelLoadingDialog();
        SubUtils.getInstance().recycle();
        TTFUtils.recycle();
        TTFData.getInstance().close();
        StickerData.getInstance().close();
        SubData.getInstance().close();
        FilterData.getInstance().close();
        CollageManager.recycle();

        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (null != mSaEditorPostionListener) {
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }
        mParamDataImp = null;
        mOSDFragment = null;
        TempVideoParams.getInstance().recycle();
        ThumbNailCache.getInstance().recycle();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * Forwards to the fragment's right-click handling only for OSD.
     */
    @Override
    public void onNextClick() {
        if (TYPE_OSD.equals(mType)) {
            mOSDFragment.onRightClick();
        }
    }

    /**
     * Export preparation is posted through mHandler rather than run inside this callback.
     */
    @Override
    public void onSure() {
        mHandler.sendEmptyMessage(EXPORT);
    }

    /**
     * INVISIBLE hides both title bars but keeps their layout space.
     */
    @Override
    public void onTitleBar(boolean show) {
        $(R.id.titlebar_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        $(R.id.llTitlebar).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != mOSDFragment && mOSDFragment.isVisible()) {
            mOSDFragment.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Pauses only while playing, so an already paused player is left as is.
     */
    @Override
    public void pause() {
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    /**
     * Keyed by hashCode, so unregistering needs an object with the same hash code, normally the
     * same listener.
     */
    @Override
    public void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener eEditorPreivewPosition) {
        mSaEditorPostionListener.append(eEditorPreivewPosition.hashCode(), eEditorPreivewPosition);
    }

    /**
     * Resets the view and the video, refills the video from the scene list and marks, then builds
     * it into the view; an InvalidStateException is printed and the preview is left as it is.
     */
    @Override
    public void reload(boolean paramBoolean) {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to 0..mDuration once the duration is known: with mDuration 10000, 12000 becomes 10000
     * and -50 becomes 0. No seek happens when the target equals the current position.
     */
    @Override
    public void seekTo(int progress) {
        progress = Math.max(progress, 0);
        if (mDuration > 0 && progress > mDuration) {
            progress = mDuration;
        }
        if (progress != getCurrentPosition()) {
            mVirtualVideoView.seekTo(Utils.ms2s(progress));
            mCurrentTime = progress;
        }
    }

    /**
     * Within 5 ms of the end playback restarts from 0: with mDuration 10000, a position of 9996
     * reaches 9995 and rewinds. It seeks, then starts.
     */
    @Override
    public void start() {
        if (mDuration > 0 && mCurrentTime >= mDuration - 5) {
            mCurrentTime = 0;
        }
        seekTo(mCurrentTime);
        mVirtualVideoView.start();
    }

    @Override
    public void stop() {
        mVirtualVideoView.stop();
    }

    @Override
    public void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener eEditorPreivewPosition) {
        mSaEditorPostionListener.remove(eEditorPreivewPosition.hashCode());
    }

    /**
     * This and the following overrides do nothing or return fixed values (no current scene, not
     * muted) on this screen.
     */
    @Override
    public void removeMvMusic(boolean pRemove) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onProportionChanged(float degree) {
    }

    @Override
    public void onBackgroundModeChanged(boolean blurMode) {
    }

    @Override
    public void onBackgroundColorChanged(int color) {
    }

    @Override
    public void changeAnimation(int AnimationPosition) {

    }

    @Override
    public void setAETemplateInfo(AETemplateInfo aeTemplateInfo) {

    }

    @Override
    public Scene getCurrenScene() {
        return null;
    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

}
