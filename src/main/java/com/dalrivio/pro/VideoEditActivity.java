/*
 * Edits a list of media, or a saved draft, as a scene list built into a VirtualVideo shown in the
 * preview. Each menu button pauses playback and puts one panel fragment into fl_panel with the
 * menu hidden. Panels report back through the handler interfaces this activity implements; sure
 * paths rebuild the video with reload, and back paths mostly only close the panel. Special effects
 * are kept in mEffectInfos and spread onto the scenes by applyEffects. Freeze frames are separate
 * scenes inserted into or removed from mSceneList. Back with no panel saves a draft off the main
 * thread and finishes, while export writes an mp4 and returns its path under EDIT_RESULT.
 */
package com.dalrivio.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.model.ShortVideoInfoImp;
import com.dalrivio.pro.api.VEAPI;
import com.dalrivio.pro.mvp.model.VideoEditModel;
import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.CoverActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BackgroundNewFragment;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.EffectFreezeFragment;
import com.dalrivio.publik.fragment.EffectsFragment;
import com.dalrivio.publik.listener.IEffectHandler;
import com.dalrivio.publik.listener.IFreezeHandler;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.EffectsTag;
import com.alvaza.models.EffectInfo;
import com.dalrivio.publik.fragment.WatermarkFragment;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.MediaCoverInfo;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.edit.ThumbNailLineGrop;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pro kit's editor: the edited video's preview and its panels (effects, freeze frames,
 * watermark, canvas), the cover, and the export that goes back to the caller as "edit_result".
 * VideoEditModel does the scene work.
 */
