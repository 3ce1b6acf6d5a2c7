/*
 * Runs the camera recording screen: it binds the buttons, the beauty and filter panels, the speed
 * selector and the mode menu, and passes user actions to an OnTemplateListener owned by the host
 * activity. In template mode (menu index 2) it fetches template categories and template lists,
 * downloads and parses the chosen template, then loads it through RecorderAETemplateUtils. A
 * texture callback registered with RecorderCore reads preview frames back from GL and hands
 * bitmaps to AnalyzerManager for face points and segmentation. When segmentation is on, it
 * composites the returned mask over the frame in an offscreen texture that replaces the camera
 * texture. UI handlers, analyzer listeners, a background parser and the GL callback all share
 * fields such as mCurrentIndex, mRecorderIng, mCurrentAEInfo and the beauty values. The host
 * should call setListener before user interaction and onResume/onPause to start and stop frame
 * processing, because mIsPause starts true.
 */
package com.dalrivio.lite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.Music;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.gles.UploadedTexture;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.adapter.TempSortAdapter;
import com.dalrivio.lite.ae.AETemplateUtils;
import com.dalrivio.lite.ae.RecorderAETemplateUtils;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.ae.model.PreProcessInfo;
import com.dalrivio.lite.analyzer.AnalyzerManager;
import com.dalrivio.lite.fragment.RecorderTempFragment;
import com.dalrivio.lite.mvp.model.AESortModel;
import com.dalrivio.publik.AbstractRecordActivity;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.ui.CustomMenuView;
import com.dalrivio.publik.ui.ExtRadioGroup;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtViewPager;
import com.dalrivio.publik.ui.RecorderProgressView;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click handler for every view that initView registers with `this`, and onClick
 * routes each click by view id.
 */
public class RecorderTempHandler implements View.OnClickListener {
    public View mRoot;
    public FilterFragmentLookup mLookup;
    public LinearLayout mBottomFilter;
    public RecorderProgressView mBtnRecorder;
    public ExtRoundRectSimpleDraweeView mBtnTemp;
    public ImageView mBtnClose, mBtnFilter;
    public TextView mTvTime, mBtnDelay, mBtnFlash, mBtnSwitch, mBtnSetting, mBtnFullscreen, mBtnBeauty;
    public LinearLayout mLlTopMore, mBottomTemp, mLlSpeed;
    public ExtImageView mBtnRecorder2;
    public RelativeLayout mRlMenu, mRlTitleMenu;
    public CustomMenuView mCmvSelect;
    public TextView mFaceLift, mBigEyes, mBeautify, mWhitening, mRuddy, mTvMusicName;
    public ExtSeekBar2 mSbBeauty;
    public ExtSeekBar2 mSbFilter;
    /**
     * Speed multipliers indexed by the position of the speed radio group. Index 2 is normal speed
     * (1), and mCurrentSpeed and getSpeedIndex both default to it.
     */
    public static final double[] SPEED_DEFINE = new double[]{0.3333333333333333, 0.5, 1, 2, 3};
    /**
     * Beauty strengths run from 0 to 1 and come from the seek bar as progress divided by max. The
     * three skin values go to RecorderCore.enableBeauty, while big eyes and face lift are read by
     * the face analyzer listener on each detection.
     */
    public float mValueBeautify = 0;
    public float mValueWhitening = 0;
    public float mValueRuddy = 0;
    public float mValueBigEyes = 0;
    public float mValueFaceLift = 0;
    /**
     * Set to true when the delay button is clicked.
     */
    public boolean isOnBtnDelay = false;
    /**
     * Holds the flash mode read just before a camera switch, so the flash button can show that
     * state again if the switch reports success.
     */
    public boolean isRecordering = false;
    /**
     * Applied to the system music stream by setMusicStreamMute, which also swaps the voice icon.
     */
    public boolean mMute = false;// 静音
    public ImageView mIvVoice;// 音量
    public AudioManager mAudioManager;

    /**
     * Receives every forwarded action. onClick and both touch handlers check it for null, but the
     * music-delete, confirm and delete buttons call it directly, so it must be set before those
     * can be tapped.
     */
    public OnTemplateListener mListener;
    public FragmentManager mFragmentManager;
    public AbstractRecordActivity mRecordActivity;

    /**
     * Selectors for setEnabled. NAME_ALL switches every top and bottom control at once, and each
     * of the other values targets a single control.
     */
    public static final int NAME_ALL = 0;
    public static final int NAME_BACK = 1;
    public static final int NAME_SWITCH_CAMERA = 2;
    public static final int NAME_DELAY = 3;
    public static final int NAME_FLASH = 4;
    public static final int NAME_FILTER = 5;
    public static final int NAME_MUSIC = 6;
    public static final int NAME_SETTING = 7;
    public static final int NAME_FULL_SCREEN = 8;
    public static final int NAME_BEAUTIFY = 9;
    public static final int NAME_TEMPLATE = 10;
    // 模板
    public RecyclerView mRvSort;
    public ExtViewPager mViewPager;
    public TempSortAdapter mSortAdapter;
    public AESortModel mSortModel;
    /**
     * Category-list endpoint, given to AESortModel in loadSort.
     */
    public String mTypeUrl;
    /**
     * Template-list endpoint, given to AESortModel and to each page fragment that DataPageAdapter
     * creates.
     */
    public String mDataUrl;
    /**
     * Filled by the onSort callback. DataPageAdapter builds one page per entry and takes page
     * titles from it, so it must not change after the adapter is built.
     */
    public ArrayList<ISortApi> mSortList = new ArrayList<>();
    public double mCurrentSpeed = SPEED_DEFINE[2];

    public DownLoadUtils mDownLoadUtils;
    /**
     * Currently selected mode in the menu: 0 video, 1 photo, 2 template, 3 album. It starts at 0,
     * and the constructor passes it to addMenu as the initial selection.
     */
    public int mCurrentIndex = 0;
    /**
     * True from recorderStart until resetUI. While true, the total time on the progress button is
     * left unchanged, and hideMenu shows delete and confirm instead of the mode menu.
     */
    public boolean mRecorderIng = false;
    /**
     * Starts true, is cleared by onResume and set again by onPause. The GL callback does no
     * processing while it is true.
     */
    public boolean mIsPause = true;
    /**
     * When true, initAETemp replaces the current template with the one given to setAETemplateInfo,
     * and sameStyle switches straight into template mode.
     */
    public boolean mIsSameStyle;

