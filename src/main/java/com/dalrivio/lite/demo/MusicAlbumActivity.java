/*
 * Builds a photo-slideshow video from the image paths passed in the intent, previews it, and
 * exports it. The user can reorder, replace, crop, add or delete pictures, choose music, captions
 * and a filter, and pick an animation template. onCreate loads a default template from an asset
 * zip, initView wires the views, and init turns the paths into scenes. Every change goes through
 * onPrepareData and then reload(false). With a template, reload runs doRepeat, initAEList and
 * aeReload, which fills the picture layers, lays out the repeated animation blocks in addAE,
 * builds the player and records per-picture times. mScenes is the single source list; the template
 * media list, the block lists and mLayerList are all rebuilt from it on each reload. Player
 * callbacks then drive the seek bar, the time labels and the highlighted list item.
 */
package com.dalrivio.lite.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.ExtRadioButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.adapter.AESortMediaAdapter;
import com.dalrivio.lite.adapter.MusicAEAdapter;
import com.dalrivio.lite.ae.AETemplateUtils;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.ae.model.BackgroundMedia;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.fragment.MusicAEFragment;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.lite.model.LineAEFragmentInfo;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.HistoryMusicCloud;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.fragment.FilterFragmentLookupBase;
import com.dalrivio.publik.fragment.SubtitleFragment;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.IFixPreviewListener;
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.ui.VoisePlayingIcon;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.RecyclerUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.ThumbNailDownUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.ViewUtils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import e.p.b.e.StatusBarHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 音乐相册
 */

