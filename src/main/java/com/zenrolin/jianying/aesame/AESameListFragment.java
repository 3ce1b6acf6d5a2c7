/*
 * Shows a tabbed list of categories fetched from a remote type list, plus three buttons that
 * record, pick a single clip for watermark removal, or open the extraction screen. It also
 * configures the media SDK from a ConfigData that is kept in preferences. onViewCreated drives
 * setup in order: it looks up the views, starts the category request, restores and pushes the
 * configuration, and registers result handlers in a SparseArray keyed by request code.
 * onActivityResult looks up the handler for a request code. Most handlers open the next SDK screen
 * under another request code, commonly 102, whose handler saves the output to the gallery.
 */
package com.zenrolin.jianying.aesame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.FaceuInfo;
import com.dalrivio.api.manager.TrimConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.api.manager.VideoMetadataRetriever;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.lite.fragment.AESamePageFragment;
import com.dalrivio.pro.R;
import com.dalrivio.publik.adapter.MyPagerAdapter;
import com.dalrivio.publik.base.BaseFragment;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.zenrolin.jianying.AppImpl;
import com.zenrolin.jianying.dialog.ConfigData;
import com.zenrolin.jianying.home.ExtractVideoActivity;

import shared.common.util.check.RecordCheck;
import shared.media.core.PackLoader;
import shared.media.core.ResultRouter;
import shared.media.core.callback.PathCallback;
import shared.media.core.config.AudioParams;
import shared.media.core.utils.MediaFileUtils;
import shared.media.ui.tips.TipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AESameListFragment extends BaseFragment {
    /**
     * Holds a copy of the most recent non-empty category list received in onSort; a null or empty
     * result leaves the previous contents untouched.
     */
    public ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * The four demo paths are filled in by initDefaults under the app work directory and are the
     * targets copyDemoAssets writes to.
     */
    public String demoImagePath = null;
    public String demoVideo1Path = null;
    public String demoVideo2Path = null;
    public String demoVideo3Path = null;
    /**
     * An asset URI used both by buildExportConfiguration, when the watermark switch is on, and by
     * exportHandler's Watermark.
     */
    public String watermarkPath = null;
    public ConfigData configData;
    /**
     * Loaded by PackLoader at the very end of initDefaults and handed to both camera
     * configurations through setPack; it stays null until then.
     */
    public byte[] pack = null;
    public MySortModel sortModel;
    public String sameListUrl;
    public String typeListUrl;
    /**
     * Maps request codes to handlers and is created lazily by registerResultHandler; a second
     * registration for the same code replaces the first.
     */
    public SparseArray<ResultHandler> resultHandlers;
    public ResultRouter resultRouter;
    /**
     * -1 means nothing is pending; only the delayed task in the permission callback resets it.
     */
    public int pendingRequestCode = -1;
    public Dialog loadingDialog;
    /**
     * Set to false by faceuHandler just before it opens the editor, and set back to true whenever
     * the fragment pauses.
     */
    public boolean readyToPick = true;
    /**
     * Index of the last tab the user selected; the tab listener in setupTabs writes it.
     */
    public int currentTab;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View beautyPaiView;
    public View beautyClearWaterView;
    public View beautyTiquView;

    /**
     * Calls ensureConfigData first so that building always has a ConfigData to read, even if
     * restoreConfigData has not run yet.
     */
    public final void applyConfiguration() {
        ensureConfigData();
        buildUiConfiguration(configData);
    }

    /**
     * Copies each ConfigData switch onto a UI builder, then applies the shared resource URLs
     * through applyNewMvUrls and sets the sound, type and AE URLs once more. The finished UI
     * config is pushed together with an export config from buildExportConfiguration. When the SDK
     * service is null, both built objects are discarded and nothing is pushed.
     */
    public final void buildUiConfiguration(ConfigData data) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .enableCollage(data.enableCollage)
                .enableCover(data.enableCover)
                .enableGraffiti(data.enableGraffiti)
                .enableSoundEffect(data.enableSoundEffect)
                .enableDewatermark(data.enableDewatermark)
                .enableDraft(data.enableDraft)
                .enableWizard(data.enableWizard)
                .enableAutoRepeat(data.enableAutoRepeat)
                .setVoiceLayoutType(data.voiceLayoutType)
                .setAlbumSupportFormat(data.albumSupportFormat)
                .setVideoProportion(data.videoProportion)
                .setMediaCountLimit(data.mediaCountLimit)
                .enableAlbumCamera(data.enableAlbumCamera)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, data.enableSoundtrack)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, data.enableDubbing)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUND, data.enableSound)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.MUSIC_MANY, data.enableMusicMany)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.FILTER, data.enableFilter)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, data.enableTitling)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, data.enableSpecialEffects)
                .setEffectUrl(ConfigData.AE_URL)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, data.enableEffects)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, data.enableClipEditing)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, data.enableImageDuration)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, data.enableClipEdit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, data.enableTrim)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, data.enableSpeed)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, data.enableSplit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, data.enableCopy)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, data.enableProportion)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, data.enableSort)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, data.enableText)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, data.enableReverse)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VOLUME, data.enableVolume)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.ROTATE, data.enableRotate)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.FLIPVERTICAL, data.enableFlipVertical)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.FLIPHORIZONTAL, data.enableFlipHorizontal)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true);
        // Runs after the chain, so its setEffectUrl call with data.resourceUrl comes after the
        // chain's setEffectUrl call with the AE URL.
        applyNewMvUrls(builder, data);
        builder.setSoundUrl(ConfigData.TYPE_URL, ConfigData.MUSIC_URL);
        builder.setResouceTypeUrl(ConfigData.TYPE_URL);
        builder.setAEUrl(ConfigData.AE_URL);
        builder.enableLocalMusic(data.enableLocalMusic);
        builder.enableTitlingAndSpecialEffectOuter(data.enableTitlingOuter);
        UIConfiguration ui = builder.get();
        SdkService service = BaseSdkEntry.getSdkService();
        if (service != null) {
            ExportConfiguration exportConfig = buildExportConfiguration(data);
            service.initConfiguration(exportConfig, ui);
        }
    }

    /**
     * Builds one title and one page per category, in list order. For example, three categories
     * give the adapter three titles and three AESamePageFragment pages, and every page gets the
     * same sameListUrl. The listeners are wired in both directions, so a swipe moves the tab
     * indicator and a tab tap scrolls the pager.
     */
    public final void setupTabs(List<ISortApi> categories, String sameListUrl) {
        int size = categories.size();
        String[] pageTitles = new String[size];
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            pageTitles[i] = categories.get(i).getName();
            pages.add(AESamePageFragment.newInstance(categories.get(i), sameListUrl));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), pageTitles, pages);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // 0 is TabLayout's scrollable mode, so a long category list scrolls sideways instead of
        // squeezing every tab into the screen width.
        tabLayout.setTabMode(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is set on the pager only after both listeners are in place.
        viewPager.setAdapter(adapter);
        // Closes the loading dialog that initData opened, now that the tabs exist.
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Runs in a fixed order: demo paths, restored config, demo media copy if needed, configuration
     * pushed to the SDK, handler registration, and finally pack. pack is therefore still null
     * while applyConfiguration runs here.
     */
    public final void initDefaults() {
        String workspace = ((AppImpl) getActivity().getApplication()).getWorkDir();
        demoImagePath = workspace + "/android.jpg";
        demoVideo1Path = workspace + "/demoVideo1.mp4";
        demoVideo2Path = workspace + "/demoVideo2.mp4";
        demoVideo3Path = workspace + "/demoVideo3.mp4";
        watermarkPath = "asset://watermark.png";
        restoreConfigData();
        // On M and newer, the copy runs only when the work directory sits under the parent of the
        // external cache directory. For example, a cache dir /s/app/cache has parent /s/app, so a
        // work dir /s/app/files qualifies and one elsewhere skips the copy. A null cache dir or
        // parent also skips it, while older versions copy without this check.
        if (CoreUtils.hasM()) {
            File cacheDir = getActivity().getExternalCacheDir();
            if (cacheDir != null) {
                File baseDir = cacheDir.getParentFile();
                if (baseDir != null && workspace.startsWith(baseDir.getAbsolutePath())) {
                    copyDemoAssets();
                }
            }
        } else {
            copyDemoAssets();
        }
        applyConfiguration();
        registerAllHandlers();
        pack = PackLoader.load();
    }

    /**
     * Points every resource category (MV, titling, fonts, special effects, filters, transitions,
     * music and effects) at the single resourceUrl, and takes the cloud music and sound URLs from
     * ConfigData constants. resetCameraConfig calls it with a throwaway ConfigData that carries
     * only enableNewMv and resourceUrl.
     */
    public final void applyNewMvUrls(UIConfiguration.Builder builder, ConfigData data) {
        String url = data.resourceUrl;
        builder.enableNewMV(data.enableNewMv, url);
        builder.setTitlingUrl(url);
        builder.setFontUrl(url);
        builder.setSpecialEffectsUrl(url);
        builder.setFilterUrl(url);
        builder.setTransitionUrl(url);
        builder.setNewMusicUrl(url);
        // The sign text comes from a string resource; the other credit arguments are fixed values
        // passed as given.
        builder.setNewCloudMusicUrl(ConfigData.TYPE_URL,
                ConfigData.MUSIC_URL, "Jason Shaw", "audionautix.com",
                "https://audionautix.com", getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg");
        builder.setSoundUrl(ConfigData.TYPE_URL, ConfigData.MUSIC_URL);
        builder.setEffectUrl(url);
        builder.setResouceTypeUrl(ConfigData.TYPE_URL);
    }

    /**
     * Builds trim settings from configData with a fixed minimum side of 540 and a bit rate of 4.0,
     * and configures nothing when the SDK service is null. trimVideoHandler calls it just before
     * it opens the trimmer.
     */
    public final void applyTrimConfiguration() {
        SdkService service = BaseSdkEntry.getSdkService();
        if (service != null) {
            TrimConfiguration configuration = new TrimConfiguration.Builder()
                    .setVideoMinSide(540)
                    .setVideoBitRate(4.0)
                    .setDefault1x1CropMode(configData.default1x1CropMode)
                    .enable1x1(configData.enable1x1)
                    .setTrimReturnMode(configData.trimReturnMode)
                    .setTrimType(configData.trimType)
                    .setTrimDuration(configData.trimMinDuration, configData.trimMaxDuration)
                    .setTrimDuration(configData.trimDuration)
                    .get();
            service.initTrimConfiguration(configuration);
        }
    }

    /**
     * Opens the album for one item with album type 1; the clear-watermark button uses it with
     * request 2014, which dewatermarkHandler answers.
     */
    public final void openSingleClipAlbum(int requestCode) {
        int maxPickCount = 1;
        int albumType = 1;
        openAlbumWithLimit(requestCode, maxPickCount, albumType);
    }

    /**
     * Replaces the SDK UI config with a bare builder that sets only the pick limit, paired with an
     * export config from configData, and then opens the album. Later steps such as
     * editMediaHandler and faceuHandler call applyConfiguration to push the full UI settings
     * again.
     */
    public final void openAlbumWithLimit(int requestCode, int maxPickCount, int albumType) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(maxPickCount);
        SdkService service = BaseSdkEntry.getSdkService();
        ExportConfiguration exportConfig = buildExportConfiguration(configData);
        UIConfiguration ui = builder.get();
        service.initConfiguration(exportConfig, ui);
        openAlbum(requestCode, albumType);
    }

    /**
     * Saves a finished file through MediaFileUtils and, once the save reports success, opens the
     * path the callback hands back rather than the source path.
     */
    public final void saveMediaToGallery(String mediaPath) {
        MediaFileUtils.saveToGallery(getActivity(), mediaPath, new PathCallback() {
            @Override
            public void onSuccess(String path) {
                MediaFileUtils.openMedia(getActivity(), path);
            }
        });
    }

    public final void openAlbum(int requestCode, int albumType) {
        SdkEntry.openAlbum(getActivity(), albumType, requestCode);
    }

    /**
     * When RecordCheck blocks recording, shows a tip and stops. Otherwise it configures the camera
     * with UI type 3 and starts the recorder under request code 100, the code faceuHandler
     * answers.
     */
    public final void startRecording() {
        if (RecordCheck.isBlocked()) {
            TipUtils.showResource(getActivity(), com.meijpic.qingce.R.string.sr_ve_record_error);
            return;
        }
        configureCamera(3);
        SdkEntry.recordTemp(getActivity(), 100);
    }

    /**
     * Collects result media in a fixed order: the single video path if it is non-empty, otherwise
     * every entry of the video list, and then the picture path. For example, a video a.mp4, a list
     * [b.mp4] and a picture c.jpg yield [a.mp4, c.jpg], because the list is read only when the
     * single path is empty. A missing list adds nothing, so the result can be empty.
     */
    public final ArrayList<String> collectMediaPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        String videoPath = data.getStringExtra("intent_key_video_path");
        if (!TextUtils.isEmpty(videoPath)) {
            paths.add(videoPath);
        } else {
            ArrayList<String> videoPaths = data.getStringArrayListExtra("intent_key_video_list_path");
            if (videoPaths != null) {
                int size = videoPaths.size();
                for (int i = 0; i < size; i++) {
                    paths.add(videoPaths.get(i));
                }
            }
        }
        String imagePath = data.getStringExtra("intent_key_picture_path");
        if (!TextUtils.isEmpty(imagePath)) {
            paths.add(imagePath);
        }
        return paths;
    }

    public final void registerResultHandler(int requestCode, ResultHandler handler) {
        if (resultHandlers == null) {
            resultHandlers = new SparseArray<>();
        }
        resultHandlers.put(requestCode, handler);
    }

    /**
     * Binds each handler to its request code and then gives the map to a new ResultRouter. The
     * codes chain together: 102 ends in editResultHandler, 103 in trimResultHandler, and 110, 111
     * and 112 lead to the MV album.
     */
    public final void registerAllHandlers() {
        registerResultHandler(100, faceuHandler);
        registerResultHandler(1013, videoPathHandler);
        registerResultHandler(101, albumHandler);
        registerResultHandler(116, editMediaHandler);
        registerResultHandler(1014, animationHandler);
        registerResultHandler(1040, animationOffHandler);
        registerResultHandler(1050, quikHandler);
        registerResultHandler(1016, musicFilterHandler);
        registerResultHandler(1021, virtualAudioHandler);
        registerResultHandler(1020, alienHandler);
        registerResultHandler(1017, silhouetteHandler);
        registerResultHandler(1018, noOpHandler);
        registerResultHandler(1022, spliceHandler);
        registerResultHandler(102, editResultHandler);
        registerResultHandler(1012, mediaPreviewHandler);
        registerResultHandler(103, trimResultHandler);
        registerResultHandler(104, trimVideoHandler);
        registerResultHandler(110, mvAlbumHandler);
        registerResultHandler(111, trimMetadataHandler);
        registerResultHandler(112, trimMvHandler);
        registerResultHandler(114, exportHandler);
        registerResultHandler(2014, dewatermarkHandler);
        resultRouter = new ResultRouter();
        resultRouter.setHandlers(resultHandlers);
    }

    /**
     * Reads ConfigData from the private "demo" preferences under CONFIG_DATA, passing the current
     * instance, or a newly created one, as the fallback.
     */
    public final void restoreConfigData() {
        configData = SdkService.restoreObject(getActivity().getSharedPreferences("demo",
                Context.MODE_PRIVATE), "CONFIG_DATA", ensureConfigData(), ConfigData.CREATOR);
    }

    /**
     * Shows the loading dialog, shows the page layout and hides the fragment container, then asks
     * MySortModel for the category list. Whichever callback ends the request closes the dialog.
     * onData and onSuccess are empty here, and each tab page gets sameListUrl through setupTabs
     * instead.
     */
    public void initData() {
        BaseSdkEntry.getSdkService().getUIConfig();
        typeListUrl = "https://api.media-service.example/appManage/app/aepsd/u/typeList";
        sameListUrl = "https://api.media-service.example/appManage/app/aepsd/u/sameList";
        SysAlertDialog.showLoadingDialog(getActivity(), com.meijpic.qingce.R.string.veliteuisdk_isloading);
        $(com.meijpic.qingce.R.id.pageLayout).setVisibility(View.VISIBLE);
        $(R.id.fragmentParent).setVisibility(View.GONE);
        sortModel = new MySortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                // Only a non-empty list replaces sortList and builds the tabs; with null or zero
                // entries no tabs are built and only the dialog closes.
                if (sortList != null && sortList.size() > 0) {
                    AESameListFragment.this.sortList.clear();
                    AESameListFragment.this.sortList.addAll(sortList);
                    setupTabs(sortList, sameListUrl);
                } else {
                    SysAlertDialog.cancelLoadingDialog();
                }
            }

            @Override
            public void onData(List dataList, String url) {

            }

            @Override
            public void onFailed() {
                // onFailed closes the loading dialog on failure; on success it is closed at the end
                // of setupTabs, or in onSort when the list is empty.
                SysAlertDialog.cancelLoadingDialog();
                TipUtils.showResource(getActivity(), com.meijpic.qingce.R.string.veliteuisdk_load_http_failed);
            }

            @Override
            public void onSuccess(List dataList) {

            }
        }, typeListUrl, sameListUrl, "recorderAE");
        sortModel.getApiSort();
    }

    public final void initView() {
        tabLayout = (TabLayout) $(com.meijpic.qingce.R.id.tabLayout);
        viewPager = (ViewPager) $(com.meijpic.qingce.R.id.viewPager);
        beautyPaiView = $(com.meijpic.qingce.R.id.iv_beauty_pai);
        beautyClearWaterView = $(com.meijpic.qingce.R.id.iv_beauty_clear_water);
        beautyTiquView = $(com.meijpic.qingce.R.id.iv_beauty_tiqu);
    }

    /**
     * Dispatches the result to the handler registered for its request code. Codes with no handler
     * are ignored, as is every code once onDestroy has cleared the map. Each handler receives the
     * fragment's context and uses it to start the next screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultHandlers != null) {
            ResultHandler handler = resultHandlers.get(requestCode);
            if (handler != null) {
                handler.onResult(getContext(), resultCode, data);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return com.meijpic.qingce.R.layout.fragment_tongkuan;
    }

    @Override
    public void initView(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Clears the handlers so that later results are dropped, dismisses loadingDialog if one was
     * set, and releases the router.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultHandlers != null) {
            resultHandlers.clear();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        resultRouter = null;
        Log.e("MainActivity", "onDestroy: " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        readyToPick = true;
    }

    /**
     * Handles request code 1 only. If any requested permission was not granted, a short toast
     * appears and nothing else happens. When all are granted, the SDK is initialised if needed
     * and, 500 ms later, pendingRequestCode returns to -1. An empty result array never enters the
     * loop, so it counts as granted.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] paramArrayOfString, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, paramArrayOfString, paramArrayOfInt);
        Log.e("MainActivity", "onRequestPermissionsResult: " + Arrays.toString(paramArrayOfInt));
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < paramArrayOfString.length; i++) {
                    if (paramArrayOfInt[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "未允许读写存储！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!BaseSdkEntry.isInitialized()) {
                    ((AppImpl) getActivity().getApplication()).initSdk();
                }
                // clear the pending request shortly after permissions are granted
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingRequestCode != -1) {
                            pendingRequestCode = -1;
                        }
                    }
                }, 500);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no network the method returns before it looks up views or sets click listeners, so
        // the buttons stay inert and no configuration or handlers are set up.
        if (CoreUtils.checkNetworkInfo(getActivity()) == 0) {
            TipUtils.showResource(getActivity(), com.meijpic.qingce.R.string.veliteuisdk_please_check_network);
            return;
        }
        // initView must come first because initData and the listeners below use the views it
        // finds; initDefaults runs after initData has already started the category request.
        initView();
        initData();
        initDefaults();
        beautyPaiView.setOnClickListener(v -> {
            startRecording();
        });
        beautyClearWaterView.setOnClickListener(v -> {
            // 2014 is the request code that dewatermarkHandler answers.
            openSingleClipAlbum(2014);
        });
        beautyTiquView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ExtractVideoActivity.class));
        });

    }


    /**
     * Unlike startRecording, a blocked recorder returns here without a tip, and no camera
     * configuration is pushed before recording starts.
     */
    public final void recordWithCamera(int requestCode) {
        if (RecordCheck.isBlocked()) {
            return;
        }
        SdkEntry.record(getActivity(), requestCode);
    }


    /**
     * Fixed export settings are a 540 minimum side, a bit rate of 4.0, 30 fps and a 2 s trailer,
     * with the trailer path, video duration and watermark gravity taken from ConfigData. The image
     * watermark is passed only when enableWatermark is set, and null otherwise. The text watermark
     * switch comes from ConfigData, with fixed content, size 10, white text and a black shadow.
     */
    public final ExportConfiguration buildExportConfiguration(ConfigData data) {
        return new ExportConfiguration.Builder()
                .setSavePath(null)
                .setVideoMinSide(540)
                .setVideoBitRate(4.0)
                .setVideoFrameRate(30)
                .setTrailerPath(data.trailerPath)
                .setTrailerDuration(2.0F)
                .setVideoDuration(data.videoDuration)
                .setImportVideoDuration(0.0F)
                .setWatermarkPath(data.enableWatermark ? watermarkPath : null)
                .setWatermarkGravity(data.watermarkGravity)
                .setAdj(5, 5)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .enableTextWatermark(data.enableTextWatermark)
                .setTextWatermarkContent("watarmark")
                .setTextWatermarkSize(10)
                .setTextWatermarkColor(Color.WHITE)
                .setTextWatermarkShadowColor(Color.BLACK)
                .useCustomExportGuide(true)
                .get();
    }

    @SuppressLint("StaticFieldLeak")
    public final void copyDemoAssets() {
        // Starts the copy if any one of the four files is missing, and then copies all four again.
        if (!MediaFileUtils.fileExists(demoImagePath) || !MediaFileUtils.fileExists(demoVideo1Path)
                || !MediaFileUtils.fileExists(demoVideo2Path) || !MediaFileUtils.fileExists(demoVideo3Path)) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                // Kept on the runnable so that onEnd can dismiss the same dialog onStart showed.
                public ProgressDialog progressDialog;

                @Override
                public void onStart() {
                    progressDialog = ProgressDialog.show(AESameListFragment.this.getActivity(), null,
                            AESameListFragment.this.getString(com.meijpic.qingce.R.string.export_asset));
                }

                @Override
                public void onBackground() {
                    MediaFileUtils.copyAsset(AESameListFragment.this.getActivity().getAssets(), "demomedia/android.jpg",
                            demoImagePath);
                    MediaFileUtils.copyAsset(AESameListFragment.this.getActivity().getAssets(), "demomedia/demoVideo1.mp4",
                            demoVideo1Path);
                    MediaFileUtils.copyAsset(AESameListFragment.this.getActivity().getAssets(), "demomedia/demoVideo2.mp4",
                            demoVideo2Path);
                    MediaFileUtils.copyAsset(AESameListFragment.this.getActivity().getAssets(), "demomedia/demoVideo3.mp4",
                            demoVideo3Path);
                }

                @Override
                public void onEnd() {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            });
        }
    }

    /**
     * Creates a default ConfigData only when none exists and returns the current one otherwise; it
     * is the fallback for restoreConfigData and the guard in applyConfiguration.
     */
    public final ConfigData ensureConfigData() {
        if (configData == null) {
            configData = new ConfigData();
        }
        return configData;
    }

    /**
     * Pushes a camera configuration built from configData with the given camera UI type and the
     * loaded pack, and audio mute is always off. It reads configData directly, so
     * restoreConfigData must have run first.
     */
    public final void configureCamera(int cameraType) {
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        builder.enableMultiMerge(configData.enableMultiMerge);
        builder.enableMultiRecordSaveToAlbum(configData.multiRecordSaveToAlbum);
        builder.setVideoMinTime(configData.videoMinTime)
                .setVideoMaxTime(configData.videoMaxTime)
                .useMultiShoot(configData.useMultiShoot)
                .setCameraUIType(cameraType)
                .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
                .setAudioMute(false)
                .enableFaceu(configData.enableFaceu)
                .setPack(pack)
                .setDefaultRearCamera(configData.defaultRearCamera)
                .enableAlbum(configData.enableAlbum)
                .hideMV(configData.hideMv)
                .hidePhoto(configData.hidePhoto)
                .hideRec(configData.hideRec)
                .setCameraMVMinTime(configData.cameraMvMinTime)
                .setCameraMVMaxTime(configData.cameraMvMaxTime)
                .enableFrontMirror(configData.enableFrontMirror)
                .setOrientation(configData.orientation)
                .enablePlayMusic(configData.enablePlayMusic)
                .enableBeauty(configData.enableBeauty);
        // With cloud resources off, the filter URL becomes an empty string and no cloud music URL
        // is set; with them on, both come from the configured sources.
        builder.setFilterUrl(configData.enableCloudResource ? configData.resourceUrl : "");
        if (configData.enableCloudResource) {
            builder
                    .setCloudMusicUrl(ConfigData.TYPE_URL, ConfigData.MUSIC_URL, "Jason Shaw", "audionautix.com", "https://audionautix.com", getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg");

        }
        BaseSdkEntry.getSdkService().initConfiguration(builder.get());
    }

    /**
     * Resets camera, UI and trim settings to fixed values; only resourceUrl and
     * enableCloudResource are read from configData. mvAlbumHandler calls it right before it opens
     * the MV album.
     */
    public final void resetCameraConfig() {
        CameraConfiguration configuration = new CameraConfiguration.Builder()
                .useMultiShoot(false)
                .setCameraUIType(2)
                .setSingleCameraSaveToAlbum(true)
                .setAudioMute(false)
                .enableFaceu(false)
                .setPack(pack)
                .setDefaultRearCamera(false)
                .enableAlbum(true)
                .useCustomAlbum(false)
                .hideMV(false)
                .hidePhoto(true)
                .hideRec(true)
                .setCameraMVMinTime(3)
                .setCameraMVMaxTime(15)
                .setCloudMusicUrl(configData.enableCloudResource ? configData.resourceUrl : "")
                .setFilterUrl(configData.enableCloudResource ? configData.resourceUrl : "")
                .enableBeauty(true)
                .get();

        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.useCustomAlbum(false);
        // A fresh ConfigData carries only enableNewMv and the current resourceUrl into
        // applyNewMvUrls, so the other ConfigData switches have no effect on this UI.
        ConfigData data = new ConfigData();
        data.enableNewMv = true;
        data.resourceUrl = configData.resourceUrl;
        applyNewMvUrls(builder, data);
        builder.setVideoProportion(1)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(0)
                .enableAlbumCamera(false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, true)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, false)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, false)
                .enableSoundEffect(false)
                .enableDewatermark(false)
                .enableCollage(false)
                .enableGraffiti(false)
                .enableAutoRepeat(false)
                .setSoundUrl(ConfigData.TYPE_URL, ConfigData.MUSIC_URL);
        UIConfiguration ui = builder.get();
        TrimConfiguration trim = new TrimConfiguration.Builder()
                .setVideoMinSide(540)
                .setVideoBitRate(4.0)
                .setDefault1x1CropMode(true)
                .setTrimReturnMode(1)
                .setTrimType(1)
                .enable1x1(false)
                .setTrimDuration(15)
                .get();

        // The export configuration argument is null here, and the trim settings are pushed in a
        // separate call afterwards.
        BaseSdkEntry.getSdkService().initConfiguration(null, ui, configuration);
        BaseSdkEntry.getSdkService().initTrimConfiguration(trim);
    }


    /**
     * Runs the export progress dialog for exportHandler: onExportStart builds and shows it,
     * onExporting feeds the bar, and onExportEnd dismisses it and then saves or reports.
     * onExportEnd relies on onExportStart having set exportDialog.
     */
    public class ExportProgressListener implements ExportListener {
        public AlertDialog exportDialog;
        public TextView progressTitle;
        public ProgressBar progressBar;
        public Button cancelButton;
        public String exportPath;

        public ExportProgressListener(String mExportPath) {
            this.exportPath = mExportPath;
        }

        /**
         * A result at or above RESULT_SUCCESS counts as success and saves exportPath, the path
         * given at construction, not the path argument. A cancel result shows nothing, and any
         * other value is logged and shown with its code.
         */
        @Override
        public void onExportEnd(int result, int resultCode, String path) {
            exportDialog.dismiss();
            if (result >= VirtualVideo.RESULT_SUCCESS) {
                saveMediaToGallery(exportPath);
            } else if (result == VirtualVideo.WHAT_EXPORT_CANCEL) {
                // cancelled by the user, nothing to report
            } else {
                Log.d("MainActivity", "onExportEnd: " + result);
                TipUtils.showText(getActivity(), "导出失败" + result);
            }
        }

        @Override
        public void onExportStart() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(com.meijpic.qingce.R.layout.progress_view, null);
            progressTitle = (TextView) view.findViewById(com.meijpic.qingce.R.id.tvTitle);
            progressTitle.setText("正在导出...");
            progressBar = (ProgressBar) view.findViewById(com.meijpic.qingce.R.id.pbCompress);
            cancelButton = (Button) view.findViewById(com.meijpic.qingce.R.id.btnCancelCompress);
            // The cancel button only asks the SDK to cancel; the dialog itself is closed in
            // onExportEnd.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkEntry.cancelExport();
                }
            });

            exportDialog = new AlertDialog.Builder(getActivity()).setView(view).show();
            // Touches outside the dialog do not dismiss it, so it stays up until onExportEnd.
            exportDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public boolean onExporting(int current, int total) {
            if (progressBar != null) {
                progressBar.setMax(total);
                progressBar.setProgress(current);
            }
            return true;
        }
    }

    /**
     * Sends picked clips to the music filter screen. Like most album handlers below, it reads
     * album_result and does nothing unless the first path is non-empty.
     */
    public ResultHandler musicFilterHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            // Request code 102 sends the output to editResultHandler,
            // which saves it to the gallery.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        SdkEntry.musicFilter(context, exportPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Same flow as musicFilterHandler, but for request 1021's picks, which go to the virtual audio
     * filter.
     */
    public ResultHandler virtualAudioHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        SdkEntry.virtualAudioFilter(context, exportPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Passes only the first picked path to the silhouette screen; any further picks are ignored.
     */
    public ResultHandler silhouetteHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        SdkEntry.silhouette(context, exportPaths.get(0), 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Answers request 2014 from openSingleClipAlbum, whose pick limit is one.
     */
    public ResultHandler dewatermarkHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        // The chosen clip goes to the watermark eraser as a scene.
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(exportPaths.get(0));
                        RemovewatermarkActivity.newInstance(context, scene, RemovewatermarkActivity.TYPE_OSD, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Sends the whole picked list to the alien screen, and the result comes back under request
     * 102.
     */
    public ResultHandler alienHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        SdkEntry.alien(context, exportPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    public ResultHandler noOpHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0) {
                    TextUtils.isEmpty(exportPaths.get(0));
                }
            }
        }
    };
    /**
     * Sends the whole picked list to the splice screen, and the result comes back under request
     * 102.
     */
    public ResultHandler spliceHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0 && !TextUtils.isEmpty(exportPaths.get(0))) {
                    try {
                        SdkEntry.splice(context, exportPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Answers the recorder started under request 100. Result code 10 instead opens the album with
     * type 0 under request 116, which editMediaHandler handles.
     */
    public ResultHandler faceuHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.openAlbum(context, 0, 116);
            } else if (resultCode == Activity.RESULT_OK) {
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                String villgevideoPath = data.getStringExtra("intent_key_video_path");
                ArrayList<String> videoPaths = data.getStringArrayListExtra("intent_key_video_list_path");
                String picturePath = data.getStringExtra("intent_key_picture_path");
                Log.e("MainActivity", String.format("Video path：%s,Picture path：%s  ,clips: %s",
                        villgevideoPath, picturePath, videoPaths));
                // Format 2 sends any recorded video, and format 1 any photo, to selectMedia and
                // stops. For example, format 1 with a picture path set never reaches the editor.
                // In every other case the collected paths go on to editing.
                if (configData.albumSupportFormat == 2) {
                    if (villgevideoPath != null || videoPaths != null && videoPaths.size() > 0) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                } else if (configData.albumSupportFormat == 1) {
                    if (picturePath != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                }
                ArrayList<String> mediaPaths = collectMediaPaths(data);
                // Pushes the full UI config again, since openAlbumWithLimit may have reduced it to
                // a pick limit, before the next screen opens.
                applyConfiguration();
                // The MV edit flag chooses the MV album, otherwise the regular editor opens; both
                // return under request code 102.
                if (data.getBooleanExtra("intent_key_use_mv_edit", false)) {
                    SdkEntry.mvAlbum(context, mediaPaths, 102);
                } else {
                    readyToPick = false;
                    try {
                        com.dalrivio.pro.api.SdkEntry.editMedia(context, mediaPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Logs both paths for request 1013, then saves only the video path to the gallery.
     */
    public ResultHandler videoPathHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("MainActivity", String.format("Video path：%s,Picture path：%s",
                        data.getStringExtra("intent_key_video_path"),
                        data.getStringExtra("intent_key_picture_path")));
                String videoPath = data.getStringExtra("intent_key_video_path");
                saveMediaToGallery(videoPath);
            }
        }
    };
    /**
     * Result code 11 switches to recording under request 100, so faceuHandler takes over; a normal
     * result only pushes the full configuration again.
     */
    public ResultHandler albumHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11) {
                recordWithCamera(100);
            } else if (resultCode == Activity.RESULT_OK) {
                data.getStringArrayListExtra("album_result");
                applyConfiguration();
            }
        }
    };
    /**
     * Answers request 116, which faceuHandler's result code 10 leads to: it pushes the
     * configuration again, then opens the editor with the picked paths.
     */
    public ResultHandler editMediaHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                applyConfiguration();
                try {
                    com.dalrivio.pro.api.SdkEntry.editMedia(context, exportPaths, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Logs media info for each picked path, then exports them all to export.mp4 in the work
     * directory at 4000000 bps. The export uses the asset watermark and a generated text trailer,
     * and ExportProgressListener shows progress and saves the file on success.
     */
    public ResultHandler exportHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                for (String path : exportPaths) {
                    VideoConfig extra = new VideoConfig();
                    int value = VirtualVideo.getMediaInfo(path, extra, true);
                    Log.d("MainActivity", path + "," + value + "," + extra);
                }
                VideoConfig videoConfig = new VideoConfig();
                videoConfig.setVideoEncodingBitRate(4000000);
                // unset audio parameters fall back to the encoder defaults
                int channels = AudioParams.channels == 0 ? videoConfig.getAudioNumChannels() : AudioParams.channels;
                int sampleRate = AudioParams.sampleRate == 0 ? videoConfig.getAudioSampleRate() : AudioParams.sampleRate;
                int bitRate = AudioParams.bitRate == 0 ? videoConfig.getAudioBitrate() : AudioParams.bitRate;
                videoConfig.setAudioEncodingParameters(channels, sampleRate, bitRate);
                Watermark watermark = new Watermark(watermarkPath);
                watermark.setShowRect(new RectF(0, 1, 1, 1));
                Trailer trailer = new Trailer(MediaFileUtils.createTextBitmap(getActivity(), "秀友", 480, 50, 50),
                        2.0f, 0.5f);
                final String videoPath = ((AppImpl) getActivity().getApplication()).getWorkDir() + "/export.mp4";
                ExportProgressListener listener = new ExportProgressListener(videoPath);
                try {
                    SdkEntry.exportVideo(getActivity(), videoConfig, exportPaths, videoPath, watermark, trailer, listener);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    TipUtils.showText(getActivity(), "导出失败");
                }
            }
        }
    };
    /**
     * End of most chains (request 102): saves the edit_result path when present. A null intent or
     * a missing path does nothing.
     */
    public ResultHandler editResultHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String exportPath = data.getStringExtra("edit_result");
                String mimeType = data.getStringExtra("mime_type");
                if (exportPath != null) {
                    Log.d("MainActivity", exportPath);
                    saveMediaToGallery(exportPath);
                }
            }
        }
    };
    /**
     * Answers request 103 from trimVideoHandler. When both times are non-zero, the message
     * includes them. If either is 0, the video is opened instead; for example, start 0 s and end 8
     * s gives only the crop and path in the message and opens the file.
     */
    public ResultHandler trimResultHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                float startTime = data.getFloatExtra("trim_start_time", 0f);
                float endTime = data.getFloatExtra("trim_end_time", 0f);
                String videoPath = data.getStringExtra("trim_media_path");
                Rect cropRect = data.getParcelableExtra("trim_crop_rect");
                String msg;
                if (startTime != 0 && endTime != 0) {
                    msg = "截取开始时间:" + startTime + "s,结束时间:" + endTime + "s" + "\n裁剪区域：" + cropRect + "...视频:" + videoPath;

                } else {
                    msg = "裁剪区域：" + cropRect + "...视频:" + videoPath;
                    MediaFileUtils.openMedia(getActivity(), videoPath);
                }
                Log.d("MainActivity", msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Answers request 104. It applies the trim configuration before it opens the trimmer on the
     * first picked path, so the trim screen sees configData's settings, and the result returns
     * under 103.
     */
    public ResultHandler trimVideoHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> trimPaths = data.getStringArrayListExtra("album_result");
                if (trimPaths != null && !trimPaths.isEmpty() && trimPaths.get(0) != null) {
                    String videoPath = trimPaths.get(0);
                    applyTrimConfiguration();
                    try {
                        SdkEntry.trimVideo(context, videoPath, 103);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Answers request 110. Result code 10 reopens the album with type 1 under request 111. A
     * normal result resets the camera, UI and trim configs, then opens the MV album when the first
     * collected path is non-empty.
     */
    public ResultHandler mvAlbumHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.openAlbum(context, 1, 111);
            } else if (resultCode == Activity.RESULT_OK) {
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                resetCameraConfig();
                ArrayList<String> mediaPaths = collectMediaPaths(data);
                if (mediaPaths.size() > 0 && !TextUtils.isEmpty(mediaPaths.get(0))) {
                    SdkEntry.mvAlbum(context, mediaPaths, 102);
                }
            }
        }
    };
    /**
     * Answers request 111. Result code 11 records under request 110 instead; otherwise the first
     * picked clip's metadata decides the route.
     */
    public ResultHandler trimMetadataHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == 11) {
                recordWithCamera(110);
            } else if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> trimPaths = data.getStringArrayListExtra("album_result");
                if (trimPaths != null && !trimPaths.isEmpty() && trimPaths.get(0) != null) {
                    String videoPath = trimPaths.get(0);
                    VideoMetadataRetriever metadataRetriever = new VideoMetadataRetriever();
                    metadataRetriever.setDataSource(videoPath);
                    // Keys 5, 3 and 2 are parsed into the values used below as duration, width and
                    // height. For example, 10 with 720 by 720 goes straight to mvAlbum, while 20,
                    // or 720 by 1280, goes to the trimmer.
                    float videoDuration = Float.valueOf(metadataRetriever.extractMetadata(5));
                    int videoWidth = Integer.valueOf(metadataRetriever.extractMetadata(3));
                    int videoHeight = Integer.valueOf(metadataRetriever.extractMetadata(2));
                    // short square clips go straight to the MV album, others are trimmed first
                    if ((videoDuration < 15) && (videoWidth == videoHeight)) {
                        if (trimPaths.size() > 0 && !TextUtils.isEmpty(trimPaths.get(0))) {
                            SdkEntry.mvAlbum(context, trimPaths, 102);
                        }
                        return;
                    }
                    try {
                        // The trimmed result returns under request 112, and trimMvHandler passes
                        // it to the MV album.
                        SdkEntry.trimVideo(getActivity(), trimPaths.get(0), 112);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Wraps the single trimmed path in a one-item list, because mvAlbum takes a list.
     */
    public ResultHandler trimMvHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> trimPaths = new ArrayList<>();
                String videoPath = data.getStringExtra("trim_media_path");
                trimPaths.add(videoPath);
                SdkEntry.mvAlbum(context, trimPaths, 102);
            }
        }
    };
    /**
     * Answers request 1012 by opening the first picked path for viewing.
     */
    public ResultHandler mediaPreviewHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> previewPaths = data.getStringArrayListExtra("album_result");
                if (previewPaths.size() > 0 && !TextUtils.isEmpty(previewPaths.get(0))) {
                    MediaFileUtils.openMedia(context, previewPaths.get(0));
                }
            }
        }
    };
    /**
     * Opens the animation screen with the flag set to true; animationOffHandler does the same with
     * false.
     */
    public ResultHandler animationHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> albumPaths = data.getStringArrayListExtra("album_result");
                if (albumPaths.size() > 0) {
                    SdkEntry.onAnimation(getActivity(), albumPaths, true, 102);
                }
            }
        }

    };
    /**
     * Sends the picks from request 1050 to the quik screen once at least one path exists.
     */
    public ResultHandler quikHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> exportPaths = data.getStringArrayListExtra("album_result");
                if (exportPaths.size() > 0) {
                    try {
                        SdkEntry.quik(getActivity(), exportPaths, 102);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    public ResultHandler animationOffHandler = new ResultHandler() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> albumPaths = data.getStringArrayListExtra("album_result");
                if (albumPaths.size() > 0) {
                    SdkEntry.onAnimation(getActivity(), albumPaths, false, 102);
                }
            }
        }
    };

    /**
     * The one callback shape used for every request code: it receives the fragment's context, the
     * raw result code and the result intent.
     */
    public interface ResultHandler {
        void onResult(Context context, int resultCode, Intent data);
    }
}