    /**
     * Restricts the argument of setEnabled to the NAME constants. SOURCE retention means the check
     * happens only at compile time.
     */
    @IntDef(value = {NAME_ALL, NAME_BACK, NAME_SWITCH_CAMERA, NAME_DELAY, NAME_FLASH, NAME_FILTER, NAME_MUSIC, NAME_SETTING, NAME_FULL_SCREEN, NAME_BEAUTIFY, NAME_TEMPLATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Name {

    }

    /**
     * Order matters here: initView must run first because loadSort uses mRvSort, and the menu
     * setup below uses mCmvSelect, which initView assigns.
     */
    public RecorderTempHandler(View root, AbstractRecordActivity recordActivity,
                               FragmentManager fragmentManager, boolean isSameStyle) {
        mRoot = root;
        mRecordActivity = recordActivity;
        mFragmentManager = fragmentManager;
        mIsSameStyle = isSameStyle;
        BaseSdkEntry.getSdkService().getUIConfig();
        mTypeUrl = "https://api.vendor.example/appManage/app/aepsd/u/typeList";
        mDataUrl = "https://api.vendor.example/appManage/app/aepsd/u/sameList";
        initView();
        loadSort();
        initFilter();
        // The music row is shown or hidden according to the camera configuration before the user
        // touches anything.
        CameraConfiguration cameraConfig = BaseSdkEntry.getSdkService().getCameraConfig();
        setEnabled(RecorderTempHandler.NAME_MUSIC, cameraConfig.enablePlayMusic);
        // Menu order must match the index meanings in onRectOrPhoto: video 0, photo 1, template 2,
        // album 3. Album is added only when the config enables it, so index 3 exists only in that
        // case.
        ArrayList<String> menu = new ArrayList<>();
        menu.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_video));
        menu.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_photo));
        //设置模板弹窗
        menu.add(mRecordActivity.getString(R.string.veliteuisdk_select_camera_template));
        //设置相册弹窗
        if (cameraConfig.enableAlbum) {
            menu.add(mRecordActivity.getString(R.string.veliteuisdk_album));
        }
        mCmvSelect.addMenu(menu, mCurrentIndex);
        // Starts both the segmentation and face analyzers right away. Leaving template mode stops
        // segmentation, and entering template mode calls this again.
        initAnalyzer();
    }

    /**
     * Creates the in-app filter fragment at most once, and only with network access and with both
     * the type URL and the filter URL non-empty. If it stays null, the filter button falls back to
     * mListener.onFilter. The loading dialog is dismissed whenever the network check passes.
     */
    private void initFilter() {
        if (mLookup == null && CoreUtils.checkNetworkInfo(mRecordActivity) != 0) {
            UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
            String typeUrl = uiConfig.mResTypeUrl;
            String filterUrl = uiConfig.filterUrl;
            if (!TextUtils.isEmpty(typeUrl) && !TextUtils.isEmpty(filterUrl)) {
                mLookup = FilterFragmentLookup.newInstance(filterUrl, false);
            }
            if (mLookup != null) {
                mLookup.setRecorder();
                mLookup.setUrl(typeUrl, filterUrl);
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                // Puts the lookup fragment into the fragment_filter container, replacing anything
                // already there.
                ft.replace(R.id.fragment_filter, mLookup);
                ft.commit();
            }
            SysAlertDialog.cancelLoadingDialog();
        }
    }

    /**
     * Registers the analyzer listeners. The segmentation listener stores the latest source, mask
     * and angle for the cutout step in onDrawFrame. The face listener updates RecorderCore's face
     * adjustment on every result.
     */
    private void initAnalyzer() {
        AnalyzerManager.getInstance().startSegment(new AnalyzerManager.SegmentListener() {
            @Override
            public void onSegmentation(Bitmap src, Bitmap mask, int screenAngle) {
                // The three fields are replaced only together, so the stored source, mask and
                // angle always describe the same frame.
                if (src != null && mask != null) {
                    mBitmapScreenAngle = screenAngle;
                    mOriginalBitmap = src;
                    mMaskBitmap = mask;
                }
            }


        });
        AnalyzerManager.getInstance().startFace(new AnalyzerManager.FaceListener() {
            @Override
            public void onPointF(ArrayList<PointF[]> pointFList) {
                if (pointFList != null && pointFList.size() > 0) {
                    // Only the first detected face drives the adjustment. The big-eyes and
                    // face-lift values are read when the callback fires, so slider changes take
                    // effect on the next detection.
                    RecorderCore.enableFaceAdjustment(new VisualFilterConfig.FaceAdjustment()
                            .setBigEyes(mValueBigEyes)
                            .setFaceLift(mValueFaceLift)
                            .setFacePoints(pointFList.get(0)));
                } else {
                    // Passing null turns face adjustment off when no face is found.
                    RecorderCore.enableFaceAdjustment(null);
                }
            }
        });
    }

    private View byId(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * Builds one RecorderTempFragment per category up front, in the constructor. mSortList must
     * therefore already be filled when the adapter is created, which is why initViewPager runs
     * from onSort.
     */
    public class DataPageAdapter extends FragmentPagerAdapter {
        public ArrayList<RecorderTempFragment> fragments = new ArrayList<>();

        public DataPageAdapter(FragmentManager fm) {
            super(fm);
            RecorderTempFragment fragment;
            for (int i = 0; i < mSortList.size(); i++) {
                fragment = RecorderTempFragment.newInstance(mDataUrl, mSortList.get(i).getId());
                // When a template is picked, it becomes the current one, and segmentation follows
                // its first pre-process entry. The recording limits and the cover are updated, and
                // every page is told the chosen id.
                fragment.setListener(new RecorderTempFragment.OnTempListener() {

                    @Override
                    public void onItemClick(AETemplateInfo info, String id) {
                        mCurrentAEInfo = info;
                        startSegmentation();
                        // The total time on the progress button is changed only when not
                        // recording, so a recording in progress keeps its time scale. The
                        // activity's maximum recording time is updated either way.
                        if (!mRecorderIng)
                            mBtnRecorder.setTotalTime(Utils.ms2s(info.getDurationMs()));
                        mRecordActivity.setRecordVideoMaxTime(info.getDurationMs());
                        GlideUtils.setCover(mBtnTemp, info.getIconPath());
                        clearChecked(id);
                    }
                });
                fragments.add(fragment);
            }

        }

        /**
         * Passes the chosen id to every page, so selection state stays consistent across
         * categories.
         */
        private void clearChecked(String id) {
            for (RecorderTempFragment fragment : fragments) {
                fragment.clearChecked(id);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mSortList at the same position as the page fragments, so the list
            // and the fragments stay aligned.
            return mSortList.get(position).getName();
        }
    }

    /**
     * Fills the category strip with the first entry highlighted, attaches the pages, and keeps the
     * strip synchronised with swipes.
     */
    private void initViewPager() {
        mSortAdapter.addAll(mSortList, 0);
        DataPageAdapter mViewPagerAdapter = new DataPageAdapter(mFragmentManager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page swipe highlights its category and scrolls the strip to it. The opposite
                // direction, a strip tap, goes through setCurrentItem in loadSort.
                mSortAdapter.setCurrent(position);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the offscreen limit to the page count keeps every category fragment alive, so
        // lists already loaded and check marks survive swiping away.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
    }

    /**
     * Sets up the horizontal category strip, then starts an asynchronous chain. onSort builds the
     * pages and requests the first category's templates. onData then makes that category's first
     * template current and loads it.
     */
    private void loadSort() {
        mSortAdapter = new TempSortAdapter();
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(mRecordActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                mViewPager.setCurrentItem(position);
            }
        });
        mSortModel = new AESortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List list) {

            }

            @Override
            public void onData(List list, String id) {
                if (list != null && list.size() > 0) {
                    // The first template of the first category becomes the default before the user
                    // picks anything.
                    mCurrentAEInfo = (AETemplateInfo) list.get(0);
                    loadInitAETemplate();
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                if (list != null && list.size() > 0) {
                    // The list is cleared before being refilled, so a repeated result does not
                    // duplicate categories.
                    mSortList.clear();
                    mSortList.addAll(list);
                    initViewPager();
                    mSortModel.getRecorderAE(list.get(0).getId());
                }
            }

            @Override
            public void onFailed() {

            }
        }, mTypeUrl, mDataUrl, "recorderAE");
        // Starts the chain by requesting the categories.
        mSortModel.getApiSort();
    }

    /**
     * 加载第一个模板资源
     */
    private void loadInitAETemplate() {
        // Parses the current template's file on a worker thread. On success, the parsed info
        // replaces mCurrentAEInfo, keeping the name, icon, URL and update time of the list entry.
        // If parsing fails, the list entry stays current. onEnd then calls initAETemp, which
        // downloads the data first when the entry has no data path.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // Reads the field once, so every value copied below comes from the same entry.
                AETemplateInfo current = mCurrentAEInfo;
                String path = RecorderTempFragment.getAEFilePath(current);
                AETemplateInfo info = null;
                try {
                    info = AETemplateUtils.parseAE(path);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    info.setName(current.getName());
                    info.setIconPath(current.getIconPath());
                    info.setOutCover(current.getIconPath());
                    info.setZipFile(path);
                    info.setUrl(current.getUrl());
                    info.setUpdatetime(current.getUpdatetime());
                    mCurrentAEInfo = info;
                }
            }

            @Override
            public void onEnd() {
                initAETemp();
            }
        });
    }

    /**
     * Looks up every view and attaches all listeners. It must run before any other method that
     * uses these fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mTvTime = (TextView) byId(R.id.tvTimer);
        mRlTitleMenu = (RelativeLayout) byId(R.id.mix_titilebar_layout);
        mBtnClose = (ImageView) byId(R.id.btnBack);
        mLlTopMore = (LinearLayout) byId(R.id.llMenuMore);
        mBtnSetting = (TextView) byId(R.id.btnRecorderSetting);
        mBtnDelay = (TextView) byId(R.id.btnRecorderDelay);
        mBtnFlash = (TextView) byId(R.id.btnRecorderFlash);
        mBtnSwitch = (TextView) byId(R.id.btnRecorderSwitchCamera);
        mBtnFullscreen = (TextView) byId(R.id.btnRecorderFullscreen);
        mBtnBeauty = (TextView) byId(R.id.btnRecorderBeauty);
        mBtnRecorder2 = (ExtImageView) byId(R.id.btnFilterRecorder);
        mBtnRecorder = (RecorderProgressView) byId(R.id.btnRecorder);
        mBottomFilter = (LinearLayout) byId(R.id.menu_left_1);
        mBtnFilter = (ImageView) byId(R.id.ivRecorderFilter);
        mBottomTemp = (LinearLayout) byId(R.id.menu_right_1);
        mBtnTemp = (ExtRoundRectSimpleDraweeView) byId(R.id.ivRecorderTemplet);
        mTvMusicName = (TextView) byId(R.id.tv_music_name);
        mRlMenu = (RelativeLayout) byId(R.id.rl_temp_menu);// 模板加载布局
        // 模板
        mRvSort = (RecyclerView) byId(R.id.rv_sort);
        mViewPager = (ExtViewPager) byId(R.id.view_pager_temp);
        mLlSpeed = (LinearLayout) byId(R.id.ll_speed);
        // These buttons go through the shared onClick dispatch.
        mBtnClose.setOnClickListener(this);
        byId(R.id.btnRecorderMenuMore).setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnDelay.setOnClickListener(this);
        mBtnFlash.setOnClickListener(this);
        mTvMusicName.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);
        mBtnFullscreen.setOnClickListener(this);

        mBtnFilter.setOnClickListener(this);
        mBtnBeauty.setOnClickListener(this);
        byId(R.id.aeTempletMenu).setOnClickListener(this);
        // Tells the host to drop the music, then clears the displayed name.
        byId(R.id.btn_music_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleteMusic();
                setMusicName("");
            }
        });

        byId(R.id.btnSure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onSure();
            }
        });
        // The host returns the recorded time left in milliseconds. A value of zero or less resets
        // to the layout before recording. Any other value moves the progress button back to that
        // time in seconds. RecorderCore receives the new time in both cases.
        byId(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int time = mListener.onDelete();
                if (time <= 0) {
                    resetUI();
                } else {
                    mBtnRecorder.delete(Utils.ms2s(time));
                }
                RecorderCore.setRecordTime(time);
            }
        });

        // While a listener exists, every touch on the main record button disables the settings
        // button and is forwarded. Returning true consumes the DOWN event, so the MOVE and UP
        // events that follow also arrive here.
        mBtnRecorder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mListener != null) {
                    mBtnSetting.setEnabled(false);
                    mListener.onRecorder(event);
                    return true;
                }
                return false;
            }
        });
        // The second record button appears only while a panel is open. A touch on it forwards the
        // event, closes the panel and switches to the recording layout.
        mBtnRecorder2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mListener != null) {
                    mListener.onRecorder(event);
                    hideMenu();
                    recorderIngUI();
                    return true;
                }
                return false;
            }
        });
        // Tapping the dimmed layer closes any open panel. ll_temp, ll_filter and ll_beauty get
        // empty click listeners, so taps inside a panel are consumed there instead of closing it.
        mRlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        byId(R.id.ll_temp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        byId(R.id.btnTempClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        initSpeed();
        // Created here but enabled only in onResume and disabled again in onPause.
        mOrientationEventListener = new MyOrientationEventListener(mRecordActivity);
        // Registers the frame callback once. The GL objects it uses are created lazily on the
        // first processed frame.
        initTextureCallBack();
        mCmvSelect = (CustomMenuView) byId(R.id.cmv_rec_photo);
        mCmvSelect.setListener(new CustomMenuView.OnSwitchMenuListener() {
            @Override
            public void onSwitchItem(int pos) {
                onRectOrPhoto(pos);
            }
        });

        // 音量调节
        mAudioManager = (AudioManager) mRecordActivity.getSystemService(Context.AUDIO_SERVICE);
        // Flips mMute and applies it to the music stream straight away.
        mIvVoice = (ImageView) byId(R.id.btnVoiceSwitch);
        mIvVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMute = !mMute;
                setMusicStreamMute();
            }
        });

        byId(R.id.btnFilterClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        byId(R.id.ll_filter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 滤镜 控制条
        mSbFilter = (ExtSeekBar2) byId(R.id.sb_filter);
        // Filter strength is progress divided by max, sent only for user drags. For example,
        // progress 50 on a maximum of 100 sends 0.5.
        mSbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    RecorderCore.setFilterValue(1.0f * progress / mSbFilter.getMax());
                }
            }
        });

        byId(R.id.btnBeautyClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        initBeauty();
    }


    /**
     * Applies mMute to STREAM_MUSIC and shows the matching icon. onDestroy calls it with mMute
     * reset to false, so the stream is unmuted when the screen closes.
     */
    private void setMusicStreamMute() {
        synchronized (this) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mMute);
            mIvVoice.setImageResource(mMute ? R.drawable.veliteuisdk_recorder_voice_no : R.drawable.veliteuisdk_recorder_voice);
        }
    }

    /**
     * Callbacks implemented by the host. onDelete returns the remaining recorded time in
     * milliseconds. The result of onSwitchCamera decides whether the flash button stays enabled.
     * onRecOrPhoto receives 1 for video and template modes and 2 for photo mode.
     */
    public interface OnTemplateListener {

        int onDelete();

        void onSure();

        void onRecorder(MotionEvent event);

        void onDeleteMusic();

        void onMusic();

        void onFilter();

        boolean onSwitchCamera();

        void onDelay();

        void onSetting();

        void onFullScreen();

        void onBack();

        void onRecOrPhoto(int type);

        void onAlbum();
    }

    /**
     * @param cameraIndex 0，录制视频，1，照相，2，模板，3，相册
     */
    private void onRectOrPhoto(int cameraIndex) {
        // Nothing happens without a listener or when the same mode is chosen again. Each real
        // switch first unloads any loaded template and updates the record button's state.
        if (mListener != null) {
            if (mCurrentIndex != cameraIndex) {
                mCurrentIndex = cameraIndex;
                // Passing null unloads the template. Template mode reloads it below through
                // initAETemp.
                RecorderAETemplateUtils.load(null, null);
                mBtnRecorder.setStatue(cameraIndex);
                // Video mode: segmentation off, template and speed rows hidden, no maximum
                // duration (0), and recording audio unmuted.
                if (cameraIndex == 0) {
                    AnalyzerManager.getInstance().stopSegment();// 人像分割
                    stopSegmentation();
                    mBottomTemp.setVisibility(View.GONE);
                    mListener.onRecOrPhoto(1);
                    mLlSpeed.setVisibility(View.GONE);
                    mRecordActivity.setRecordVideoMaxTime(0);
                    RecorderCore.setMute(false);
                } else if (cameraIndex == 1) {
                    AnalyzerManager.getInstance().stopSegment();// 人像分割
                    stopSegmentation();
                    mBottomTemp.setVisibility(View.GONE);
                    // Photo mode passes 2 to the host. Unlike video mode, it leaves the activity's
                    // maximum recording time unchanged.
                    mListener.onRecOrPhoto(2);
                    mLlSpeed.setVisibility(View.GONE);
                    RecorderCore.setMute(false);
                } else if (cameraIndex == 2) {
                    // Template mode restarts the analyzers, shows the template and speed rows, and
                    // loads the current template. It also turns off audio mixing and mutes
                    // RecorderCore. The maximum duration follows the template when one is already
                    // known.
                    initAnalyzer();// 人像分割
                    mBottomTemp.setVisibility(View.VISIBLE);
                    mListener.onRecOrPhoto(1);
                    mLlSpeed.setVisibility(View.VISIBLE);
                    initAETemp();
                    RecorderCore.enableMixAudio(false);
                    RecorderCore.setMute(true);
                    if (mCurrentAEInfo != null)
                        mRecordActivity.setRecordVideoMaxTime(mCurrentAEInfo.getDurationMs());
                } else if (cameraIndex == 3) {
                    AnalyzerManager.getInstance().stopSegment();// 人像分割
                    stopSegmentation();
                    mBottomTemp.setVisibility(View.GONE);
                    mLlSpeed.setVisibility(View.GONE);
                    mListener.onAlbum();
                    RecorderCore.setMute(false);
                }
            }
        }
    }

    /**
     * Wires the speed selector. Picking an index sets mCurrentSpeed from SPEED_DEFINE and passes
     * it to the activity, so index 0 gives 1/3 speed and index 4 gives triple speed. The label
     * array is assumed to have one entry per SPEED_DEFINE value.
     */
    private void initSpeed() {
        ExtRadioGroup group = (ExtRadioGroup) byId(R.id.mixRecorderSpeed);
        group.setCheckedColor(ContextCompat.getColor(mRecordActivity, R.color.veliteuisdk_colorAccent));
        group.setIListener(new ExtRadioGroup.IGroupListener() {

            @Override
            public void onItemChanged(int index) {
                Drawable drawable = ContextCompat.getDrawable(mRecordActivity, index == 2 ? R.drawable.veliteuisdk_btn_camera_speed_off : R.drawable.veliteuisdk_btn_camera_speed_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCurrentSpeed = SPEED_DEFINE[index];
                mRecordActivity.setRecordSpeed(mCurrentSpeed);
            }
        });
        int index = getSpeedIndex();
        // Checks the entry that matches the current speed when the group is built.
        group.addMenu(index, mRecordActivity.getResources().getStringArray(R.array.veliteuisdk_record_speed));
    }

    /**
     * Finds mCurrentSpeed in SPEED_DEFINE. Exact double comparison works because this code only
     * ever assigns mCurrentSpeed from that array. It falls back to 2, normal speed, when nothing
     * matches.
     */
    private int getSpeedIndex() {
        int index = 2;
        for (int i = 0; i < SPEED_DEFINE.length; i++) {
            if (mCurrentSpeed == SPEED_DEFINE[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * mScreenAngle is the rounded device orientation plus the display rotation, set by the
     * orientation listener. mDegrees is the preview orientation reported with the preview size.
     * Both feed the texture rotation angles.
     */
    public int mScreenAngle;
    public int mDegrees;
    public MyOrientationEventListener mOrientationEventListener;
    /**
     * One canvas and render target are sized width by height, and a second pair has the sides
     * swapped. getBitmap picks a pair by whether the screen angle is a quarter turn, so the
     * rotated frame fits its target.
     */
    public GLES20Canvas mGLES20Canvas, mGLES20CanvasVertical;
    public ExtTexture mExtTexture;
    /**
     * Direct RGBA readback buffer of width times height times 4 bytes. For example, a 1280x720
     * preview needs 3,686,400 bytes. Both orientations and the smaller zoomed size fit inside it.
     */
    public ByteBuffer mByteBuffer;
    public RawTexture mRawTexture, mRawTextureVertical;

    private void initTextureCallBack() {
        RecorderCore.setTextureCallBack(new IRecorderTextureCallBackEx() {

            @Override
            public void onDrawFrameEnd() {
            }

            //纹理回调，后处理
            @Override
            public int onDrawFrame(int textureID, float[] transformMatrix, int textureTarget) {
                // Frames are processed only after the preview size is known and while not paused.
                // Otherwise the camera texture id is returned unchanged.
                if (mWidth > 0 && mHeight > 0 && !mIsPause) {
                    // GL readback happens only when segmentation or face shaping needs the frame
                    // content.
                    if (mIsSegmentation || isFace()) {
                        // Created lazily on the GL thread. onResume, onPause and preview-size
                        // changes set these fields back to null, so they are rebuilt on the
                        // current context.
                        if (mGLES20Canvas == null) {
                            mGLES20Canvas = new GLES20Canvas();
                            mGLES20CanvasVertical = new GLES20Canvas();

                            mGLES20Canvas.setSize(mWidth, mHeight);
                            mGLES20CanvasVertical.setSize(mHeight, mWidth);

                            mRawTexture = new RawTexture(mWidth, mHeight, false);
                            mRawTextureVertical = new RawTexture(mHeight, mWidth, false);
                        }
                        //缩小Bitmap
                        if (mZoomWidth <= 0 || mZoomHeight <= 0) {
                            if (mWidth > mHeight) {
                                mZoomHeight = 640;
                                mZoomWidth = (int) (mZoomHeight * mWidth * 1f / mHeight);
                            } else {
                                mZoomWidth = 640;
                                mZoomHeight = (int) (mZoomWidth * mHeight * 1f / mWidth);
                            }
                            if (mWidth < mZoomWidth) {
                                mZoomWidth = mWidth;
                                mZoomHeight = mHeight;
                            }
                        }
                        // glReadPixels writes into this buffer. Little-endian order keeps the RGBA
                        // bytes in the layout that copyPixelsFromBuffer expects.
                        if (mByteBuffer == null) {
                            mByteBuffer = ByteBuffer.allocateDirect(mWidth * 4 * mHeight).order(ByteOrder.LITTLE_ENDIAN);
                        }
                        // Rewraps the camera texture whenever its id changes. A textureTarget of 1
                        // selects GL_TEXTURE_EXTERNAL_OES, and any other value selects
                        // GL_TEXTURE_2D.
                        if (mExtTexture == null || mExtTexture.getId() != textureID) {
                            mExtTexture = new ExtTexture(mGLES20Canvas, textureTarget == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureID);
                            GLES20.glFinish();
                            mExtTexture.setOpaque(false);
                        }

                        // The downscaled bitmap is used for face detection. Segmentation receives
                        // both a full-size bitmap and the downscaled one.
                        Bitmap bitmap = getBitmap(transformMatrix, mZoomWidth, mZoomHeight);
                        if (isFace()) {
                            AnalyzerManager.getInstance().facePointF(bitmap, mScreenAngle);
                        }
                        if (mIsSegmentation) {
                            AnalyzerManager.getInstance().recorderSegment(getBitmap(transformMatrix, mWidth, mHeight), bitmap, mScreenAngle);
                        }
                        // Cutout
                        if (mIsSegmentation && (mMaskBitmap != null && !mMaskBitmap.isRecycled())) {
                            mGLES20Canvas.beginRenderTarget(mRawTexture);
                            UploadedTexture maskSource = new BitmapTexture(mOriginalBitmap);
                            UploadedTexture maskTexture = new BitmapTexture(mMaskBitmap);
                            if (RecorderCore.isFaceFront()) {
                                // Rotation is preview orientation − 90 + camera orientation, plus
                                // the mask's capture angle for the front camera or minus it for
                                // the back camera. Adding 360 before the modulo keeps the result
                                // between 0 and 359. For example, front camera with preview 90,
                                // camera 270 and angle 90 gives (90−90+270+90+360)%360 = 0.
                                GLES20Canvas.rotateTextureMatrix(transformMatrix, (mDegrees - 90 + RecorderCore.getCameraOrientation() + mBitmapScreenAngle + 360) % 360);
                            } else {
                                GLES20Canvas.rotateTextureMatrix(transformMatrix, (mDegrees - 90 + RecorderCore.getCameraOrientation() - mBitmapScreenAngle + 360) % 360);
                            }
                            // The mask is drawn first with premultiplied-alpha blending. The
                            // source is then drawn with GL_DST_COLOR, GL_ZERO, which multiplies it
                            // by what the mask left in the target. Source pixels therefore survive
                            // only where the mask is set.
                            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            mGLES20Canvas.drawTexture(maskTexture, transformMatrix, 0, 0, mWidth, mHeight);
                            GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
                            mGLES20Canvas.drawTexture(maskSource, transformMatrix, 0, 0, mWidth, mHeight);
                            mGLES20Canvas.endRenderTarget();
                            // Both per-frame textures are freed as soon as the composite is done,
                            // so nothing accumulates from one frame to the next.
                            maskSource.recycle();
                            maskTexture.recycle();
                            mGLES20Canvas.deleteRecycledResources();
                            // Returns the offscreen composite instead of the camera texture, so
                            // the recorder receives the cutout frame.
                            textureID = mRawTexture.getId();
                        }

                    }
                }
                return textureID;
            }

            // Draws the camera texture, rotated by the same angle formula with mScreenAngle, into
            // an offscreen target and reads width by height pixels back into a new ARGB bitmap. A
            // quarter-turn screen angle uses the width-by-height canvas, and any other angle uses
            // the swapped canvas with the sides exchanged.
            private Bitmap getBitmap(float[] transformMatrix, int width, int height) {
                int degrees = 0;
                if (RecorderCore.isFaceFront()) {
                    degrees = (mDegrees - 90 + RecorderCore.getCameraOrientation() + mScreenAngle + 360) % 360;
                } else {
                    degrees = (mDegrees - 90 + RecorderCore.getCameraOrientation() - mScreenAngle + 360) % 360;
                }
                Bitmap bitmap;
                if (mScreenAngle % 180 != 0) {
                    mGLES20Canvas.beginRenderTarget(mRawTexture);
                    GLES20Canvas.rotateTextureMatrix(transformMatrix, degrees);
                    mGLES20Canvas.drawTexture(mExtTexture, transformMatrix, 0, 0, width, height);
                    // The buffer position is reset before each read and again afterwards, so the
                    // shared buffer is ready for the next call.
                    mByteBuffer.clear();
                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
                    GLES20.glFinish();
                    // ARGB_8888 bitmaps store bytes in RGBA order, so the GL_RGBA readback can be
                    // copied in without conversion.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(mByteBuffer);
                    mGLES20Canvas.endRenderTarget();
                    mGLES20Canvas.deleteRecycledResources();
                    mByteBuffer.clear();
                } else {
                    mGLES20CanvasVertical.beginRenderTarget(mRawTextureVertical);
                    GLES20Canvas.rotateTextureMatrix(transformMatrix, degrees);
                    mGLES20CanvasVertical.drawTexture(mExtTexture, transformMatrix, 0, 0, height, width);
                    mByteBuffer.clear();
                    GLES20.glReadPixels(0, 0, height, width, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
                    GLES20.glFinish();
                    bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(mByteBuffer);
                    mGLES20CanvasVertical.endRenderTarget();
                    mGLES20CanvasVertical.deleteRecycledResources();
                    mByteBuffer.clear();
                }
                return bitmap;
            }

            // When the preview size changes, every size-bound GL object, the buffer and the zoom
            // size are dropped, and the next frame rebuilds them. The orientation is stored on
            // every call.
            @Override
            public void onGetCameraPreviewSize(int srcWidth, int srcHeight, int Orientation) {
                if (mWidth != srcWidth || mHeight != srcHeight) {
                    mGLES20Canvas = null;
                    mGLES20CanvasVertical = null;
                    mRawTexture = null;
                    mRawTextureVertical = null;
                    mExtTexture = null;
                    mByteBuffer = null;
                    mZoomWidth = 0;
                    mZoomHeight = 0;
                }
                mDegrees = Orientation;
                mWidth = srcWidth;
                mHeight = srcHeight;
            }
        }, false);
    }

    // 后处理 抠图
    public static boolean mIsSegmentation = false;
    public int mZoomWidth, mZoomHeight;//缩小Bitmap
    public int mHeight, mWidth;//原始大小
    public int mBitmapScreenAngle;
    public Bitmap mOriginalBitmap, mMaskBitmap;

    /**
     * Face frames are needed only while big eyes or face lift is non-zero.
     */
    private boolean isFace() {
        return mValueBigEyes != 0 || mValueFaceLift != 0;
    }

    /**
     * 抠图-开启
     */
    private void startSegmentation() {
        // Segmentation turns on only when the first pre-process entry of the current template asks
        // for it. A missing or empty list, or a non-segment entry, turns it off. mCurrentAEInfo
        // must be non-null here.
        List<PreProcessInfo> preProcessInfoList = mCurrentAEInfo.getProcessInfoList();
        if (preProcessInfoList != null && preProcessInfoList.size() > 0) {
            PreProcessInfo preProcessInfo = preProcessInfoList.get(0);
            if (preProcessInfo.isSegment()) {
                mIsSegmentation = true;
                return;
            }
        }
        stopSegmentation();
    }

    /**
     * 抠图-关闭
     */
    private void stopSegmentation() {
        mIsSegmentation = false;
    }

    public class MyOrientationEventListener extends OrientationEventListener {
        public int mOrientation = -1;

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Orientation -1 means the device is lying flat. It is skipped so the last known angle
            // is kept.
            if (orientation == -1)
                return;
            mOrientation = Utils.roundOrientation(orientation, mOrientation);
            // Adding the display rotation gives the screen angle that both rotation formulas use.
            mScreenAngle = mOrientation + Utils.getDisplayRotation(mRecordActivity);
        }
    }

    /**
     * Five buttons choose which value the single beauty seek bar edits. Selecting one moves the
     * bar to that value's stored level. Beautify is selected at startup.
     */
    private void initBeauty() {
        mBeautify = (TextView) byId(R.id.btn_beauty);
        mWhitening = (TextView) byId(R.id.btn_whitening);
        mRuddy = (TextView) byId(R.id.btn_ruddy);
        mBigEyes = (TextView) byId(R.id.btn_bigeyes);
        mFaceLift = (TextView) byId(R.id.btn_facelift);
        mSbBeauty = (ExtSeekBar2) byId(R.id.sb_beauty);
        mBeautify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBeautify.setSelected(true);
                mWhitening.setSelected(false);
                mRuddy.setSelected(false);
                mFaceLift.setSelected(false);
                mBigEyes.setSelected(false);
                mSbBeauty.setProgress((int) (mValueBeautify * mSbBeauty.getMax()));
            }
        });
        mWhitening.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBeautify.setSelected(false);
                mWhitening.setSelected(true);
                mRuddy.setSelected(false);
                mFaceLift.setSelected(false);
                mBigEyes.setSelected(false);
                mSbBeauty.setProgress((int) (mValueWhitening * mSbBeauty.getMax()));
            }
        });
        mRuddy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBeautify.setSelected(false);
                mWhitening.setSelected(false);
                mRuddy.setSelected(true);
                mFaceLift.setSelected(false);
                mBigEyes.setSelected(false);
                mSbBeauty.setProgress((int) (mValueRuddy * mSbBeauty.getMax()));
            }
        });

        mBigEyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBeautify.setSelected(false);
                mWhitening.setSelected(false);
                mRuddy.setSelected(false);
                mFaceLift.setSelected(false);
                mBigEyes.setSelected(true);
                mSbBeauty.setProgress((int) (mValueBigEyes * mSbBeauty.getMax()));
            }
        });

        mFaceLift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBeautify.setSelected(false);
                mWhitening.setSelected(false);
                mRuddy.setSelected(false);
                mFaceLift.setSelected(true);
                mBigEyes.setSelected(false);
                mSbBeauty.setProgress((int) (mValueFaceLift * mSbBeauty.getMax()));
            }
        });

        byId(R.id.ll_beauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sets all five values to zero, moves the bar to 0, turns off face adjustment and pushes
        // zero skin values, all immediately.
        byId(R.id.btnReset).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mValueBeautify = 0;
                mValueWhitening = 0;
                mValueRuddy = 0;
                mValueBigEyes = 0;
                mValueFaceLift = 0;
                mSbBeauty.setProgress(0);
                RecorderCore.enableFaceAdjustment(null);
                RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                        .setBeauty(mValueBeautify)
                        .setWhitening(mValueWhitening)
                        .setRuddy(mValueRuddy));
            }
        });
        mSbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is progress over max, so 30 of 100 gives 0.3. Big eyes and face lift
                // are only stored here and applied on the next face detection. The skin values are
                // pushed to RecorderCore at once. Programmatic setProgress calls land here too,
                // because fromUser is not checked.
                float value = progress / (0.0f + seekBar.getMax());
                if (mBigEyes.isSelected()) {
                    mValueBigEyes = value;
                } else if (mFaceLift.isSelected()) {
                    mValueFaceLift = value;
                } else {
                    if (mBeautify.isSelected()) {
                        mValueBeautify = value;
                    } else if (mWhitening.isSelected()) {
                        mValueWhitening = value;
                    } else if (mRuddy.isSelected()) {
                        mValueRuddy = value;
                    }
                    RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                            .setBeauty(mValueBeautify)
                            .setWhitening(mValueWhitening)
                            .setRuddy(mValueRuddy));
                }

            }
        });
        mBeautify.setSelected(true);
        mWhitening.setSelected(false);
        mRuddy.setSelected(false);
        mFaceLift.setSelected(false);
        mBigEyes.setSelected(false);
        mSbBeauty.setProgress((int) (mValueBeautify * mSbBeauty.getMax()));
    }

    /**
     * Does nothing while the beauty button is disabled. True applies preset values: beautify 0.5,
     * whitening 0.5, ruddy 1, face lift 0.5. False zeroes those four. Big eyes is left unchanged
     * in both cases, and the bar shows only the beautify level.
     */
    public void selectBeauty(boolean selected) {
        if (!mBtnBeauty.isEnabled()) {
            return;
        }
        if (selected) {
            mValueBeautify = 0.5f;
            mValueWhitening = 0.5f;
            mValueRuddy = 1f;
            mValueFaceLift = 0.5f;
            if (mSbBeauty != null)
                mSbBeauty.setProgress((int) (mValueBeautify * mSbBeauty.getMax()));
        } else {
            mValueBeautify = 0;
            mValueWhitening = 0;
            mValueRuddy = 0;
            mValueFaceLift = 0;
        }
        RecorderCore.enableBeauty(true);
        RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                .setBeauty(mValueBeautify)
                .setWhitening(mValueWhitening)
                .setRuddy(mValueRuddy));
    }

    /**
     * Shows the formatted recording duration in the timer text.
     */
    public void setScreenDuration(String duration) {
        mTvTime.setText(duration);
    }

    public void setListener(OnTemplateListener listener) {
        mListener = listener;
    }

    /**
     * Returns to the layout before recording: menus and mode selector shown, timer, delete and
     * confirm hidden, progress cleared and every control enabled. tempUI then shows the template
     * and speed rows again in template mode.
     */
    public void resetUI() {
        mRecorderIng = false;
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        mCmvSelect.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.GONE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        mBtnRecorder.setProgress(-1.0f);
        mBtnRecorder.setPause(false);
        setEnabled(RecorderTempHandler.NAME_ALL, true);
        tempUI();
    }

    /**
     * Switches to the recording layout and marks recording as started.
     */
    public void recorderStart() {
        recorderIngUI();
        mBtnRecorder.setEnabled(true);
        mRecorderIng = true;
    }

    /**
     * Records a pause mark on the progress button, then shows the paused layout.
     */
    public void recorderPause() {
        mBtnRecorder.addPauseTime();
        recorderPauseUI();
    }

    /**
     * Hides everything except the timer and the record button, and puts that button into its
     * recording state.
     */
    private void recorderIngUI() {
        mRlTitleMenu.setVisibility(View.GONE);
        mBottomFilter.setVisibility(View.GONE);
        mBottomTemp.setVisibility(View.GONE);
        mCmvSelect.setVisibility(View.INVISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        mLlSpeed.setVisibility(View.GONE);
        mBtnRecorder.setPause(true);
    }

    /**
     * Shows the menus with delete and confirm and enables the controls. Flash is enabled only for
     * the back camera. The template row stays hidden even in template mode, because it is set to
     * GONE after tempUI runs.
     */
    private void recorderPauseUI() {
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        byId(R.id.btnDelete).setVisibility(View.VISIBLE);
        byId(R.id.btnSure).setVisibility(View.VISIBLE);
        tempUI();
        setEnabled(RecorderTempHandler.NAME_ALL, true);
        setEnabled(RecorderTempHandler.NAME_FLASH, !RecorderCore.isFaceFront());// 前置摄像机，清楚闪光灯
        mBottomTemp.setVisibility(View.GONE);
        mBtnRecorder.setPause(false);
    }

    /**
     * Speed and template rows are visible only in template mode.
     */
    private void tempUI() {
        if (mCurrentIndex == 2) {
            mLlSpeed.setVisibility(View.VISIBLE);
            mBottomTemp.setVisibility(View.VISIBLE);
        } else {
            mLlSpeed.setVisibility(View.GONE);
            mBottomTemp.setVisibility(View.GONE);
        }
    }

    /**
     * The second record button is visible only while a panel is open. In that case the panel is
     * closed and the back press is consumed.
     */
    public boolean onBack() {
        if (mBtnRecorder2.getVisibility() == View.VISIBLE) {
            hideMenu();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops the GL objects so the texture callback rebuilds them on the resumed context, then
     * re-enables frame processing and orientation tracking.
     */
    public void onResume() {
        mGLES20Canvas = null;
        mGLES20CanvasVertical = null;
        mRawTexture = null;
        mRawTextureVertical = null;
        if (mByteBuffer != null) {
            mByteBuffer.clear();
        }
        mByteBuffer = null;
        mIsPause = false;
        mOrientationEventListener.enable();
    }

    /**
     * Stops frame processing first, so the callback stops using the GL objects that are released
     * below.
     */
    public void onPause() {
        mIsPause = true;
        mOrientationEventListener.disable();
        mGLES20Canvas = null;
        mGLES20CanvasVertical = null;
        mRawTexture = null;
        mRawTextureVertical = null;
        if (mByteBuffer != null) {
            mByteBuffer.clear();
        }
        mByteBuffer = null;
    }

    /**
     * Releases the analyzers and the loaded template, turns segmentation off, and restores the
     * music stream to unmuted.
     */
    public void onDestroy() {
        AnalyzerManager.getInstance().release();
        RecorderAETemplateUtils.recycle();
        stopSegmentation();
        mMute = false;
        setMusicStreamMute();
        mAudioManager = null;
        mAETemplateInfo = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            mListener.onBack();
        } else if (id == R.id.btnRecorderMenuMore) {
            if (mLlTopMore.getVisibility() == View.GONE) {
                mLlTopMore.setVisibility(View.VISIBLE);
            } else {
                mLlTopMore.setVisibility(View.GONE);
            }
        } else if (id == R.id.btnRecorderSetting) {
            mListener.onSetting();
        } else if (id == R.id.btnRecorderDelay) {
            // Delay disables every control and hides the menus and the record button for the
            // countdown. restoreMenu undoes this.
            isOnBtnDelay = true;
            mListener.onDelay();
            setEnabled(0, false);
            mRlTitleMenu.setVisibility(View.GONE);
            mBottomFilter.setVisibility(View.GONE);
            mBottomTemp.setVisibility(View.GONE);
            mCmvSelect.setVisibility(View.INVISIBLE);
            mLlSpeed.setVisibility(View.GONE);
            mBtnRecorder.setEnabled(false);
        } else if (id == R.id.btnRecorderFlash) {
            // Toggles the flash and mirrors the new state on the button.
            boolean flashMode = RecorderCore.getFlashMode();
            RecorderCore.setFlashMode(!flashMode);
            mBtnFlash.setSelected(!flashMode);
        } else if (id == R.id.tv_music_name) {
            mListener.onMusic();
        } else if (id == R.id.btnRecorderSwitchCamera) {
            // Reads the flash state before switching. If the host reports that the switch
            // succeeded, the button shows that state again and stays enabled. Otherwise it is
            // deselected and disabled.
            isRecordering = RecorderCore.getFlashMode();
            boolean isSwitch = mListener.onSwitchCamera();
            if (isSwitch) {
                mBtnFlash.setSelected(isRecordering);
            } else {
                mBtnFlash.setSelected(false);
            }
            setEnabled(RecorderTempHandler.NAME_FLASH, isSwitch);
        } else if (id == R.id.btnRecorderFullscreen) {
            mListener.onFullScreen();
        } else if (id == R.id.ivRecorderFilter) {
            // Opens the filter panel when the in-app filter fragment exists, and otherwise uses
            // the host's filter. The second record button shows the photo icon in photo mode and
            // the record icon in every other mode.
            showMenu();
            if (mLookup != null) {
                byId(R.id.ll_filter).setVisibility(View.VISIBLE);
            } else {
                mListener.onFilter();
            }
            if (mCurrentIndex == 1) {
                Drawable d = mRoot.getResources().getDrawable(R.drawable.veliteuisdk_btn_photo_n);
                mBtnRecorder2.setImageDrawable(d);
            } else {
                Drawable d = mRoot.getResources().getDrawable(R.drawable.veliteuisdk_recorder_recorder);
                mBtnRecorder2.setImageDrawable(d);
            }
        } else if (id == R.id.btnRecorderBeauty) {
            byId(R.id.ll_beauty).setVisibility(View.VISIBLE);
            showMenu();
        } else if (id == R.id.aeTempletMenu) {
            // Offline, a toast is shown, but the template panel still opens.
            if (CoreUtils.checkNetworkInfo(mRecordActivity) == 0) {
                Utils.autoToastNomal(mRecordActivity, R.string.veliteuisdk_please_check_network);
            }
            byId(R.id.ll_temp).setVisibility(View.VISIBLE);
            showMenu();
        } else if (id == R.id.tv_music_name) {
            mListener.onMusic();
        }
    }

    /**
     * Restores the normal layout. During recording, it hides the mode menu and template row and
     * shows delete and confirm. It then closes all three panels and swaps the second record button
     * back for the main one.
     */
    private void hideMenu() {
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        tempUI();
        if (mRecorderIng) {
            mCmvSelect.setVisibility(View.INVISIBLE);
            byId(R.id.btnDelete).setVisibility(View.VISIBLE);
            byId(R.id.btnSure).setVisibility(View.VISIBLE);
            mBottomTemp.setVisibility(View.GONE);
        } else {
            mCmvSelect.setVisibility(View.VISIBLE);
        }
        byId(R.id.rrltvTimer).setVisibility(View.VISIBLE);
        mRlMenu.setVisibility(View.GONE);
        byId(R.id.ll_temp).setVisibility(View.GONE);
        byId(R.id.ll_filter).setVisibility(View.GONE);
        byId(R.id.ll_beauty).setVisibility(View.GONE);
        mBtnRecorder.setVisibility(View.VISIBLE);
        mBtnRecorder2.setVisibility(View.GONE);
    }

    /**
     * Hides the main controls and slides the panel container in from the bottom. The second record
     * button becomes visible only when the animation ends, and onBack uses that visibility to know
     * a panel is open.
     */
    private void showMenu() {
        mRlTitleMenu.setVisibility(View.INVISIBLE);
        mBottomFilter.setVisibility(View.INVISIBLE);
        mBottomTemp.setVisibility(View.INVISIBLE);
        mCmvSelect.setVisibility(View.INVISIBLE);
        byId(R.id.rrltvTimer).setVisibility(View.INVISIBLE);
        mBtnRecorder.setVisibility(View.GONE);
        mLlSpeed.setVisibility(View.GONE);
        mRlMenu.setVisibility(View.VISIBLE);
        byId(R.id.btnDelete).setVisibility(View.GONE);
        byId(R.id.btnSure).setVisibility(View.GONE);
        Animation animationSet = AnimationUtils.loadAnimation(mRecordActivity, R.anim.veliteuisdk_slide_in_from_bottom);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnRecorder2.setVisibility(View.VISIBLE);
            }
        });
        mRlMenu.startAnimation(animationSet);
    }

    /**
     * Same 0-to-1 ratio that the filter slider sends to RecorderCore.
     */
    public float getFilterValue() {
        return mSbFilter.getProgress() * 1.0f / mSbFilter.getMax();
    }

    /**
     * Converts milliseconds to seconds for the progress button.
     */
    public void setSceenDuration(int time) {
        mBtnRecorder.setProgress(Utils.ms2s(time));
    }

    /**
     * Music of the current template, or null before any template is set.
     */
    public Music getMusic() {
        if (mCurrentAEInfo != null) {
            return mCurrentAEInfo.getMusic();
        }
        return null;
    }

    /**
     * True only while the template mode (index 2) is selected.
     */
    public boolean isTemplateRecord() {
        return mCurrentIndex == 2;
    }

    /**
     * Only when built for same-style recording: selects the template tab and runs the switch into
     * template mode.
     */
    public void sameStyle() {
        if (mIsSameStyle) {
            mCmvSelect.setIndex(2);
            onRectOrPhoto(2);
        }
    }

    /**
     * Download callbacks. Only completion is handled: it parses the file at the current template's
     * path and, if parsing succeeds, makes the result current and loads it.
     */
    private IDownListener mDownListener = new IDownListener() {

        @Override
        public void onProgress(long id, int progress) {
        }

        @Override
        public void onFailed(long id, int errCode) {
        }

        @Override
        public void Finished(long id, String filePath) {
            // Cleared so the next download creates a fresh DownLoadUtils.
            mDownLoadUtils = null;
            File path = new File(RecorderTempFragment.getAEFilePath(mCurrentAEInfo));
            if (path.exists()) {
                AETemplateInfo info = initNextAETemplate(path.getAbsolutePath(), mCurrentAEInfo);
                if (info != null) {
                    mCurrentAEInfo = info;
                    initAETemp();
                }
            }
        }

        @Override
        public void Canceled(long id) {

        }
    };

    public void initAETemp() {
        // Runs only in template mode and with a template set. An empty data path means the data is
        // not available yet: with network, it is downloaded to the template's path, and completion
        // calls back here with parsed info. Otherwise the template is loaded. On success, the
        // durations and cover are updated, and on failure an error dialog is shown.
        if (mCurrentAEInfo != null && mCurrentIndex == 2) {
            if (mIsSameStyle && mAETemplateInfo != null) {
                mCurrentAEInfo = mAETemplateInfo;
            }
            startSegmentation();
            if (TextUtils.isEmpty(mCurrentAEInfo.getDataPath())) {
                if (CoreUtils.checkNetworkInfo(mRecordActivity) != 0) {
                    String path = RecorderTempFragment.getAEFilePath(mCurrentAEInfo);
                    // The download id is the hash code of the template URL, so repeated downloads
                    // of the same URL share an id.
                    mDownLoadUtils = new DownLoadUtils(mRecordActivity, mCurrentAEInfo.getUrl().hashCode(),
                            mCurrentAEInfo.getUrl(), path);
                    mDownLoadUtils.setInterval(1);
                    mDownLoadUtils.setItemTime(100);
                    mDownLoadUtils.DownFile(mDownListener);
                }
            } else {
                RecorderAETemplateUtils.load(mCurrentAEInfo, new RecorderAETemplateUtils.LoadListener() {

                    @Override
                    public void onLoadFailed(String erroInfo) {
                        SysAlertDialog.showAutoHideDialog(mRecordActivity, 0, R.string.veliteuisdk_ae_template_error, 0);
                    }

                    @Override
                    public void onLoadComplete(AETemplateInfo info) {
                        if (!mRecorderIng) {
                            mBtnRecorder.setTotalTime(Utils.ms2s(info.getDurationMs()));
                        }
                        mRecordActivity.setRecordVideoMaxTime(info.getDurationMs());
                        GlideUtils.setCover(mBtnTemp, info.getIconPath());
                    }
                });
            }
        }
    }

    public AETemplateInfo mCurrentAEInfo;
    public AETemplateInfo mAETemplateInfo;

    /**
     * Parses a template file and copies the name, icon, URL and update time from the source entry
     * onto it. Returns null when parsing fails or yields nothing.
     */
    private AETemplateInfo initNextAETemplate(String path, AETemplateInfo source) {
        try {
            AETemplateInfo info = AETemplateUtils.parseAE(path);
            if (info != null) {
                info.setName(source.getName());
                info.setIconPath(source.getIconPath());
                info.setOutCover(source.getIconPath());
                info.setZipFile(path);
                info.setUrl(source.getUrl());
                info.setUpdatetime(source.getUpdatetime());
                return info;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Template that same-style mode swaps in during initAETemp.
     */
    public void setAETemplateInfo(AETemplateInfo info) {
        mAETemplateInfo = info;
    }

    /**
     * Re-enables the controls after the delay countdown, enabling flash only for the back camera.
     * A visible timer means a recording exists, so delete is shown and the mode menu hidden. In
     * template mode, the template row follows the same rule and the template is reloaded.
     */
    public void restoreMenu() {
        setEnabled(RecorderTempHandler.NAME_ALL, true);
        setEnabled(RecorderTempHandler.NAME_FLASH, !RecorderCore.isFaceFront());// 前置摄像机，清楚闪光灯
        mRlTitleMenu.setVisibility(View.VISIBLE);
        mBottomFilter.setVisibility(View.VISIBLE);
        if (mTvTime.getVisibility() == View.VISIBLE) {
            mCmvSelect.setVisibility(View.INVISIBLE);
            byId(R.id.btnDelete).setVisibility(View.VISIBLE);
        } else {
            mCmvSelect.setVisibility(View.VISIBLE);
            byId(R.id.btnDelete).setVisibility(View.GONE);
        }
        if (mCurrentIndex == 2) {
            mLlSpeed.setVisibility(View.VISIBLE);
            if (mTvTime.getVisibility() == View.VISIBLE) {
                mBottomTemp.setVisibility(View.GONE);
            } else {
                mBottomTemp.setVisibility(View.VISIBLE);
            }
            initAETemp();
        } else {
            mLlSpeed.setVisibility(View.GONE);
            mBottomTemp.setVisibility(View.GONE);
        }
        mBtnRecorder.setEnabled(true);
    }

    /**
     * Shows the selected music's name. An empty string clears it.
     */
    public void setMusicName(String name) {
        mTvMusicName.setText(name);
    }

    /**
     * True unloads the template. False reloads it, but only in template mode.
     */
    public void pause(boolean isPause) {
        if (isPause) {
            RecorderAETemplateUtils.load(null, null);
        } else {
            if (mCurrentIndex == 2) {
                initAETemp();
            }
        }
    }

    /**
     * Under NAME_ALL, the beauty button also needs the config flag and device beautify support.
     * The music row appears only when enabled and the config allows music. The single-control
     * cases apply the flag directly.
     */
    public void setEnabled(@Name int name, boolean enabled) {
        switch (name) {
            case NAME_ALL:
                mBtnClose.setEnabled(enabled);
                mBtnSwitch.setEnabled(enabled);
                mBtnDelay.setEnabled(enabled);
                mBtnFlash.setEnabled(enabled);
                mBtnFilter.setEnabled(enabled);
                mBtnSetting.setEnabled(enabled);
                mBtnFullscreen.setEnabled(enabled);
                mBtnTemp.setEnabled(enabled);

                CameraConfiguration cameraConfig = BaseSdkEntry.getSdkService().getCameraConfig();
                mBtnBeauty.setEnabled(enabled && cameraConfig.enableBeauty && RecorderCore.isSupportBeautify());
                if (cameraConfig.enablePlayMusic)
                    byId(R.id.ll_music).setVisibility(enabled ? View.VISIBLE : View.GONE);
                else byId(R.id.ll_music).setVisibility(View.GONE);

                break;
            case NAME_BACK:
                mBtnClose.setEnabled(enabled);

                break;
            case NAME_SWITCH_CAMERA:
                mBtnSwitch.setEnabled(enabled);

                break;
            case NAME_DELAY:
                mBtnDelay.setEnabled(enabled);

                break;
            case NAME_FLASH:
                mBtnFlash.setEnabled(enabled);

                break;
            case NAME_FILTER:
                mBtnFilter.setEnabled(enabled);

                break;
            case NAME_MUSIC:
                byId(R.id.ll_music).setVisibility(enabled ? View.VISIBLE : View.GONE);

                break;
            case NAME_SETTING:
                mBtnSetting.setEnabled(enabled);

                break;
            case NAME_FULL_SCREEN:
                mBtnFullscreen.setEnabled(enabled);

                break;
            case NAME_BEAUTIFY:
                mBtnBeauty.setEnabled(enabled);
                break;
            case NAME_TEMPLATE:
                mBtnTemp.setEnabled(enabled);
                break;
            default:
                break;
        }
    }

    /**
     * Enables or disables the filter strength slider only.
     */
    public void setFilterEnabled(boolean enabled) {
        mSbFilter.setEnabled(enabled);
    }
}