public class MusicAlbumActivity extends LiteBaseActivity implements
        ILiteVideoEditorHandler, VideoHandleListener {
    /**
     * Request code for the music pickers (local and video-sound tabs); onActivityResult turns the
     * returned track into mMusic. The same code is also handed to the subtitle fragment.
     */
    public static final int REQUSET_MUSICEX = 1000;//导入音频
    /**
     * Request code for appending pictures: each returned media item becomes a new scene at the end
     * of mScenes.
     */
    public final int REQUESTCODE_FOR_APPEND = 20;
    /**
     * Request code for replacing one picture: the first returned media item replaces the scene at
     * lastItemId.
     */
    public final int REQUESTCODE_FOR_APPEND_TH = 30;
    public RelativeLayout mFramePreview;//预览
    public PreviewFrameLayout mPreviewLayout;
    /**
     * Listeners are keyed by their hashCode in registerEditorPostionListener, so a listener whose
     * hash code equals an existing key replaces that entry. onDestroy clears the array and sets it
     * to null.
     */
    public SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<IVideoEditorHandler.EditorPreivewPositionListener>();
    public VirtualVideo mVirtualVideo;
    public VirtualVideoView mVirtualVideoView;//预览
    public FrameLayout mLinearWords;
    public List<String> mPathList;
    public View vParent;
    /**
     * Total preview length in milliseconds, set in onPlayerPrepared. seekTo clamps to it, so
     * before the first prepare every seek lands on 0.
     */
    public int mDuration = 0; // total duration
    public SeekBar mSbPlayControl;
    public AESortMediaAdapter mMediaCheckedAdapter;
    /**
     * 简单示例，用户选择的视频，图片资源列表-只适合图片
     */
    public List<Scene> mScenes = new ArrayList<Scene>();
    /**
     * Play/pause button in the bottom bar and the button that opens the picker to append pictures.
     */
    public ImageView btnPlay, btn_add;
    /**
     * Horizontal list of the pictures, backed by mMediaCheckedAdapter, with one trailing null
     * placeholder after the real scenes.
     */
    public RecyclerView mRvAlbum;
    public TextView[] tVlists;
    /**
     * The four music-source labels; setTextSelect highlights one of them after a pick.
     */
    public TextView tv_default;
    public TextView tv_network;
    public TextView tv_local;
    public TextView tv_video;
    /**
     * The label to highlight once the picker returns, chosen when the picker is launched.
     */
    public TextView selectTv;
    /**
     * Source description shown under the track name; set when a picker opens so onActivityResult
     * can display it after a pick.
     */
    public String musicType;
    public VoisePlayingIcon voisePlayingIcon;
    /**
     * True when the template has positive width and height, letting the highlighted list item
     * offer cropping.
     */
    public boolean isedit = false;
    /**
     * Position of the last tapped list item. A second tap on the same item opens crop or replace,
     * and the replace and crop results write their new scene at this index.
     */
    public int lastItemId = -1;
    /**
     * Crop aspect passed to the crop screen. It defaults to 1:1 and is overwritten with the
     * template size whenever mAEFragmentInfo is known.
     */
    public int width = 1, height = 1;
    public ExportConfiguration mExportConfig = null;
    public UIConfiguration mUIConfig = null;


    /**
     * Fills an editor with music, clips and the current filter. backup=true is used for the
     * thumbnail editor: it skips music and adds copies of the scenes, so that editor does not hold
     * the preview's scene objects. The chosen track wins; template music is used only while mMusic
     * is null. For example, a template with its own track and no user pick plays the template
     * track, while a user pick plays the user's track.
     */
    private void addDataSource(final VirtualVideo editor, boolean backup) {
        // Template mode needs both a template and its loaded fragment info; otherwise the plain
        // scene list is played.
        boolean bAE = mAETemplateInfo != null && mAETemplateInfo.getAEFragmentInfo() != null;//全局ae块
        if (!backup) {//音乐
            Music music = null;
            if (bAE) {//未选音乐时使用模板音乐
                Music aeMusic = mAETemplateInfo.getMusic();
                if (mMusic == null && aeMusic != null) {
                    music = aeMusic;
                }
            }
            if (music == null) {//使用选择的音乐
                music = mMusic;
            }

            if (music != null) {
                // A copy is added so that enabling repeat and handing the object to the editor
                // leave mMusic untouched for the next reload or export.
                Music m = music.copy();
                try {
                    m.setEnableRepeat(true);
                    editor.addMusic(m);
                } catch (InvalidArgumentException e) {

                }
            }
        }
        // 添加片段
        if (bAE) {//音乐相册动画
            // addAE reads mRepeatAEList, so initAEList and setOtherData must have run first. The
            // preview frame rate follows the template's rate.
            addAE(editor);
            //设置动画帧率
            mVirtualVideoView.setPreviewFrameRate(mAETemplateInfo.getFrameRate());
        } else {
            //普通板块
            for (Scene scene : mScenes) {
                // The snapshot editor gets scene copies; the preview editor uses the scenes
                // themselves.
                if (backup) {
                    editor.addScene(scene.copy());
                } else {
                    editor.addScene(scene);
                }
            }
        }
        // Taken from the UI configuration loaded in init, so init must have run before any reload
        // or export.
        editor.setEnableTitlingAndSpEffectOuter(mUIConfig.enableTitlingAndSpecialEffectOuter);
        //全局调色使用
        if (lookupConfig != null) {
            try {
                editor.changeFilter(lookupConfig);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            editor.changeFilter(mCurrentFilterType);
        }
    }

    /**
     * Taps on the preview or the state icon toggle playback only on the main screen; while the
     * subtitle panel is open (isMainUI false) they are ignored.
     */
    public View.OnClickListener mPlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isMainUI) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        }
    };
    /**
     * Container for the editor menus and sub-panels; the filter menu changes its height, and the
     * subtitle and filter fragments are given it as their parent.
     */
    public RelativeLayout rlEditorMenuAndSubLayout;
    public View.OnClickListener btnPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isMainUI) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        }
    };
    /**
     * Opens the media picker; the result comes back under REQUESTCODE_FOR_APPEND.
     */
    public View.OnClickListener addItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectMediaActivity.appendMedia(MusicAlbumActivity.this, true, false, 2, 0, REQUESTCODE_FOR_APPEND);
        }
    };

    /**
     * Sets the preview aspect ratio and works out the output size, then hands over to
     * addCaptionAndBuild. In template mode the ratio is the template's width over height, for
     * example 720x1280 gives 0.5625. Without a template the size arrives asynchronously from the
     * editor.
     */
    private void addSomeData() {
        boolean bAE = mAETemplateInfo != null && mAETemplateInfo.getAEFragmentInfo() != null;//全局ae块

        if (bAE) {
            float aspectRatio = mAETemplateInfo.getAEFragmentInfo().getWidth() / (float) mAETemplateInfo.getAEFragmentInfo().getHeight();
            mVirtualVideoView.setPreviewAspectRatio(aspectRatio);
        } else {
            // Reset to 0 until the asynchronous size callback below supplies the real ratio.
            mVirtualVideoView.setPreviewAspectRatio(0);
        }
        if (bAE) {
            AEFragmentInfo aeObj = mAETemplateInfo.getAEFragmentInfo();
            // The ratio is recomputed from aeObj in floating point; the +0f avoids integer
            // division.
            float videoAspectRatio = aeObj.getWidth() / (aeObj.getHeight() + 0f);
            int nMaxPreviewSizeLong = mVirtualVideoView.getPreviewMaxWH();
            // The long edge starts at the preview maximum, and getMediaObjectOutSize fills in the
            // size for this ratio.
            VirtualVideo.Size size = new VirtualVideo.Size(nMaxPreviewSizeLong, 0);
            mVirtualVideo.getMediaObjectOutSize(videoAspectRatio, size);
            // Whichever edge is missing is derived from the other. With ratio 0.5625 and height
            // 960, width becomes 540; if width came back as 540, height is recomputed as 960.
            if (size.width == 0) {
                size.width = (int) (size.height * videoAspectRatio);
            } else {
                size.height = (int) (size.width / videoAspectRatio);
            }
            mVirtualVideoView.setPreviewAspectRatio(videoAspectRatio);
            addCaptionAndBuild(mVirtualVideo, size);
        } else {
            try {
                // The callback may come later. Captions and build happen inside it, so nothing is
                // built until the size is known.
                mVirtualVideo.asyncGetPreviewSize(mVirtualVideoView, new VirtualVideo.PreviewSizeCallBack() {
                    @Override
                    public void onPreivewSize(VirtualVideo.Size size) {
                        if (size != null) {
                            // A null size leaves the ratio as is and skips the aspect fix in
                            // addCaptionAndBuild.
                            mVirtualVideoView.setPreviewAspectRatio((float) size.width / size.height);
                        }
                        addCaptionAndBuild(mVirtualVideo, size);
                    }
                });
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // If the size cannot be requested, the build still happens, with no size and
                // therefore no aspect fix.
                addCaptionAndBuild(mVirtualVideo, null);
            }
        }

    }

    /**
     * Captions are added to the preview editor before build(), because they must be in place when
     * the view is built. A build failure is only logged, which leaves the preview empty.
     */
    private void prepareBuild(VirtualVideo editor) {
        addCaption(mVirtualVideo);
        try {
            editor.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the new stream aspect with the aspect of the last prepared video (nLastAsp). If
     * they differ by more than 0.01, onFixPreviewDataSource adapts the overlays to the new shape
     * before building, and the build runs in its onComplete. For example, last 1.0 and a new
     * 720x1280 stream (0.5625) differ by 0.4375, so the fix path runs; 0.5625 against 0.5620
     * builds directly.
     */
    private void addCaptionAndBuild(final VirtualVideo editor, VirtualVideo.Size size) {
        //原来的比例与容器的大小获取新的比例，用来处理叠加防止拉伸
        if (size != null && nLastAsp > 0) {
            int nStreamAsp1k = size.width;
            int nStreamAsp2k = size.height;
            float mStreamAsp = nStreamAsp1k / (nStreamAsp2k + 0f);
            Rect rect = new Rect(0, 0, vParent.getWidth(), vParent.getHeight());
            // Fits the stream aspect into the preview parent's current size; the fix uses this
            // fitted rectangle's width and height.
            rect = MiscUtils.buildSize(mStreamAsp, rect);
            if (Math.abs(mStreamAsp - nLastAsp) > 0.01f) {
                Utils.onFixPreviewDataSource(nLastAsp, nStreamAsp1k, nStreamAsp2k, null, new IFixPreviewListener() {
                    @Override
                    public void onComplete() {
                        prepareBuild(editor);
                    }
                }, rect.width(), rect.height(), mVirtualVideo, mVirtualVideoView);
            } else {
                prepareBuild(editor);
            }
        } else {
            prepareBuild(editor);
        }
    }


    /**
     * Starting aspect (square) for the preview frame and for nLastAsp before any video is
     * prepared.
     */
    public final float DEFAULT_ASP = 1.0f;
    /**
     * Updated in onPlayerPrepared to the prepared video's width over height; addCaptionAndBuild
     * compares new sizes against it.
     */
    public float nLastAsp = DEFAULT_ASP;

    /**
     * Copies the shared caption list held by TempVideoParams, which the subtitle fragment edits,
     * into the editor in order. A null list adds nothing. Used for both preview and export.
     */
    private void addCaption(final VirtualVideo editor) {
        List<CaptionObject> list = TempVideoParams.getInstance().getCaptionObjects();
        if (null != list) {
            int nCount = list.size();
            for (int i = 0; i < nCount; i++) {
                editor.addCaption(list.get(i));
            }
        }
    }

    /**
     * Builds scenes and the picture list, then picks the starting template. It needs mPathList
     * from onCreate and the views from initView. Each path becomes a one-media scene; a path
     * rejected by MediaObject is only logged and skipped, so mScenes can be shorter than
     * mPathList.
     */
    private void init() {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();
        SubData.getInstance().initilize(this);
        TTFData.getInstance().initilize(this);
        // Cleared first so that calling init again does not duplicate scenes.
        mScenes.clear();
        // create scene list
        for (String path : mPathList) {
            try {
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(new MediaObject(path));
                mScenes.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        //添加空对象
        List<Scene> mListScenes = new ArrayList<>();
        for (int i = 0; i < mScenes.size(); i++) {
            mListScenes.add(mScenes.get(i));
        }
        // Trailing null placeholder. The handlers below treat position == mScenes.size() as this
        // entry, and onMove strips it.
        mListScenes.add(null);
        mMediaCheckedAdapter = new AESortMediaAdapter();
        // Kept in a field so item taps can centre the tapped item and completion can scroll back
        // to the start.
        mVerticalLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvAlbum.setLayoutManager(mVerticalLayoutManager);
        mMediaCheckedAdapter.addAll(mListScenes);
        mMediaCheckedAdapter.setSwipe(true);

        mMediaCheckedAdapter.setOnItemClickListener(new AESortMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onDelete(int position) {
                // Deletion is offered only while more than one scene remains and the position is a
                // real scene. Otherwise an info alert is shown (unless the swipe was on the
                // placeholder), and notifyDataSetChanged redraws the swiped row. For example, with
                // one scene, swiping position 0 alerts and swiping position 1 (the placeholder)
                // does not.
                if (mScenes.size() > 1 && position >= 0 && position < mScenes.size()) {
                    ///弹框确定是否删除
                    pause();
                    onDelShowAlert(position);
                } else {
                    if (position != mScenes.size()) {
                        onShowAlert();
                    }
                    mMediaCheckedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemImgClick(final int position, boolean isIn, boolean isEdit) {
                // Reads the scene for the tapped position; its first media path is used for
                // cropping on a second tap.
                Scene isNull = mScenes.get(position);

                //触摸item时让item居中，这里测量距离并居中
                if (mVerticalLayoutManager != null && mVerticalLayoutManager instanceof WrapContentLinearLayoutManager) {
                    ((WrapContentLinearLayoutManager) mVerticalLayoutManager).
                            scrollToPositionWithOffset(position, mRvAlbum.getWidth() / 2 - (int) getResources().getDimension(R.dimen.dp_35));
                }
                //点击定位到滑动的位置
                if (!isIn) {
                    // On a first-level tap, playback jumps into the tapped picture's slot. This
                    // needs an mLayerList entry at this position; doLayerTime creates one per
                    // placed picture in template mode.
                    seekTo(Utils.s2ms(mLayerList.get(position).getSeekTo()));
                }
                // The first tap only records the position. A second tap on the same item (not from
                // isIn) either crops the picture or opens the picker to replace it.
                if (lastItemId == position && !isIn) {//第二次点击
                    if (isEdit) {//重选或裁切图片
                        String path = isNull.getAllMedia().get(0).getMediaPath();
                        // Crop output goes to the external cache, named after the source file plus
                        // "chosen.jpg"; for example a.png becomes a.pngchosen.jpg.
                        String outPath = new File(getExternalCacheDir(), new File(path.trim()).getName() + "chosen" + ".jpg").getPath();
                        // The crop aspect follows the template size when known, otherwise the last
                        // width and height (1:1 at start).
                        if (mAEFragmentInfo != null) {
                            width = mAEFragmentInfo.getWidth();
                            height = mAEFragmentInfo.getHeight();
                        }
                        // The cropped result arrives in onActivityResult under request code 2028
                        // and replaces the scene at lastItemId.
                        ClipImageActivity.prepare().aspectX(width).aspectY(height)
                                .inputPath(path).outputPath(outPath).startForResult(MusicAlbumActivity.this, 2028);
                    } else {//选择图片
                        // The replacement arrives under REQUESTCODE_FOR_APPEND_TH.
                        SelectMediaActivity.appendMedia(MusicAlbumActivity.this, false, 2, 1, REQUESTCODE_FOR_APPEND_TH);
                    }
                } else {
                    lastItemId = position;
                }
            }

            @Override
            public void onMove() {
                pause();
                mScenes.clear();
                mScenes.addAll(mMediaCheckedAdapter.getArrItems());
                mScenes.remove(mScenes.size() - 1);
                onPrepareData();
                reload(false);
                cancelSelect();
                seekTo(1);
            }

            @Override
            public void onLongClick() {
                pause();
            }
        });
        mRvAlbum.setAdapter(mMediaCheckedAdapter);
        // Drag and swipe are driven by this callback on the adapter; setUnEnableLastDrag(true) is
        // applied to the last item, the placeholder.
        RecycItemTouchHelperCallback callback = new RecycItemTouchHelperCallback(mMediaCheckedAdapter, false, false);
        callback.setUnEnableLastDrag(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvAlbum);

        // Sets the current menu to the animation panel before onAE shows it, so the menu listener
        // treats animation as the panel already open.
        mCurrentMenuId = R.id.rb_lottie;//默认动画
        onAE();
        //默认模板
        if (null != mDefaultAE) {
            // With a default template, setAETemplateInfo rebuilds and starts playback; if it
            // failed to load in onCreate, the plain scene list is played instead.
            setAETemplateInfo(mDefaultAE);
        } else {
            reload(false);//播放
        }
    }

    /**
     * Track chosen by the user; null means the template's own music, if any, is used.
     */
    public Music mMusic;

    /**
     * Assigns pictures, in order, to the EDIT layers of each repeated block. In the block where
     * pictures run out, that block is trimmed to end FIX_TRIM_END before the first unfilled layer
     * starts. For example, 5 pictures and 3 edit layers give two blocks; the second takes pictures
     * 4 and 5, and if its third edit layer starts at 6.0 s its trimEnd becomes 5.998 s. The trim
     * persists on the block and addAE keeps it.
     */
    private void setOtherData() {
        int lineCount = mRepeatAEList.size();
        int picOrVideoCount = picList.size();

        int curPicOrVoiceIndex = 0;
        for (int i = 0; i < lineCount; ++i) {
            AEFragmentInfo aeFragmentInfo = mRepeatAEList.get(i);
            List<AEFragmentInfo.LayerInfo> infos = aeFragmentInfo.getLayers();
            int layerCount = infos.size();
            for (int j = 0; j < layerCount; ++j) {
                AEFragmentInfo.LayerInfo layerInfo = infos.get(j);
                if (layerInfo.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                    if (curPicOrVoiceIndex >= picOrVideoCount) {
                        aeFragmentInfo.setTrimEnd(layerInfo.getStartTime() - FIX_TRIM_END);
                        // Stops filling this block only; the outer loop moves on to the next
                        // block.
                        break;
                    }
                    layerInfo.setMediaObject(picList.get(curPicOrVoiceIndex));
                    curPicOrVoiceIndex++;
                }

            }
        }
    }

    /**
     * Seconds cut before an unfilled layer's start so the trimmed block ends just before it.
     */
    public final float FIX_TRIM_END = 0.002f;
    public AETemplateInfo mAETemplateInfo;
    /**
     * Fragment info of the current template; its width and height also size cropping and the
     * isedit check.
     */
    public AEFragmentInfo mAEFragmentInfo;
    /**
     * Number of editable picture layers in one copy of the template.
     */
    public int editLayerCount;

    /**
     * Rebuilds the list of template blocks for the current pictures. One block holds
     * editLayerCount pictures, and extra copies are appended until every picture has a slot: count
     * = ceil(pictures / editLayerCount) - 1. For example, 7 pictures and 3 edit layers give
     * ceil(2.33) - 1 = 2 copies, 3 blocks in all. With 0 pictures count is -1, so only the
     * original block remains. The editor is then reloaded and the list refreshed with block and
     * timing data.
     */
    private void initAEList(AEFragmentInfo aeFragInfo, final VirtualVideo editor, boolean isBackup) {
        //设置动画片段
        mRepeatAEList.clear();
        mAEFragmentInfo = aeFragInfo;
        mRepeatAEList.add(aeFragInfo);
        // picList is a fresh flat list of every scene's media, in scene order; setOtherData and
        // doLayerTime index into it.
        picList = scene2MediaList();
        editLayerCount = initItemAE(0, picList, aeFragInfo);
        mAETemplateInfo.setEditLayerNum(editLayerCount);
        int count = (int) Math.ceil(picList.size() / (editLayerCount + 0.0f)) - 1;
        for (int i = 0; i < count; ++i) {
            AEFragmentInfo afInfo = mAEFragmentInfo.copy();
            // Each copy only counts its layers here; pictures are placed later by setOtherData
            // inside aeReload.
            initItemAE((i + 1) * editLayerCount, picList, afInfo);
            mRepeatAEList.add(afInfo);
        }
        aeReload(editor, isBackup);
        // The adapter receives the blocks and mLayerList after aeReload, so the timings reflect
        // this build.
        mMediaCheckedAdapter.addmRepeatAEList(mRepeatAEList);
        mMediaCheckedAdapter.setlOrderTime(mLayerList);
        //添加空对象
        List<Scene> mListScenes = new ArrayList<>();
        for (int i = 0; i < mScenes.size(); i++) {
            mListScenes.add(mScenes.get(i));
        }
        // The placeholder is re-added because addAll replaces the adapter's list with this one.
        mListScenes.add(null);
        mMediaCheckedAdapter.addAll(mListScenes);
    }

    /**
     * Counts the layers of type EDIT in the fragment, which are the slots a picture can fill.
     */
    private int initItemAE(int startIndex, List<MediaObject> mediaList, AEFragmentInfo fragmentInfo) {
        List<AEFragmentInfo.LayerInfo> infoList = fragmentInfo.getLayers();
        int editLayerCount = 0;
        int nLayerCount = infoList.size();
        for (int i = 0; i < nLayerCount; ++i) {
            AEFragmentInfo.LayerInfo layerInfo = infoList.get(i);
            //统计可编辑图层
            if (layerInfo.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                editLayerCount++;
                String strLayerName = layerInfo.getName();
                if (strLayerName.startsWith("ReplaceableVideoOrPic")) {
                } else if (strLayerName.startsWith("ReplaceablePic")) {
                }
            }
        }
        return editLayerCount;
    }

    /**
     * One entry per block placed on the main editor's timeline, with its start and end seconds;
     * addAE fills it and doLayerTime reads it.
     */
    public List<LineAEFragmentInfo> mLineAEList = new ArrayList<>();
    /**
     * The template block and its copies, in play order, mutated by setOtherData and addAE.
     */
    public List<AEFragmentInfo> mRepeatAEList = new ArrayList<>();
    /**
     * One timing entry per placed picture, in picture order, used to seek on tap and to highlight
     * items during playback.
     */
    public List<LayerInfo> mLayerList = new ArrayList<>();
    public List<MediaObject> picList;

    /**
     * Computes timing for each placed picture from the main timeline built by addAE. Layer length
     * is the smaller of the block length and the layer's span (end capped at trimEnd). Its
     * timeline start is the block start plus the layer start minus trimStart. For example, block
     * start 2.0, layer start 3.0, trimStart 1.0 and length 4.0 give fromTime 4.0, a seek point at
     * 4.5 (one eighth in) and toTime 5.0 (one quarter in).
     */
    private void doLayerTime() {
        // 清空
        mLayerList.clear();
        int nRepeatAELineCount = mLineAEList.size();//动画块数量
        int picItemCount = picList.size();//照片对象数量
        int curPicOrAudioIndex = 0;
        for (int i = 0; i < nRepeatAELineCount; ++i) {
            LineAEFragmentInfo lineAEFragmentInfo = mLineAEList.get(i);//获取当前块动画
            float duration = lineAEFragmentInfo.getDuration();//获取当前块动画时长
            AEFragmentInfo aeFragmentInfo = lineAEFragmentInfo.getAEFragmentInfo();//获取动画对象
            List<AEFragmentInfo.LayerInfo> infos = aeFragmentInfo.getLayers();//获取层集合
            int layerCount = infos.size();//获取层大小
            for (int j = 0; j < layerCount; ++j) {
                AEFragmentInfo.LayerInfo layerInfo = infos.get(j);//获取层级
                if (layerInfo.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                    // Once every picture has a slot, the remaining edit layers in this block get
                    // no timing entry.
                    if (curPicOrAudioIndex >= picItemCount) {
                        break;
                    }
                    float layerDuration = 0f;
                    float from = layerInfo.getStartTime();
                    float to = layerInfo.getEndTime();
                    if (aeFragmentInfo.getTrimEnd() > 0) {
                        to = Math.min(to, aeFragmentInfo.getTrimEnd());
                    }
                    layerDuration = Math.min(duration, to - from);

                    float fromTime = lineAEFragmentInfo.getLineFrom() + (layerInfo.getStartTime() - aeFragmentInfo.getTrimStart());
                    float seekTime = fromTime + layerDuration / 8;
                    float toTime = fromTime + layerDuration / 4;
                    // The 1 s minimum is applied after the seek and end points are computed, so it
                    // only affects the stored duration.
                    if (layerDuration < 1f) {
                        layerDuration = 1f;
                    }
                    //添加时间管理
                    mLayerList.add(new LayerInfo(layerDuration, toTime, seekTime));
                    curPicOrAudioIndex++;
                }
            }
        }
    }

    /**
     * Finds and wires every view and creates the preview editor. It must run before init, which
     * uses mRvAlbum, mVirtualVideoView and the music labels.
     */
    private void initView() {
        rlEditorMenuAndSubLayout = (RelativeLayout) $(R.id.rlEditorMenuAndSubLayout);
        tv_default = (TextView) $(R.id.tv_default);
        tv_network = (TextView) $(R.id.tv_network);
        tv_local = (TextView) $(R.id.tv_local);
        tv_video = (TextView) $(R.id.tv_video);
        btn_add = (ImageView) $(R.id.btn_add);
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};
        voisePlayingIcon = (VoisePlayingIcon) findViewById(R.id.voise_playint_icon);
        vParent = $(R.id.rlPreviewParentLayout);
        mPreviewLayout = (PreviewFrameLayout) $(R.id.rlPreviewLayout);
        mPreviewLayout.setAspectRatio(DEFAULT_ASP);
        ((TextView) $(R.id.tvTitle)).setText(R.string.veliteuisdk_music_album);

        $(R.id.rb_word).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_music).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_album).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_lottie).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_filter).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_word).measure(0, 0);
        initDemoTitleBar(R.string.veliteuisdk_music_album);
        mTvCurTime = (TextView) $(R.id.tvPlayTime);
        mTvTotalTime = (TextView) $(R.id.tvTotalTime);
        // Measured unconstrained so the current-time label can be made 5 dp wider than the
        // total-time label and keep a steady width while the digits change.
        mTvTotalTime.measure(0, 0);
        int w1 = mTvTotalTime.getMeasuredWidth();
        mTvCurTime.setWidth(w1 + CoreUtils.dpToPixel(5));
        mLinearWords = (FrameLayout) $(R.id.linear_words);
        mIvVideoPlayState = (ImageView) $(R.id.ivPlayerState);
        mIvVideoPlayState.setVisibility(View.GONE);
        btnPlay = (ImageView) $(R.id.btnPlay);
        mIvVideoPlayState.setOnClickListener(mPlayerClickListener);
        btnPlay.setOnClickListener(btnPlayClickListener);
        mSbPlayControl = (SeekBar) $(R.id.seekBarTime);
        btn_add.setOnClickListener(addItemClickListener);
        mSbPlayControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether playback was running when the drag began, so it resumes only in
            // that case.
            private boolean play = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the final position on release, then resumes if it was playing.
                onProgressChanged(seekBar.getProgress());
                if (play) {
                    start();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                play = isPlaying();
                pause();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress set programmatically by onProgress would
                // otherwise feed back into seekTo.
                if (fromUser) {
                    onProgressChanged(progress);
                }
            }

            /**
             * 拖动了进图条的处理
             */
            private void onProgressChanged(int progress) {
                seekTo(progress);
                // Pushes the new position through the player listener, so time labels and the
                // highlighted item update while paused.
                mPlayViewListener.onGetCurrentPosition(Utils.ms2s(getCurrentPosition()));
            }
        });

        // Preview editor created once here; onDestroy releases it and sets it to null.
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = (VirtualVideoView) $(R.id.epvPreview);
        mVirtualVideoView.setOnPlaybackListener(mPlayViewListener);
        mVirtualVideoView.setOnClickListener(mPlayerClickListener);
        mVirtualVideoView.setPreviewAspectRatio(DEFAULT_ASP);
        mRvAlbum = (RecyclerView) $(R.id.rv_album);

        $(R.id.music_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mMusic makes addDataSource fall back to the template's track. The
                // preview is rebuilt and replayed from 0.
                mMusic = null;
                mTvMusicName.setText(R.string.veliteuisdk_default_music);
                music_type.setText("");
                pause();
                getCurrentPosition();
                reload(false);
                seekTo(0);
                start();
                setTextSelect(tv_default);
                onToast(R.string.veliteuisdk_defaulted_music);
            }
        });
        $(R.id.music_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the online music picker with the configured list endpoints; only the label
                // to show and the label to highlight are stored here.
                UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
                String newCloudMusicTypeUrl = uiConfig.newCloudMusicTypeUrl;
                String newCloudMusicUrl = uiConfig.newCloudMusicUrl;
                MoreMusicActivity.onYunMusic(MusicAlbumActivity.this, true,
                        newCloudMusicTypeUrl, newCloudMusicUrl, uiConfig.mCloudAuthorizationInfo);
                musicType = getString(R.string.veliteuisdk_add_network_music);
                selectTv = tv_network;
            }
        });
        $(R.id.music_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static initSelect picks the picker's starting tab (0 here, 1 for the
                // video-sound button) and must be set before launch; both pickers return under
                // REQUSET_MUSICEX.
                MoreMusicActivity.initSelect = 0;
                HistoryMusicCloud.getInstance().initilize(MusicAlbumActivity.this);
                MoreMusicActivity.onLocalMusic(MusicAlbumActivity.this, true, REQUSET_MUSICEX);
                musicType = getString(R.string.veliteuisdk_local_music);
                selectTv = tv_local;
            }
        });
        $(R.id.music_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryMusicCloud.getInstance().initilize(MusicAlbumActivity.this);
                MoreMusicActivity.initSelect = 1;
                MoreMusicActivity.onLocalMusic(MusicAlbumActivity.this, true, REQUSET_MUSICEX);
                musicType = getString(R.string.veliteuisdk_local_voice_music);
                selectTv = tv_video;
            }
        });
        mTvMusicName = (TextView) $(R.id.tv_music_name);
        music_type = (TextView) $(R.id.music_type);
    }

    /**
     * Only on API 23 and above. It is called before super.onCreate so the window flags are set
     * before the content is created.
     */
    private void setStatusBar() {//设置沉浸式状态栏

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode())
                StatusBarHelper.setFullScreen(this);//全屏显示
            else
                StatusBarHelper.setStatusBarColor(this, getStatusBarColor());//设置状态栏颜色
            if (isUseBlackFontWithStatusBar())//沉浸式导航条字体颜色
                StatusBarHelper.setLightStatusBarFont(this, true, isUseFullScreenMode());//黑色字体
        }
    }

    /**
     * Paints the given label white and every other source label in the ruler colour; equals on
     * views compares identity.
     */
    private void setTextSelect(TextView view) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(view)) {
                view.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }


    /**
     * Leaves the subtitle panel: stops playback, rebuilds so the edited captions are included, and
     * switches back to the animation menu.
     */
    private void onResultSubtitle() {
        stop();//使编辑面板退出
        reload(false); //播放
        ((ExtRadioButton) $(R.id.rb_lottie)).setChecked(true);
        onVerVideoMenuListener.onClick($(R.id.rb_lottie));
    }

    /**
     * False while the subtitle panel covers the main screen; start and pause then leave the main
     * play icons alone and taps do not toggle playback.
     */
    public boolean isMainUI = true;//主菜单
    /**
     * 字幕模块
     */
    public SubtitleFragment mSubtitleFragment;
    /**
     * Id of the open menu button; onVerVideoMenuListener uses it to hide the previous panel, and
     * onBack and onSure branch on it.
     */
    public int mCurrentMenuId;//被选中标记

    @Override
    public void reload(boolean backup) {

        // backup=true only swaps the music in the existing build, pausing first. backup=false
        // rebuilds everything from scratch. That path returns if the view is gone after onDestroy.
        if (backup) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            mVirtualVideo.updateMusic(mVirtualVideoView);
        } else {
            if (mVirtualVideoView == null) {
                return;
            }
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            reloadImp(mVirtualVideo, false);
        }
    }

    /**
     * With a template, doRepeat handles the whole build, including addDataSource; without one,
     * data is added and built directly.
     */
    private void reloadImp(VirtualVideo editor, boolean backup) {
        if (mAETemplateInfo != null) {
            doRepeat(mAETemplateInfo, editor, backup);
        } else {
            addDataSource(editor, backup);
            if (!backup) {
                addSomeData();
            }
        }
    }

    /**
     * Separate editor used for thumbnails, created on first request and released by recyclerSnap.
     */
    public VirtualVideo mSnapshotEditor;

    /**
     * Index of the lookup filter shown in the filter panel; -1 means none.
     */
    public int lookupIndex = -1;//默认滤镜
    /**
     * Index committed by onSure; onFilter restores from it and cancel resets it to -1.
     */
    public int backupLookupIndex = -1;
    /**
     * Filter applied to every rebuild by addDataSource.
     */
    public VisualFilterConfig lookupConfig;//当前滤镜
    /**
     * Last confirmed filter. onBack restores it, and onFilter starts from it so leaving without
     * confirming discards trial filters.
     */
    public VisualFilterConfig backupLookupConfig;

    /**
     * Info dialog shown when the user tries to delete the only remaining picture.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(this, null, " ", getString(R.string.veliteuisdk_refuse_delete_img_text), null, null, getString(R.string.veliteuisdk_album_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false, null, Gravity.CENTER | Gravity.CENTER_HORIZONTAL).show();
    }

    /**
     * Confirms deletion. On confirm, the same position is removed from mScenes and the adapter so
     * the two stay aligned; then the template media and preview are rebuilt and the selection
     * cleared.
     */
    private void onDelShowAlert(final int position) {
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_sure_delete_img), getString(R.string.veliteuisdk_sure_delete_img_text1), getString(R.string.veliteuisdk_sure_delete_img_text2), getString(R.string.veliteuisdk_del), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mScenes.remove(position);
                mMediaCheckedAdapter.remove(position);
                onPrepareData();
                reload(false);
                cancelSelect();
                seekTo(1);
                dialog.dismiss();
            }
        }, getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false, null, Gravity.CENTER_VERTICAL | Gravity.LEFT).show();
    }

    /**
     * Clears the highlighted item and redraws the list. When the RecyclerView is in a layout pass,
     * the notify is posted to run afterwards, because notifying during layout throws an
     * IllegalStateException.
     */
    private void cancelSelect() {
        mMediaCheckedAdapter.lastCheck = -1;
        //判断当前recyclerView是否已经在计算item位置信息
        if (mRvAlbum.isComputingLayout()) {
            mRvAlbum.post(new Runnable() {
                @Override
                public void run() {
                    mMediaCheckedAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mMediaCheckedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds up to 100 pending scene-creation tasks for the executor below; it is static, so all
     * instances share it.
     */
    public static final BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(100);

    /**
     * One worker thread, so picked items are turned into scenes one at a time, in the order
     * submitted.
     */
    public static ThreadPoolExecutor threadPoolExecutor;

    static {
        // Tasks arriving while the worker is busy and all 100 queue slots are taken are passed
        // here and dropped without action.
        RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, blockingQueue,
                rejectHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The music result is stored as mMusic with its chosen start and end converted from
        // milliseconds to seconds; then the preview is rebuilt and rewound.
        if (requestCode == REQUSET_MUSICEX) {// 音乐选择
            if (resultCode == RESULT_OK) {
                AudioMusicInfo musicInfo = data.getParcelableExtra("musicinfo.....");
                Music music = VirtualVideo.createMusic(musicInfo.getPath());
                music.setTimeRange(Utils.ms2s(musicInfo.getStart()), Utils.ms2s(musicInfo.getEnd()));
                mTvMusicName.setText(musicInfo.getName());
                music_type.setText(musicType);
                mMusic = music;
                reload(false);
                seekTo(0);
                setTextSelect(selectTv);
            }
        } else if (requestCode == REQUESTCODE_FOR_APPEND) {// 插入图片、视频
            if (resultCode == RESULT_OK) {
                // Each picked item gets its own task: the scene is created in onBackground and
                // appended in onEnd, followed by a full rebuild. Picking 3 items therefore reloads
                // the preview 3 times.
                final ArrayList<MediaObject> datas = data.getParcelableArrayListExtra("extra_media_list");
                int nSize = datas.size();
                for (int i = 0; i < nSize; i++) {
                    final MediaObject mo = datas.get(i);
                    threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                        private Scene scene;

                        @Override
                        public void onBackground() {
                            scene = VirtualVideo.createScene();
                            scene.addMedia(mo);
                        }

                        @Override
                        public void onEnd() {
                            mScenes.add(scene);
                            onPrepareData();//多次初始化数据
                            reload(false);
                            seekTo(1);
                        }
                    });
                }
            }
        } else if (requestCode == REQUESTCODE_FOR_APPEND_TH) {// 编辑图片、视频
            if (resultCode == RESULT_OK) {
                final ArrayList<MediaObject> datas = data.getParcelableArrayListExtra("extra_media_list");
                // Only the first returned item is used; it replaces the scene at lastItemId.
                final MediaObject mo = datas.get(0);
                threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(mo);
                        mScenes.set(lastItemId, scene);
                    }

                    @Override
                    public void onEnd() {
                        onPrepareData();//多次初始化数据
                        reload(false);
                        // Signals the template load callback in doRepeat to seek back to the
                        // replaced picture's slot.
                        isEditResult = true;
                    }
                });
            }
        }else if (requestCode == 2028 && resultCode == RESULT_OK){//裁剪图片
            // Crop result: the cropped file becomes a new one-media scene at lastItemId. A null
            // output path leaves everything unchanged, and a rejected path is only logged.
            ClipImageActivity.ClipOptions options = ClipImageActivity.ClipOptions.createFromBundle(data);
            String outPath = options.getOutputPath();//拿到处理完的Path
            if (outPath != null) {
                try {
                    MediaObject mediaObject = new MediaObject(outPath);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    mScenes.set(lastItemId, scene);
                    onPrepareData();
                    reload(false);
                    isEditResult = true;
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }

            }

        }
    }


    /**
     * 撤销事件
     */
    @Override
    public void onBack() {
        // Back leaves a sub-panel for the main screen. From the subtitle or filter panel it
        // returns to the animation menu. From the filter panel it first re-applies the last
        // confirmed filter, or VisualFilterConfig(0) when none was confirmed. From any other menu
        // it asks whether to discard the edit.
        isMainUI = true;
        if (mCurrentMenuId == R.id.rb_word || mCurrentMenuId == R.id.rb_filter) {
            if (mCurrentMenuId == R.id.rb_filter) {//滤镜
                lookupConfig = backupLookupConfig;
                if (lookupConfig == null) {
                    lookupConfig = new VisualFilterConfig(0);
                }
                try {
                    mVirtualVideo.changeFilter(lookupConfig);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            pause();
            ((ExtRadioButton) $(R.id.rb_lottie)).setChecked(true);
            onVerVideoMenuListener.onClick($(R.id.rb_lottie));
            postRecyclerSnap();
        } else {
            showCancelEditDialog();
        }
    }

    /**
     * Cancels any pending thumbnail cleanup, then runs it at once via the handler and again 1.5 s
     * later.
     */
    private void postRecyclerSnap() {
        mHandler.removeCallbacks(mRecyclerSnapRunnable);
        mHandler.postDelayed(mRecyclerSnapRunnable, 0);
        //延迟回收处理
        mHandler.postDelayed(mRecyclerSnapRunnable, 1500);
    }

    /**
     * 回退一次
     */
    @Override
    public void onBackPressed() {
        // The subtitle fragment handles back for itself while its menu is open.
        if (mCurrentMenuId == R.id.rb_word) {
            mSubtitleFragment.onBackPressed();
        } else {
            onBack();
        }
    }

    public LinearLayoutManager mVerticalLayoutManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar flags are in place before the content is
        // created.
        setStatusBar();
        super.onCreate(savedInstanceState);
        TAG = "MusicAlbumActivity";
        // Without the initialized video SDK nothing can be built, so the screen closes at once.
        if (!AlvaZa.isInitialized()) {
            Log.e(TAG, "onCreate: AlvaZa not initialized!");
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_music_album);
        // The default template zip is copied from assets once into the template directory, under a
        // file name derived from the MD5 of its asset path, and reused on later launches.
        File aePath = new File(PathUtils.getAEPath(), MD5.getMD5("music_ae/file.zip") + ".zip");
        String file = aePath.getAbsolutePath();
        if (!FileUtils.isExist(file)) {
            CoreUtils.assetRes2File(getAssets(), "music_ae/file.zip", file);
        }
        if (FileUtils.isExist(file)) {
            try {
                // If parsing fails, mDefaultAE stays null and init plays the pictures without a
                // template.
                mDefaultAE = AETemplateUtils.parseAE(file);
                mDefaultAE.setUrl("");
                mDefaultAE.setCoverUrl("file:///android_asset/music_ae/icon.png");
                mDefaultAE.setName(getString(R.string.veliteuisdk_default_music_ae));
                mDefaultAE.setGroupId("");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // At least one path is required; with none the screen closes before any view is set up.
        mPathList = getIntent().getStringArrayListExtra("extra_media_list");
        if (mPathList == null || mPathList.size() <= 0) {
            finish();
            return;
        }
        mBarLayout = $(R.id.rlTime);
        // initView must come before init, which needs the list view and the preview editor.
        initView();
        init();
        mFramePreview = (RelativeLayout) findViewById(R.id.rlPreview);
        showWatermark(mFramePreview);
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        // Static callback shared through the adapter: it restarts playback from 0 unless the view
        // has already been released.
        MusicAEAdapter.setReStartCallBack(new MusicAEAdapter.reStartCallBack() {
            @Override
            public void onReStart() {
                if (mVirtualVideoView == null) {
                    return;
                }
                seekTo(0);
                start();
            }
        });
    }

    /**
     * Opens the subtitle editor full-screen. Thumbnails and the snapshot editor are freed first,
     * the main chrome is hidden and playback paused, and a new fragment is created each time.
     */
    private void onWord() {
        //关闭延迟回收处理
        mHandler.removeCallbacks(mRecyclerSnapRunnable);
        //做一次回收处理
        recyclerSnap();
        setViewVisibility(R.id.titlebar_layout, false);
        setViewVisibility(R.id.rlPlayerBottomMenu, false);
        setViewVisibility(R.id.llEditorGroups, false);
        mBarLayout.setVisibility(View.GONE);
        setViewVisibility(R.id.fl_fragment_container, true);
        isMainUI = false;
        pause();
        mIvVideoPlayState.setVisibility(View.GONE);
        // Text-and-picture mode with the AI option hidden; the fragment receives the menu
        // container as its parent.
        mSubtitleFragment = SubtitleFragment.newInstance(mUIConfig.subUrl, mUIConfig.fontUrl, false, true, REQUSET_MUSICEX);
        mSubtitleFragment.showPlayMenu(true);
        mSubtitleFragment.setFragmentContainer(rlEditorMenuAndSubLayout);
        mSubtitleFragment.setHideAI();
        mSubtitleFragment.setExMode(true);//图文模式
        changeFragment(R.id.fl_fragment_container, mSubtitleFragment);
    }

    /**
     * Switches editor menus. A tap on the open menu is ignored. Otherwise the open panel is hidden
     * first, undoing its layout changes, and then the tapped panel is shown.
     */
    public View.OnClickListener onVerVideoMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (mCurrentMenuId == id) {
                return;
            }

            if (mCurrentMenuId == R.id.rb_album) {//相册
                setViewVisibility(R.id.ll_album, false);
            } else if (mCurrentMenuId == R.id.rb_word) {//文字
                setViewVisibility(R.id.titlebar_layout, true);
                setViewVisibility(R.id.fl_fragment_container, false);
                setViewVisibility(R.id.rlPlayerBottomMenu, true);
                mBarLayout.setVisibility(View.VISIBLE);
                setViewVisibility(R.id.llEditorGroups, true);
                removeFragment(mSubtitleFragment);
            } else if (mCurrentMenuId == R.id.rb_music) {//音乐
                setViewVisibility(R.id.ll_music, false);
            } else if (mCurrentMenuId == R.id.rb_lottie) {//动画
                setViewVisibility(R.id.fl_ae, false);
            } else if (mCurrentMenuId == R.id.rb_filter) {//滤镜
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlEditorMenuAndSubLayout.getLayoutParams();
                // The filter panel changes the container height, so it is set back to 211 dp on
                // leaving, and the view is rebuilt.
                params.height = (int) getResources().getDimension(R.dimen.dp_211);
                rlEditorMenuAndSubLayout.setLayoutParams(params);
                setViewVisibility(R.id.fllter_fragment_container, false);
                mVirtualVideoView.build(); //从滤镜返回，回滚到最后
            }
            mCurrentMenuId = id;
            if (id == R.id.rb_lottie) {//动画事件处理
                onAE();
            } else if (id == R.id.rb_word) {//字幕模块事件
                onWord();
            } else if (id == R.id.rb_album) {//相册模块事件
                onAlbum();
            } else if (id == R.id.rb_music) {//音乐模块事件
                onMusic();
            } else if (id == R.id.rb_filter) {//滤镜模块事件
                onFilter();
            } else {
                Log.e(TAG, "onCheckItem: other: " + id);
            }
        }
    };
    @Override
    public void onDestroy() {
        SysAlertDialog.cancelLoadingDialog();
        mHandler.removeCallbacks(mRecyclerSnapRunnable);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        recyclerSnap();

        SubUtils.getInstance().recycle();
        TempVideoParams.getInstance().recycle();
        TTFUtils.recycle();
        SubData.getInstance().close();
        TTFData.getInstance().close();
        TempVideoParams.getInstance().setThemeId(0);
        FilterData.getInstance().close();
        if (mSaEditorPostionListener != null) {//播放进度移除
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }
        if (mFilterFragmentLookup != null) {
            mFilterFragmentLookup.recycle();
            mFilterFragmentLookup = null;
        }
        mSubtitleFragment = null;
        mAEFragment = null;//ae fragment 处理
        mLinearWords = null;
        mMusic = null;
        mAETemplateInfo = null;
        mAEFragmentInfo = null;
        mExportConfig = null;
        mUIConfig = null;
        super.onDestroy();
    }

    /**
     * Rebuilds the template's media list from mScenes in scene order. It only acts when a template
     * is set. Every change to mScenes must be followed by this call and a reload.
     */
    private void onPrepareData() {
        if (mAETemplateInfo != null) {
            mAETemplateInfo.clear();
            List<MediaObject> picList = new ArrayList<>();
            for (Scene sc : mScenes) {
                List<MediaObject> medias = sc.getAllMedia();
                for (MediaObject media : medias) {
                    picList.add(media);
                }
            }
            mAETemplateInfo.setMediaObjects(picList);
        }
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * Order matters. setOtherData places pictures and trims blocks before addAE reads them.
     * addSomeData starts the build. doLayerTime reads mLineAEList, which addAE fills only for the
     * main editor, so timings are computed only for that editor.
     */
    private void aeReload(VirtualVideo editor, boolean isBackup) {
        setOtherData();
        addDataSource(editor, isBackup);
        if (!isBackup) {
            addSomeData();
        }
        if (editor == mVirtualVideo) {
            doLayerTime();
        }
    }

    /**
     * Flattens every scene's media into one list, in scene order.
     */
    private List<MediaObject> scene2MediaList() {

        List<MediaObject> mediaList = new ArrayList<>();
        for (Scene scene : mScenes) {
            int count = scene.getAllMedia().size();
            for (int i = 0; i < count; ++i) {
                mediaList.add(scene.getAllMedia().get(i));
            }
        }
        return mediaList;
    }

    /**
     * The template's fragment is loaded asynchronously the first time and stored on the template;
     * later calls build from it at once. A null load result builds nothing, and a load failure is
     * only logged.
     */
    private void doRepeat(AETemplateInfo aeTemplateInfo, final VirtualVideo editor, final boolean isBackup) {
        if (aeTemplateInfo.getAEFragmentInfo() == null) {
            try {
                AEFragmentUtils.load(aeTemplateInfo.getDataPath(), new AEFragmentUtils.AEFragmentListener() {
                    @Override
                    public void onLoadComplete(AEFragmentInfo aeFragmentInfo) {
                        if (aeFragmentInfo != null) {
                            mAETemplateInfo.setAEFragmentInfo(false, aeFragmentInfo);
                        } else {
                            return;
                        }
                        initAEList(aeFragmentInfo, editor, isBackup);
                        // Set by the replace and crop results, and consumed here after the new
                        // timings exist, to jump to the edited picture's slot.
                        if (isEditResult) {
                            seekTo(Utils.s2ms(mLayerList.get(lastItemId).getSeekTo()));
                            isEditResult = false;
                        }
                    }

                    @Override
                    public void onLoadFailed(int errorType, String error) {
                        Log.e(TAG, error);
                    }

                });
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            initAEList(aeTemplateInfo.getAEFragmentInfo(), editor, isBackup);
        }
    }

    public MusicAEFragment mAEFragment;
    public boolean isEditResult;

    /**
     * Shows the template panel. The fragment is created once with its two list endpoints, and is
     * given the default template each time it opens.
     */
    private void onAE() {
        setViewVisibility(R.id.fl_ae, true);
        if (mAEFragment == null) {
            mAEFragment = new MusicAEFragment(
                    "https://api.vendor.example/appManage/app/aepsd/u/typeList",
                    "https://api.vendor.example/appManage/app/aepsd/u/sameList");
        }
        mAEFragment.setDefaultAE(mDefaultAE);
        changeFragment(R.id.fl_ae, mAEFragment);
    }


    /**
     * 对象AEFragmentInfo填充ae块
     */
    private void addAE(final VirtualVideo editor) {
        boolean bMainVideo = editor == mVirtualVideo;
        if(bMainVideo){
            //编辑时重置
            mLineAEList.clear();
        }
        //1.动画copy创建全新
        AEFragmentInfo originFragmentInfo = mAETemplateInfo.getAEFragmentInfo().copy();
        float fCurrent = 0f, nEnd = 0f;
        //2.动画入点
        float openning = mAETemplateInfo.getOpening();
        if (openning > 0f) {//全局ae是否存在入点
            AEFragmentInfo openinging = originFragmentInfo.copy();//创建复制对象
            openinging.setTrimStart(0f);//入点时间
            openinging.setTrimEnd(openning);//入点时长
            editor.addAEFragment(openinging);//添加动画入点
            nEnd += openning;
            fCurrent = nEnd;//时间
        }
        //3.动画片尾
        float ending = mAETemplateInfo.getEnding();
        int nLineCount = mRepeatAEList.size();
        for (int i = 0; i < nLineCount; ++i) {//动画块数量
            AEFragmentInfo afInfo = mRepeatAEList.get(i);
            // The trim values are set on the shared block objects, so they persist into later
            // calls such as export.
            afInfo.setTrimStart(openning);//设置裁剪开始位置
            // A trimEnd already set by setOtherData, for a partly filled block, is kept.
            if (afInfo.getTrimEnd() > 0) {//若有结束时间
            } else {//无结束时间
                if (ending > 0) {//片尾模板
                    nEnd = afInfo.getDuration() - ending;//设置结束时间
                } else {
                    nEnd = afInfo.getDuration();
                }
                afInfo.setTrimEnd(nEnd);
            }
            editor.addAEFragment(afInfo, fCurrent);
            nEnd = afInfo.getTrimEnd() - afInfo.getTrimStart();//时间累加
            if (bMainVideo) {
                // Only the main editor records block positions, because doLayerTime must match the
                // preview timeline.
                mLineAEList.add(new LineAEFragmentInfo(fCurrent, fCurrent + nEnd, afInfo));//每个块的开始时间
            }
            fCurrent += nEnd;
        }
        if (ending > 0f) {//动画片尾,若有片尾时间
            AEFragmentInfo endingInfo = originFragmentInfo.copy();
            endingInfo.setTrimStart(originFragmentInfo.getDuration() - ending);
            endingInfo.setTrimEnd(originFragmentInfo.getDuration());
            editor.addAEFragment(endingInfo, fCurrent);
            fCurrent += ending;
        }
        //4.总时长
        TempVideoParams.getInstance().setEditingVideoDuration(MiscUtils.s2ms(fCurrent));//总时长

        //5.背景
        List<BackgroundMedia> backgroundMedias = mAETemplateInfo.getBackground();
        // Each background is cut into three pieces matching the opening, the middle and the
        // ending. The middle takes the source range from opening to duration minus ending and
        // spans the timeline from opening to total minus ending, so its source and timeline
        // lengths can differ.
        for (BackgroundMedia bgMedia : backgroundMedias) {
            MediaObject bg = bgMedia.toMediaObject();//获取新对象
            if (null != bg) {
                MediaObject bgCopy = bg.copy();//拷贝对象
                if (openning > 0) {//若存在入点时间
                    bgCopy.setTimeRange(0, openning);//裁剪入点
                    bgCopy.setTimelineRange(0, openning);//对象时间轴
                    editor.addBackgroundMedia(bgCopy);//设置背景
                }
                bgCopy = bg.copy();
                bgCopy.setTimeRange(openning, bg.getDuration() - ending);
                //fCurrent 为视频总时长
                float fMainVideoEnd = fCurrent - ending;//设置背景时间轴
                bgCopy.setTimelineRange(openning, fMainVideoEnd);//设置时间轴
                editor.addBackgroundMedia(bgCopy);
                if (ending > 0) {//若片尾不为零
                    bgCopy = bg.copy();//复制
                    bgCopy.setTimeRange(bg.getDuration() - ending, bg.getDuration());
                    bgCopy.setTimelineRange(fMainVideoEnd, fCurrent);
                    editor.addBackgroundMedia(bgCopy);
                }
            }
        }
        //6.特效
        List<BlendEffectObject> bEffectObjects = mAETemplateInfo.getBlendEffectObject();
        // Effects are split into the same three pieces as backgrounds; the source length is probed
        // from the effect's media file.
        for (BlendEffectObject blendEffectObject : bEffectObjects) {
            BlendEffectObject bCopy = blendEffectObject.copy();
            if (openning > 0) {
                bCopy.setTimelineRange(0, openning);//对象时间轴
                bCopy.setTimeRange(0, openning);//媒体对象
                editor.addMVEffect(bCopy);
                // && binds tighter than ||, so the software decoder is forced when the template
                // asks for it, or on the main editor when isSameMediaPath() is false.
                if (!bCopy.isSameMediaPath() && bMainVideo || mAETemplateInfo.isSwDecode()) {
                    bCopy.setForceSWDecoder(true);
                }
            }
            bCopy = blendEffectObject.copy();
            float fDurationEffect = VirtualVideo.getMediaInfo(bCopy.getMediaPath(), null);
            bCopy.setTimeRange(openning, fDurationEffect - ending);
            float fMainVideoEnd = fCurrent - ending;
            bCopy.setTimelineRange(openning, fMainVideoEnd);
            editor.addMVEffect(bCopy);
            if (!bCopy.isSameMediaPath() && bMainVideo || mAETemplateInfo.isSwDecode()) {
                bCopy.setForceSWDecoder(true);
            }
            if (ending > 0) {
                bCopy = blendEffectObject.copy();
                bCopy.setTimeRange(fDurationEffect - ending, fDurationEffect);
                bCopy.setTimelineRange(fMainVideoEnd, fCurrent);
                editor.addMVEffect(bCopy);
                if (!bCopy.isSameMediaPath() && bMainVideo || mAETemplateInfo.isSwDecode()) {
                    bCopy.setForceSWDecoder(true);
                }
            }
        }
    }

    public TextView mTvCurTime;
    public ImageView mIvVideoPlayState;
    public TextView mTvTotalTime;
    public TextView mTvMusicName;
    public TextView music_type;

    @Override
    public void onNextClick() {
        // While the subtitle editor is visible, the next button confirms it; otherwise playback
        // pauses and the export flow starts.
        if (mSubtitleFragment != null && mSubtitleFragment.isVisible()) {
            mSubtitleFragment.onBtnRightClick();
        } else {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            prepareExport();
        }
    }

    /**
     * Export builds a new editor through ExportHandler: the same data as the preview, plus
     * captions and an optional trailer from the export settings. The preview's aspect ratio is
     * used, so the output matches the preview's shape.
     */
    private void export() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        mVirtualVideoView.stop();
        ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.IExport() {
            @Override
            public void addData(VirtualVideo vv) {
                addDataSource(vv, false);
                addCaption(vv);
                if (mExportConfig.trailerPath != null) {
                    vv.setTrailer(new Trailer(mExportConfig.trailerPath, mExportConfig.trailerDuration, mExportConfig.trailerFadeDuration));
                }
            }
        });
        exportHandler.onExport(mVirtualVideoView.getPreviewAspectRatio(), true);
    }

    /**
     * Mirrors a millisecond position onto the seek bar and the current-time label.
     */
    private void onProgress(int progress) {
        mSbPlayControl.setProgress(progress);
        mTvCurTime.setText(getFormatTime(progress));
    }

    public PlayerControl.PlayerListener mPlayViewListener = new PlayerControl.PlayerListener() {

        @Override
        public void onPlayerPrepared() {
            // Stored so the next addCaptionAndBuild can detect an aspect change.
            nLastAsp = mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0f);
            mPreviewLayout.setAspectRatio(nLastAsp);
            // The seek bar and seekTo both work in milliseconds, so the player length in seconds
            // is converted once here.
            mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
            TempVideoParams.getInstance().setEditingVideoDuration(mDuration);//初始化
            cancelLoading();
            mTvTotalTime.setText(getFormatTime(mDuration));
            mSbPlayControl.setMax(mDuration);
            int size = mSaEditorPostionListener.size();
            for (int i = 0; i < size; i++) {
                mSaEditorPostionListener.valueAt(i).onEditorPrepred();
            }
            fixWatermarkRect(0);
            // The caption layer's size is read 200 ms later, rather than immediately, to
            // initialise caption styles.
            mPreviewLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonStyleUtils.init(mLinearWords.getWidth(), mLinearWords.getHeight());
                }
            }, 200);
            int currentS = Utils.s2ms(mVirtualVideoView.getCurrentPosition());
            notifyCurrentPosition(currentS);

            //动画模块从头播放
            if (mCurrentMenuId == R.id.rb_lottie) {
                seekTo(0);
                start();
            }
            //滤镜模块跳转到0处
            if (mCurrentMenuId == R.id.rb_filter) {
                seekTo(0);
            }

        }

        @Override
        public boolean onPlayerError(int errorType, int errorCode) {
            Log.e(TAG, "onPlayerError: " + errorType + ">" + errorCode);
            cancelLoading();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onGetCurrentPosition(float currentTime) {
            // Under 50 ms the selection is cleared. A picture whose stored time lies within 15 ms
            // of the current time gets highlighted, and only the first match counts. For example,
            // a time of 4000 ms matches a current position of 3990 ms, since 3975 < 4000 < 4005.
            int currentS = Utils.s2ms(currentTime);
            onProgress(currentS);
            notifyCurrentPosition(currentS);
            if(currentS < 50){
                cancelSelect();
            }
            //播放到图层位置时选中对应项
            for (int i = 0; i < mLayerList.size(); i++) {
                float mlayerTime = Utils.s2ms(mLayerList.get(i).getPreTime());
                if (mlayerTime < currentS + 15 && mlayerTime > currentS - 15) {
                    if (mAEFragmentInfo != null) {
                        width = mAEFragmentInfo.getWidth();
                        height = mAEFragmentInfo.getHeight();
                    }
                    // Cropping is offered only when the template has positive dimensions.
                    if (width > 0 && height > 0) {
                        isedit = true;
                    } else {
                        isedit = false;
                    }
                    mMediaCheckedAdapter.onClickOpter(i, true, isedit);
                    mMediaCheckedAdapter.setEdit(isedit);
                    break;
                }
            }
        }

        @Override
        public void onPlayerCompletion() {
            pause();
            seekTo(0);
            cancelSelect();
            RecyclerUtil.smoothRv(0, mVerticalLayoutManager, MusicAlbumActivity.this);
            int size = mSaEditorPostionListener.size();
            for (int i = 0; i < size; i++) {
                mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
            }
        }
    };

    /**
     * Reports the position and total length, both in milliseconds, to every registered listener.
     */
    private void notifyCurrentPosition(int currentPosition) {
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            IVideoEditorHandler.EditorPreivewPositionListener positionListener = mSaEditorPostionListener.valueAt(i);
            positionListener.onEditorGetPosition(currentPosition, mDuration);
        }
    }


    @Override
    public void changeFilterLookup(VisualFilterConfig lookupfilter, int index, String groupId) {
        this.groupId = groupId;
        lookupIndex = index;
        try {
            mVirtualVideo.changeFilter(lookupfilter);//滤镜
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeFilterType(int filterType, int processSubType) {
        if (mVirtualVideoView != null) {
            mVirtualVideo.changeFilter(processSubType);//滤镜
        }
    }

    @Override
    public void changeAnimation(int templateId) {
        SysAlertDialog.showLoadingDialog(this, getString(R.string.veliteuisdk_isloading), false, null);
    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public void seekTo(int position) {
        //进度条控制
        position = Math.min(mDuration, Math.max(0, position));
        mVirtualVideoView.seekTo(Utils.ms2s(position));
        onProgress(position);
    }

    @Override
    public void start() {
        mVirtualVideoView.start();
        // Main-screen icons switch to pause only on the main screen, and the centre icon fades
        // out.
        if (isMainUI) {
            mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
            ViewUtils.fadeOut(this, mIvVideoPlayState);
            btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_pause);
        }
        voisePlayingIcon.start();
    }




    @Override
    public void stop() {
        // Unlike pause, stop resets the play icons even when a sub-panel is open.
        mVirtualVideoView.stop();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        voisePlayingIcon.stop();
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    @Override
    public void pause() {
        mVirtualVideoView.pause();
        // Stops any fade still running on the centre icon before it switches to the play image.
        mIvVideoPlayState.clearAnimation();
        if (isMainUI) {
            mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
            btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        }
        voisePlayingIcon.stop();
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo != null ? mVirtualVideo : null;
    }

    @Override
    public int getDuration() {
        if (mVirtualVideoView == null) {
            // Returns 1 once the view has been released.
            return 1;
        }
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public int getCurrentLookupIndex() {
        return lookupIndex;
    }

    @Override
    public void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener listener) {
        // Keyed by hashCode, so unregistering must pass the same listener instance or an equal
        // hash.
        mSaEditorPostionListener.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.remove(listener.hashCode());
    }

    /**
     * Created on first request with backup data (scene copies, no music) and handed to the
     * thumbnail downloader; recyclerSnap releases it and the next call builds a fresh one.
     */
    private VirtualVideo getSnapshotEditorImp() {
        if (mSnapshotEditor == null) {
            mSnapshotEditor = new VirtualVideo();
            addDataSource(mSnapshotEditor, true);
            ThumbNailDownUtils.getInstance().setVirtualVideo(mSnapshotEditor);
        }
        return mSnapshotEditor;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        return getSnapshotEditorImp();
    }

    @Override
    public void removeMvMusic(boolean isRemove) {
        VirtualVideo editorVideo = getEditorVideo();
        if (editorVideo != null) {
            editorVideo.removeMVMusic(isRemove);
        }
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    public FilterFragmentLookupBase mFilterFragmentLookup;
    public String groupId = "";

    /**
     * Opens the filter panel starting from the last confirmed filter. The fragment is created once
     * and afterwards restored to the saved index and group; it is attached to the preview view for
     * live changes.
     */
    private void onFilter() {
        setViewVisibility(R.id.fllter_fragment_container, true);
        pause();
        lookupConfig = backupLookupConfig;//当前滤镜
        lookupIndex = backupLookupIndex;
        if (mFilterFragmentLookup == null) {
            mFilterFragmentLookup = FilterFragmentLookup.newInstance(mUIConfig.filterUrl, true);
            mFilterFragmentLookup.setUrl(mUIConfig.mResTypeUrl, mUIConfig.filterUrl);
            mFilterFragmentLookup.setFragment(rlEditorMenuAndSubLayout);
        } else {
            mFilterFragmentLookup.restore(lookupIndex, groupId);
        }
        mFilterFragmentLookup.setVirtualVideoView(mVirtualVideoView);
        changeFragment(R.id.fllter_fragment_container, mFilterFragmentLookup);
        FilterData.getInstance().initilize(this);
    }

    public int mCurrentFilterType = 0;

    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
    }

    private void onAlbum() {
        setViewVisibility(R.id.ll_album, true);
    }

    public AETemplateInfo mDefaultAE = null;

    @Override
    public void setAETemplateInfo(AETemplateInfo aeTemplate) {
        mAETemplateInfo = aeTemplate;
        onPrepareData();
        reload(false);
        start();
    }

    @Override
    public void cancel() {
        backupLookupIndex = -1;
    }

    @Override
    public void onSure() {
        if (mCurrentMenuId == R.id.rb_word) {
            isMainUI = true;
            onResultSubtitle();
            postRecyclerSnap();
        } else if (mCurrentMenuId == R.id.rb_filter) {
            if (mFilterFragmentLookup != null) {
                lookupConfig = mFilterFragmentLookup.getLookup();
                backupLookupConfig = lookupConfig;
                backupLookupIndex = lookupIndex;
            }
            pause();
        } else {
            export();
        }
    }

    /**
     * No message cases are handled; the handler only schedules mRecyclerSnapRunnable. It is bound
     * to the looper of the thread that creates the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    //做一次回收处理
    public Runnable mRecyclerSnapRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerSnap();
        }
    };

    @Override
    public Scene getCurrenScene() {
        return null;
    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

    /**
     * Frees the thumbnail cache and the snapshot editor; getSnapshotEditor rebuilds the editor on
     * next use.
     */
    private void recyclerSnap() {
        ThumbNailCache.getInstance().recycle();
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
    }

    @Override
    public void onProportionChanged(float proportion) {

    }

    @Override
    public void onBackgroundColorChanged(int color) {

    }

    @Override
    public void onBackgroundModeChanged(boolean blurMode) {

    }

    @Override
    public boolean isUseFullScreenMode() {
        return false;
    }

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return com.dalrivio.publik.R.color.black;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback always pauses when the screen leaves the foreground.
        pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, the current state is re-applied through start or pause so the icons
        // match the player.
        if (hasFocus) {
            if (isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    public View mBarLayout;

    /**
     * Formats a millisecond position for the time labels.
     */
    private String getFormatTime(int postion) {
        return DateTimeUtils.stringForMillisecondTime(postion, true, true);
    }
}