public class VideoEditActivity extends BaseExportActivity implements IVideoEditorHandler, IParamHandler,
        IEffectHandler, VideoHandleListener, IFreezeHandler, IPlayerCallBack, EffectFreezeFragment.onFreeZeCallBack {
    /**
     * String list of media paths; without any, the activity finishes at once.
     */
    public static final String EXTRA_MEDIA = "extra_media_list";
    /** The id of the draft edited (SdkEntry.onEditDraft); none for a new edit. */
    public static final String EXTRA_DRAFT = "extra_draft";
    public static final String EDIT_RESULT = "edit_result";
    /**
     * Request code for CoverActivity. Any other result goes to the open panel.
     */
    public static final int REQUEST_COVER = 701;

    public final VideoEditModel mModel = new VideoEditModel();
    /**
     * The edit's scenes in playback order. reload, applyEffects, removeFreeze and the scene-index
     * lookups all rely on this order.
     */
    public final List<Scene> mSceneList = new ArrayList<>();
    public final IParamDataImp mParamData = new IParamDataImp();
    public MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    public VirtualVideo mVirtualVideo;
    public VirtualVideoView mPlayer;
    /**
     * Width over height of the first media. It keeps 16/9 when that media reports no size, and
     * sets the preview frame's ratio.
     */
    public float mAsp = 16 / 9f;
    /**
     * Panels that follow playback. Registration ignores duplicates.
     */
    private final List<EditorPreivewPositionListener> mPositionListeners = new ArrayList<>();
    private FrameLayout mDragContainer, mWatermarkContainer;
    private DragBorderLineView mBorderLine;
    public ThumbNailLineGrop mThumbNailLine;
    private View mMenu;
    /**
     * The panel fragment now in fl_panel, or null while the menu is showing.
     */
    private Fragment mPanel;
    /**
     * Kept so onExportEnd can return the path that was written.
     */
    private String mExportPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_MEDIA);
        // The kit works only once it has started (its licence checked).
        if (!BaseSdkEntry.isInitialized() || paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_edit);
        // A draft is edited in place: it becomes VEAPI's current draft, which saveDraft updates.
        ShortVideoInfoImp draft = VEAPI.getInstance().readDraft(this, getIntent().getStringExtra(EXTRA_DRAFT));
        VEAPI.getInstance().setShortVideoInfo(draft);
        // A draft brings back its scenes, parameters and effect list. Otherwise each path becomes
        // one scene, and a path the kit rejects is reported in a toast and skipped.
        if (draft != null) {
            mModel.restoreParam(this, draft, mSceneList, mParamData);
            if (draft.getEffectInfos() != null) mEffectInfos.addAll(draft.getEffectInfos());
        } else for (String path : paths) {
            try {
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(path);
                mSceneList.add(scene);
            } catch (InvalidArgumentException e) {
                onToast(e.getMessage());
            }
        }
        // Reached when every path was rejected; the first-media lookup below needs at least one
        // scene.
        if (mSceneList.isEmpty()) {
            finish();
            return;
        }
        MediaObject first = mSceneList.get(0).getAllMedia().get(0);
        if (first.getWidth() > 0 && first.getHeight() > 0) {
            // For example, 1080x1920 media gives 0.5625, a portrait preview.
            mAsp = first.getWidth() / (float) first.getHeight();
        }
        mPlayer = $(R.id.vv_editor);
        ((PreviewFrameLayout) $(R.id.pfl_editor)).setAspectRatio(mAsp);
        mDragContainer = $(R.id.fl_drag);
        mWatermarkContainer = $(R.id.fl_watermark);
        mBorderLine = $(R.id.dbl_line);
        mThumbNailLine = $(R.id.thumbnail);
        mThumbNailLine.setSceneList(mSceneList);
        mMenu = $(R.id.ll_menu);
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit);
        $(R.id.btnLeft).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> prepareExport(0));
        $(R.id.btn_effect).setOnClickListener(v -> showPanel(EffectsFragment.newInstance(null, null, false, false)));
        $(R.id.btn_freeze).setOnClickListener(v -> {
            EffectFreezeFragment fragment = EffectFreezeFragment.newInstance(e.p.b.b.typeUrl, e.p.b.b.dataUrl, false, false);
            fragment.setIFreezeHandler(this);
            fragment.setFreeZeCallBack(this);
            fragment.setDinggeList(mModel.readDGList(mSceneList));
            showPanel(fragment);
        });
        $(R.id.btn_watermark).setOnClickListener(v -> {
            WatermarkFragment fragment = new WatermarkFragment();
            fragment.setContainer(mWatermarkContainer);
            showPanel(fragment);
        });
        $(R.id.btn_canvas).setOnClickListener(v -> {
            // The canvas panel works on the scene under the play position, and is given that
            // scene's start on the timeline.
            int index = getCurrentSceneIndex();
            BackgroundNewFragment fragment = BackgroundNewFragment.newInstance();
            fragment.setScene(index, mSceneList.get(index), mModel.getSceneTimeLineFrom(mSceneList, index));
            fragment.setLinearWords(mDragContainer);
            fragment.setDragBorderLineView(mBorderLine);
            fragment.setListener(mBackgroundListener);
            showPanel(fragment);
        });
        $(R.id.btn_cover).setOnClickListener(v -> {
            pause();
            CoverActivity.newInstance(this, mSceneList, mAsp, mCoverInfo, REQUEST_COVER);
        });
        mPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // Listeners are called from a copy, so a listener that unregisters during the
                // callback does not disturb the loop. The position arrives in seconds and is
                // passed on in ms.
                for (EditorPreivewPositionListener l : new ArrayList<>(mPositionListeners)) {
                    l.onEditorGetPosition(Utils.s2ms(position), getDuration());
                }
            }

            @Override
            public void onPlayerPrepared() {
                for (EditorPreivewPositionListener l : new ArrayList<>(mPositionListeners)) l.onEditorPrepred();
            }

            @Override
            public void onPlayerCompletion() {
                for (EditorPreivewPositionListener l : new ArrayList<>(mPositionListeners)) l.onEditorPreviewComplete();
            }
        });
        // A tap on the preview toggles play and pause.
        mPlayer.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
        CollageManager.recycle();
        reload();
    }

    /** Builds the edited video again from the scenes, the watermark and the cover. */
    public void reload() {
        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        CollageInfo watermark = mParamData.getWatermark();
        if (watermark != null) {
            // the watermark is laid over the video as mixed media
            CollageManager.loadMix(mVirtualVideo, java.util.Collections.singletonList(watermark));
        }
        if (mParamData.getCoverCaption() != null) {
            mVirtualVideo.addCaption(mParamData.getCoverCaption());
        }
        mVirtualVideo.build(mPlayer);
    }

    /**
     * Each callback reaches VideoEditModel only when all is set. It passes the whole scene list,
     * the picked index and the current video.
     */
    private final BackgroundNewFragment.OnBackgroundListener mBackgroundListener = new BackgroundNewFragment.OnBackgroundListener() {
        @Override
        public void onColor(int index, Scene sc, int color, boolean all) {
            if (all) mModel.setBGColor(color, mSceneList, index, mVirtualVideo);
        }

        @Override
        public void onImage(int index, Scene sc, String path, boolean all) {
            if (all) mModel.setBGImage(VideoEditActivity.this, path, mSceneList, index, mVirtualVideo);
        }

        @Override
        public void onBlur(int index, Scene sc, float blur, boolean all) {
            // Blur also needs the preview's pixel size.
            if (all) mModel.setBGBlur(blur, mSceneList, index, mVirtualVideo,
                    mPlayer.getWidth(), mPlayer.getHeight());
        }
    };

    public int getCurrentSceneIndex() {
        // Clamps the model's answer to a valid index. With three scenes, -1 becomes 0 and 5
        // becomes 2.
        return Math.max(0, Math.min(mSceneList.size() - 1, mModel.getCurrentSceneIndex(mSceneList, getCurrentPosition())));
    }

    /**
     * commitNow makes the panel's view exist when this returns, so callers can use the panel at
     * once. The menu stays hidden until closePanel.
     */
    public void showPanel(Fragment fragment) {
        pause();
        mPanel = fragment;
        mMenu.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_panel, fragment).commitNow();
    }

    private void closePanel() {
        if (mPanel != null) {
            // Removed once the panel's callback has returned: the panel still sets its own UI after it.
            Fragment panel = mPanel;
            mMenu.post(() -> getSupportFragmentManager().beginTransaction().remove(panel).commitNow());
            mPanel = null;
        }
        mMenu.setVisibility(View.VISIBLE);
    }

    public Fragment getPanel() {
        return mPanel;
    }

    @Override
    public void onBackPressed() {
        // While a panel is open, back goes to the panel first. Only answers 0 and -3 close it; any
        // other answer leaves it open.
        if (mPanel instanceof BaseFragment) {
            int answer = ((BaseFragment) mPanel).onBackPressed();
            if (answer == 0 || answer == -3) closePanel();   // -3: nothing changed on the panel's menu
            return;
        }
        // With no panel open, leaving keeps the edit as a draft.
        saveDraftAndFinish();
    }

    /** Leaving the editor keeps the edit as a draft (VideoEditModel.saveDraft, off the main thread). */
    private void saveDraftAndFinish() {
        pause();
        final ShortVideoInfoImp info = new ShortVideoInfoImp();
        // Duration and media size are read on the main thread before the background save. Width
        // and height are at least 1 even when the media reports 0.
        final int duration = getDuration();
        MediaObject first = mSceneList.get(0).getAllMedia().get(0);
        final int w = Math.max(1, first.getWidth()), h = Math.max(1, first.getHeight());
        ThreadPoolUtils.executeEx(() -> {
            mModel.saveDraft(this, info, duration, mSceneList, getExportConfig(), new UIConfiguration(),
                    mEffectInfos, mParamData, mAsp, w, h);
            // finish is posted back to the UI thread only after saveDraft returns.
            runOnUiThread(this::finish);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COVER) {
            if (resultCode == RESULT_OK && data != null) {
                // The cover comes back as a MediaCoverInfo under "extra_cover". Its caption
                // becomes the video's cover caption, which the rebuild adds.
                MediaCoverInfo info = data.getParcelableExtra("extra_cover");
                if (info != null) {
                    mCoverInfo = info;
                    mParamData.setCoverCaption(info.getCover());
                    reload();
                }
            }
        } else if (mPanel != null) {
            // the panels start the album with this activity; their picks go back to them
            mPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onExportVideo() {
        pause();
        // With a save dir configured, the file is named from the current time in ms. Otherwise
        // PathUtils chooses the path.
        mExportPath = getExportConfig().getSaveDir() != null
                ? new java.io.File(getExportConfig().getSaveDir(), "VIDEO_" + System.currentTimeMillis() + ".mp4").getPath()
                : PathUtils.getMp4FileNameForSdcard();
        final TextView progress = $(R.id.tv_progress);
        mVirtualVideo.export(this, mExportPath, new VideoConfig(), new ExportListener() {
            @Override
            public void onExportStart() {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onExporting(int p, int max) {
                // Percent done. p = 30 of max = 120 shows 25, and max is taken as at least 1 so a
                // zero max cannot divide by zero.
                progress.setText(getString(R.string.exporting_progress, p * 100 / Math.max(1, max)));
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                progress.setVisibility(View.GONE);
                // On success the path goes back under EDIT_RESULT and the editor closes. On
                // failure a toast shows and the edit stays open.
                if (result == VirtualVideo.RESULT_SUCCESS) {
                    setResult(RESULT_OK, new Intent().putExtra(EDIT_RESULT, mExportPath));
                    finish();
                } else {
                    onToast(R.string.export_failed);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because onCreate can finish before creating them.
        if (mPlayer != null) mPlayer.cleanUp();
        if (mVirtualVideo != null) mVirtualVideo.release();
    }

    // IEffectHandler: the special effects lie on the first media of the scene each starts in,
    // timed from that scene's start; freeze frames stay on their own scenes.
    public final ArrayList<EffectInfo> mEffectInfos = new ArrayList<>();

    /**
     * A freeze is recognised by an EffectsTag whose effect type the effects adapter classifies as
     * freeze.
     */
    private static boolean isFreeze(EffectInfo info) {
        return info.getTag() instanceof EffectsTag && EffectsDataAdapter.isFreeze(((EffectsTag) info.getTag()).getEffectType());
    }

    /**
     * Walks the scenes while adding up their durations to find each scene's [from, to) on the
     * timeline. On each scene's first media, the effect list is replaced by its freeze effects
     * plus copies of the given effects that start inside that scene, with times shifted to the
     * scene's start. With scenes of 3 s and 5 s, an effect from 4 to 6 lands on the second scene
     * as 1 to 3. Only the start decides the scene, and the end is shifted but not cut.
     */
    private void applyEffects(List<EffectInfo> effects) {
        float from = 0;
        for (Scene scene : mSceneList) {
            MediaObject media = scene.getAllMedia().get(0);
            ArrayList<EffectInfo> kept = new ArrayList<>();
            if (media.getEffectInfos() != null) {
                for (EffectInfo info : media.getEffectInfos()) if (isFreeze(info)) kept.add(info);
            }
            float to = from + scene.getDuration();
            for (EffectInfo info : effects) {
                if (info.getStartTime() >= from && info.getStartTime() < to) {
                    EffectInfo local = new EffectInfo(info.getFilterId());
                    local.setTag(info.getTag());
                    local.setEffectType(info.getEffectType());
                    local.setTimelineRange(info.getStartTime() - from, info.getEndTime() - from);
                    kept.add(local);
                }
            }
            media.setEffectInfos(kept);
            from = to;
        }
    }

    @Override
    public MediaObject getReverseMediaObjcet() {
        return null;
    }

    @Override
    public void updateEffects(ArrayList<EffectInfo> list) {
        // A null list clears every non-freeze effect from the scenes.
        applyEffects(list == null ? new ArrayList<>() : list);
    }

    @Override
    public void updateEffectsReload(ArrayList<EffectInfo> list, int ms) {
        // Effects live on the media objects, so the video is rebuilt before seeking back to the
        // panel's position.
        updateEffects(list);
        reload();
        seekTo(ms);
    }

    @Override
    public VirtualVideoView getPlayer() {
        return mPlayer;
    }

    @Override
    public VirtualVideo getSnapVideo() {
        return mModel.initSnapshotEditorImp(mSceneList);
    }

    @Override
    public void onEffectBackToMain() {
        // Applies the saved list again, which drops any previews a panel applied through
        // updateEffects.
        applyEffects(mEffectInfos);
        closePanel();
        reload();
    }

    @Override
    public ArrayList<EffectInfo> getEffectInfos() {
        // A copy, so a panel can edit its list without changing the saved effects.
        return new ArrayList<>(mEffectInfos);
    }

    @Override
    public void onEffectSure(ArrayList<EffectInfo> list) {
        // The panel's list becomes the saved list, which saveDraft also writes.
        mEffectInfos.clear();
        if (list != null) mEffectInfos.addAll(list);
        applyEffects(mEffectInfos);
        closePanel();
        reload();
    }

    // VideoHandleListener
    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    // IPlayerCallBack
    @Override
    public int getPlayerProgress() {
        return getCurrentPosition();
    }

    // IFreezeHandler and the freeze panel's callback: a freeze frame is a still scene put in at the
    // play position (VideoEditModel.addFreeze).
    @Override
    public void onFreezeEffectBackToMain() {
        closePanel();
    }

    @Override
    public void updateFreezeEffects(ArrayList<EffectInfo> list) {
    }

    @Override
    public void onFreezeEffectSure() {
        closePanel();
        reload();
    }

    @Override
    public boolean onAddFreeze(EffectFilterInfo info, String path) {
        int index = getCurrentSceneIndex();
        // Inserts at the play position in seconds, in the scene under it. The video is rebuilt
        // only if the model added something.
        boolean added = mModel.addFreeze(mSceneList, Utils.ms2s(getCurrentPosition()), mThumbNailLine, index, info, path);
        if (added) reload();
        return added;
    }

    /**
     * Finds the scene whose timeline span holds time and removes that whole scene if its first
     * media carries a freeze effect. Only the first match is removed, and nothing happens when the
     * scene at time has no freeze.
     */
    @Override
    public void removeFreeze(float time) {
        float from = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            Scene scene = mSceneList.get(i);
            float to = from + scene.getDuration();
            MediaObject media = scene.getAllMedia().get(0);
            if (time >= from && time < to && media.getEffectInfos() != null) {
                for (EffectInfo info : media.getEffectInfos()) {
                    if (isFreeze(info)) {
                        mSceneList.remove(i);
                        // The thumbnail line is given the list again so it matches the scenes
                        // after the removal.
                        mThumbNailLine.setSceneList(mSceneList);
                        reload();
                        return;
                    }
                }
            }
            from = to;
        }
    }

    // IParamHandler
    @Override
    public IParamData getParamData() {
        return mParamData;
    }

    // IVideoEditorHandler
    @Override
    public VirtualVideoView getEditor() {
        return mPlayer;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public int getCurrentPosition() {
        // The player reports seconds; this returns ms, or 0 before the player is found.
        return mPlayer == null ? 0 : Utils.s2ms(mPlayer.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        // In ms, from the built video's length in seconds.
        return Utils.s2ms(mVirtualVideo.getDuration());
    }

    @Override
    public void seekTo(int ms) {
        mPlayer.seekTo(Utils.ms2s(ms));
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void onBack() {
        // Back from a panel closes it without rebuilding, so the preview keeps whatever the panel
        // last applied.
        closePanel();
    }

    @Override
    public void onSure() {
        // Sure from a panel closes it and rebuilds so the preview and the export include the
        // panel's changes.
        closePanel();
        reload();
    }

    @Override
    public void registerEditorPostionListener(EditorPreivewPositionListener listener) {
        if (!mPositionListeners.contains(listener)) mPositionListeners.add(listener);
    }

    @Override
    public void unregisterEditorProgressListener(EditorPreivewPositionListener listener) {
        mPositionListeners.remove(listener);
    }
}
