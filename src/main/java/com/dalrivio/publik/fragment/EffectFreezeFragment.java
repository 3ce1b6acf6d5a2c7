package com.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.EffectsAdapter;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.listener.IEffectHandler;
import com.dalrivio.publik.listener.IFreezeHandler;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.EffectsTag;
import com.dalrivio.publik.model.FilterEffectItem;
import com.dalrivio.publik.model.IApiInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.ui.IThumbLineListener;
import com.dalrivio.publik.ui.ParallaxRecyclerView;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.ui.edit.ThumbNailLines;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.EffectManager;
import com.dalrivio.publik.utils.ScrollHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.widgets.IViewTouchListener;
import com.dalrivio.publik.widgets.ScrollViewListener;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定格特效
 */
public class EffectFreezeFragment extends BaseFragment {

    /**
     * Argument keys for newInstance; onAttach reads both back, trimming the type URL and turning a
     * blank one into null before MySortModel receives them.
     */
    public static final String PARAM_DATE_URL = "param_url";
    public static final String PARAM_TYPE_URL = "param_type_url";

    /**
     * Host callback for returning to the main screen, confirming, and previewing freeze effects;
     * init calls it at once when no IVideoEditorHandler is present, so it must be set before the
     * view is created.
     */
    public IFreezeHandler mIFreezeHandler;
    /**
     * Runs parallel to mArrEffectInfo: an entry at index i here describes the same effect as index
     * i there, which getIndex and the timeline touch-up handler rely on when they use one list's
     * index in the other.
     */
    @Deprecated
    public ArrayList<FilterEffectItem> mArrFilterEffectItem = new ArrayList<>();
    /**
     * Recreated empty by initEffect; rebuilt wholesale from mArrFilterEffectItem by reloadEffect
     * and compared against the mTempArrEffect snapshot to detect unsaved changes.
     */
    @Deprecated
    public ArrayList<EffectInfo> mArrEffectInfo;
    /**
     * {@link #isEqualsSp(ArrayList, ArrayList)}
     * {@link EffectFreezeFragment#reset()}
     */
    public ArrayList<EffectInfo> mDinggeList = new ArrayList<>();
    /**
     * {@link #onBackActivity()}
     */
    public ArrayList<EffectInfo> mTempArrEffect = new ArrayList<>();
    /**
     * 底部已添加的定格特效  列表
     */
    public RecyclerView mRvAdded;
    /**
     * 底部导航  列表
     */
    public ParallaxRecyclerView mRvData;
    /**
     * 时间轴 添加特效上方
     */
    public LinearLayout lTime;
    /**
     * Total-duration label, refreshed from the editor's duration by prepareData and after every
     * successful freeze add.
     */
    public TextView mTvDuration;
    /**
     * mTvProgress shows the playhead time written by setProgressText; mTvTitle is hidden by
     * addedUI once any effect or freeze exists.
     */
    public TextView mTvTitle, mTvProgress;
    /**
     * The text of mBtnAdd doubles as state: onBtnAddClick, isCanAdd and onEditorPreviewComplete
     * all compare it with string resources to decide what a click or a playback end means.
     */
    public ExtButton mBtnDelete, mBtnCancel, mBtnAdd;
    /**
     * 主页面  底部菜单 前导航栏
     */
    public LinearLayout mLlMenu;
    /**
     * 特效预览栏
     */
    public RelativeLayout mRlBar;
    /**
     * 添加页面
     */
    public LinearLayout mLlAdd;
    /**
     * 定格特效  播放
     */
    public ImageView mPlayState;
    /**
     * Scroll view holding the timeline; its getProgress value (milliseconds) is what touch and
     * scroll handlers seek the editor to.
     */
    public TimelineHorizontalScrollView mThScroll;
    /**
     * Timeline view sized by initThumbTimeLine from mDuration; recycled and nulled in onDestroy.
     */
    public ThumbNailLines mThumbNailLine;
    /**
     * 底部-已添加的特效
     */
    public EffectsAdapter mAddAdapter;
    /**
     * 底部-已添加的特效
     */
    public ScrollHandler mScrollHandler;

    /**
     * True only after onEditorPreviewComplete and cleared by every position update or prepare
     * callback, so save ends a pending range at the full duration rather than at the current
     * position.
     */
    public boolean mLastIsComplete = false;
    /**
     * 选中的特效位置
     */
    public int mPosition = -1;
    /**
     * 底部-数据导航
     */
    public EffectsDataAdapter mDataAdapter;
    /**
     * model 添加特效数据
     */
    public MySortModel mModel;
    /**
     * 快进后退按钮
     */
    public ImageView mFastStart, mFastEnd;
    /**
     * Effect currently being edited or added; while non-null, save, back and the right button
     * commit it instead of doing their normal action.
     */
    public FilterEffectItem mCurrentInfo;
    /**
     * True while a timeline item or its handles are being dragged; onScrollThumbHLightByHand
     * returns early so highlighting does not jump during the drag.
     */
    public boolean isScrollIngItem = false;
    /**
     * Marks mCurrentInfo as a newly added range whose end follows playback in onScrollToUI;
     * clicking an existing item sets it false.
     */
    public boolean mIsAdd = false;

    /**
     * Source URLs from the arguments, passed unchanged into MySortModel.
     */
    public String mTypeUrl, mDataUrl;
    /**
     * Decides whether restoreDataRunnable opens the add panel (state 2) or the menu (state 0);
     * every failed isCanAdd check clears it.
     */
    public boolean mIsEnter = false;
    /**
     * Both listeners come from casts of the host activity in onAttach, so the activity must
     * implement VideoHandleListener and IEffectHandler or attaching throws ClassCastException.
     */
    public VideoHandleListener mVideoHandleListener;
    /**
     * Created in initHandler with the no-looper constructor, so it runs on the thread that called
     * onCreateView; all model results are routed through it.
     */
    public Handler mHandler;
    /**
     * Optional: set only when the activity implements IVideoEditorHandler, and init leaves the
     * screen early when it is missing.
     */
    public IVideoEditorHandler mEditorHandler;
    public IEffectHandler mEffectHandler;
    /**
     * Timeline length in milliseconds; addEffect and onDelete adjust it by each freeze's length so
     * it tracks the edited video before the editor re-prepares.
     */
    public int mDuration;
    /**
     * Message codes handled by the Handler.Callback in initHandler.
     */
    public final int MSG_DATA = 1565, MSG_UPDATA = 1566, MSG_PAUSE = 1567,
            MSG_FRESH = 1568, DELAY_REFRESH = 1569;
    /**
     * Effect list from the last MSG_DATA; mEffectIndex indexes into it, so preview and the sure
     * button require it to be non-null.
     */
    public ArrayList<EffectFilterInfo> mEffectInfos;
    /**
     * Path reported with the selected data item; addEffect refuses to insert when it is empty, and
     * setUI(0) clears it.
     */
    public String mPath = null;
    /**
     * Concatenation of path and position of the last clicked data item, so clicking the same item
     * again is recognised as a deselect.
     */
    public String mLastHash;
    /**
     * Selected index in mEffectInfos, or -1 when nothing is selected; the sure button shows a
     * toast instead of adding in that case.
     */
    public int mEffectIndex = -1;
    /**
     * Playhead time in milliseconds where the add panel opened; preview and the sure button seek
     * back to it so each preview starts at the same point.
     */
    public int mProgress;
    /**
     * Set when the freeze list changes the video length, so the next onEditorPrepred re-sizes the
     * timeline for the new duration and then clears it.
     */
    public boolean mChangeDingge = false;
    /**
     * One-shot seek target consumed and reset to 0 by onScrollEnd; values of 0 or below are
     * ignored.
     */
    public int addItemBeginTime = 0;
    /**
     * When true and no effect or freeze exists yet, init sets mIsEnter so the panel opens straight
     * into add mode.
     */
    public boolean bAutoAdd = true;
    /**
     * Tells the next prepareData to shift entries after the newly added one; prepareData resets it
     * on every call.
     */
    private boolean mShiftAfterAdd = false;

    /**
     * Fragments need a public no-argument constructor for recreation; arguments are supplied by
     * newInstance.
     */
    public EffectFreezeFragment() {
    }

    /**
     * Packs both URLs and the two display flags into the fragment arguments, so they survive
     * recreation and are read back in onAttach.
     */
    public static EffectFreezeFragment newInstance(String typeUrl, String dateUrl, boolean bGoneBottomMenu, boolean smallFunction) {
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_DATE_URL, dateUrl);
        args.putBoolean("param_gone_bottom_menu", bGoneBottomMenu);
        args.putBoolean("Small_function", smallFunction);
        EffectFreezeFragment effectsFragment = new EffectFreezeFragment();
        effectsFragment.setArguments(args);
        return effectsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext and EFFECT_TIME are set here, so the string comparisons in preview and the sure
        // button depend on attach having happened first.
        mContext = getContext();
        // Hard casts: an activity lacking these interfaces fails here instead of later at first
        // use.
        mEffectHandler = (IEffectHandler) context;
        mVideoHandleListener = (VideoHandleListener) getActivity();
        if (getActivity() instanceof IVideoEditorHandler) {
            mEditorHandler = (IVideoEditorHandler) getActivity();
        }
        Bundle bundle = getArguments();
        String typeUrl = bundle.getString(PARAM_TYPE_URL);
        mTypeUrl = TextUtils.isEmpty(typeUrl) ? null : typeUrl.trim();
        mDataUrl = bundle.getString(PARAM_DATE_URL);
        // Resource string compared with effect types; effects whose type equals it are skipped by
        // both preview and the sure button.
        EFFECT_TIME = getString(R.string.effcet_time);
    }

    /**
     * Return codes: whatever onBackActivity returns while the add panel shows (1 or -2), -2 when
     * the menu shows with unsaved changes and an alert was raised, -3 when the menu shows and
     * nothing changed, otherwise the base class result.
     */
    @Override
    public int onBackPressed() {
        if (mLlAdd.getVisibility() == View.VISIBLE) {
            return onBackActivity();
        }
        if (mLlMenu.getVisibility() == View.VISIBLE) {
            // The lists are compared in order, element by element, against the snapshot taken in
            // initEffect.
            if (!isEqualsSp(mArrEffectInfo, mTempArrEffect)) {
                onShowAlert();
                return -2;
            } else return -3;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Makes the scroll listener read the editor position rather than the scroll offset until
        // the first onScrollEnd switches it.
        enableScrollListener = false;
        lastPreId = 0;
        // initView must run before init because init reads the bound views and the timeline, and
        // init creates mHandler that onViewCreated later posts to.
        mRoot = inflater.inflate(R.layout.fragment_effects, container, false);
        TAG = "EffectFreezeFragment";
        initView();
        init();
        addedUI();
        if (isSmallFunction)
            mPlayState.setVisibility(View.VISIBLE);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        // recycle(true) releases the timeline's thumbnails; nulling the field makes a second
        // destroy skip the call.
        super.onDestroy();
        if (mThumbNailLine != null) {
            mThumbNailLine.recycle(true);
            mThumbNailLine = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so editor progress callbacks stop reaching views that are about to be
        // detached.
        mEditorHandler.unregisterEditorProgressListener(mEditorPreivewPositionListener);
        super.onDestroyView();
        mHandler.removeCallbacks(restoreDataRunnable);
        if (mScrollHandler != null)
            mScrollHandler.unRegister();
        mThScroll.removeScrollListener(mThumbOnScrollListener);
        mThScroll.setViewTouchListener(null);
        // Drops every pending message and runnable, including delayed MSG_PAUSE, MSG_FRESH and
        // DELAY_REFRESH, so none fire after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only resets the play icon; playback itself is not paused here.
        onPlayerPauseUI();
    }

    @Override
    public void onPlayerPauseUI() {
        // Null-checked because the icon may be updated before initView has bound it.
        if (mPlayState != null)
            mPlayState.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * Shows the pause icon while playing; playVideo calls it after starting the editor.
     */
    public void onPlayerPlayUI() {
        if (mPlayState != null)
            mPlayState.setImageResource(R.drawable.btn_edit_pause);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the added list first so restoreDataRunnable can highlight an entry in it.
        notifyAddAdapter();
        // Removing before posting keeps at most one pending restore in the queue; posting defers
        // it until after the view is attached.
        mHandler.removeCallbacks(restoreDataRunnable);
        mHandler.post(restoreDataRunnable);
    }

    /**
     * Hides the empty-state title once any effect or freeze exists; nothing in this method shows
     * it again.
     */
    private void addedUI() {
        if (mArrEffectInfo.size() > 0 || mDinggeList.size() > 0) {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search by file name returning the first match; a null list or no match gives null,
     * which initData treats as not downloaded.
     */
    private EffectFilterInfo getDBItem(List<EffectFilterInfo> list, String file) {
        if (list != null) {
            for (int i = 0, length = list.size(); i < length; i++) {
                EffectFilterInfo info = list.get(i);
                if (info.getFile().equals(file)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the position in mArrEffectInfo whose tag carries the given id, or -1; the result is
     * also used as an index into mArrFilterEffectItem.
     */
    private int getIndex(int id) {
        for (int i = 0, length = mArrEffectInfo.size(); i < length; i++) {
            if (((EffectsTag) mArrEffectInfo.get(i).getTag()).getNId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 已添加列表中与上次高亮项相同的位置
     */
    private int getPosition() {
        // Compares each entry's hashCode with lastPreId, so it finds the entry last highlighted,
        // or -1 when lastPreId is -1 or no longer matches.
        for (int i = 0, length = mAddAdapter.getEffectList().size(); i < length; i++) {
            if (mAddAdapter.getEffectList().get(i).hashCode() == lastPreId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Order-sensitive equality: sizes must match and each pair must be equal, so [A, B] against
     * [B, A] is false.
     */
    private boolean isEqualsSp(ArrayList<EffectInfo> effectInfos, ArrayList<EffectInfo> tempArrEffects) {
        int size = effectInfos.size();
        int size1 = tempArrEffects.size();
        boolean bEqual = false;
        if (size != size1) {
            return false;
        }
        for (int i = 0; i < effectInfos.size(); i++) {
            if (!effectInfos.get(i).equals(tempArrEffects.get(i))) {
                return bEqual;
            }
        }
        bEqual = true;
        return bEqual;
    }

    /**
     * Order matters here: the duration is read before initThumbTimeLine sizes the line, and
     * mHandler must exist before the model can deliver data.
     */
    private void init() {
        // Without an editor the panel cannot work, so control goes straight back to the main
        // screen.
        if (mEditorHandler == null) {
            mIFreezeHandler.onFreezeEffectBackToMain();
            return;
        }
        mEditorHandler.registerEditorPostionListener(mEditorPreivewPositionListener);
        mDuration = mEditorHandler.getDuration();
        initThumbTimeLine();
        initHandler();
        initEffect();
        initFilterEffect();
        mThumbNailLine.setEnableAnim(false);

        // Callback order: getApiSort triggers onSort, which requests data for one category; onData
        // then hands the list to mHandler.
        mModel = new MySortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSort(final ArrayList<ISortApi> arrayList) {
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        ISortApi iSortApi = arrayList.get(i);
                        // The loop breaks on the first category whose name
                        // EffectsDataAdapter.isFreeze accepts, so only that category's effects are
                        // loaded.
                        if (EffectsDataAdapter.isFreeze(iSortApi.getName())) {
                            mModel.getEffectsData(iSortApi.getId(), iSortApi.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                SysAlertDialog.cancelLoadingDialog();
            }

            @Override
            public void onSuccess(List pImageInfos) {
            }

            @Override
            public void onData(List pImageInfos, String result) {
                SysAlertDialog.cancelLoadingDialog();
                if (mHandler != null) {
                    // Any undelivered earlier list is discarded so only the newest one reaches
                    // initData.
                    mHandler.removeMessages(MSG_DATA);
                    mHandler.obtainMessage(MSG_DATA, pImageInfos).sendToTarget();
                }
            }
        }, mTypeUrl, mDataUrl, "specialeffects");

        mDataAdapter = new EffectsDataAdapter(getContext());
        mRvData.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvData.setAdapter(mDataAdapter);
        // With repeat clicks enabled, clicking the selected item again reaches onItemClick, which
        // then treats it as a deselect.
        mDataAdapter.setEnableRepeatClick(true);
        mDataAdapter.setCallback(new EffectsDataAdapter.OnCallBack() {
            @Override
            public VirtualVideo getThumbVirtualVideo() {
                return mEffectHandler.getSnapVideo();
            }

            @Override
            public VirtualVideoView getPlayer() {
                return mEffectHandler.getPlayer();
            }

            @Override
            public void onItemClick(int position, String path) {
                // Position is appended to the path, so "a.mp4" at position 2 yields "a.mp42"; this
                // string identifies a click for the toggle check.
                String hashCode = path + position;
                // Second click on the same item: clears the selection and the previewed effects,
                // restarts playback and resets the index to -1.
                if (TextUtils.equals(hashCode, mLastHash)) {
                    mLastHash = "";
                    mDataAdapter.clearChecked();
                    mEffectHandler.updateEffects(new ArrayList<EffectInfo>());
                    mEditorHandler.start();
                    mEffectIndex = -1;
                    return;
                }
                mEffectIndex = position;
                mPath = path;
                mLastHash = hashCode;
                // preview needs mEffectIndex and mPath set first because it reads the selected
                // effect from mEffectInfos.
                preview();
            }
        });
        // Starts the asynchronous load; results arrive through the callbacks above.
        mModel.getApiSort();
        mAddAdapter = new EffectsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvAdded.setLayoutManager(manager);
        mRvAdded.setAdapter(mAddAdapter);
        // ScrollHandler reports a time when the added list is scrolled; it seeks only while
        // enableRVScroll is true, which pauseVideo sets and playback or preview clears, so list
        // scrolling during playback cannot seek.
        mScrollHandler = new ScrollHandler(mRvAdded, manager, mAddAdapter, new ScrollHandler.ICallBack() {
            @Override
            public void onProgress(int progress) {
                if (enableRVScroll) {
                    if (mEditorHandler != null) {
                        mEditorHandler.seekTo(progress);
                    }
                    onScrollToUI(progress, true);
                }
            }
        });
        mScrollHandler.register();
        mAddAdapter.setOnItemClickListener(new OnItemClickListener<EffectInfo>() {
            @Override
            public void onItemClick(int position, EffectInfo info) {
                // Selecting an added entry switches to edit state 1 and pauses so the playhead can
                // be moved into the entry.
                mPosition = position;
                mIsAdd = false;
                setUI(1);
                pauseVideo();
                lastPreId = info.hashCode();
                //把进度调整到item起始点
                int progress = mEditorHandler.getCurrentPosition();
                // The 10 ms offset keeps the seek inside the entry: for a 4.0–7.0 s entry and a
                // playhead at 1000 ms the seek goes to 4010; at 8000 ms it goes to 6990.
                int offset = 10;
                if (Utils.s2ms(info.getStartTime()) > progress) {
                    progress = Utils.s2ms(info.getStartTime()) + offset;
                    mEditorHandler.seekTo(progress);
                    onScrollToUI(progress);
                } else if (Utils.s2ms(info.getEndTime()) < progress) {
                    progress = Utils.s2ms(info.getEndTime()) - offset;
                    mEditorHandler.seekTo(progress);
                    onScrollToUI(progress);
                }
                EffectsTag tag = ((EffectsTag) info.getTag());
                int nId = tag.getNId();
                // Edits start as a non-add item (mIsAdd false) whose color is 0, keyed by the tag
                // id so the timeline can find it.
                mCurrentInfo = new FilterEffectItem(info.getFilterId(),
                        info.getStartTime(), info.getEndTime(), 0, nId);
                setThumbState(info, tag);
                // Entries whose tag type equals this literal also request whole-item behaviour on
                // the timeline.
                if ("\u8f6c\u573a".equals(tag.getEffectType())) {
                    mThumbNailLine.setNeedOverall(true);
                }
                mThumbNailLine.showCurrent(nId);
                mThumbNailLine.editSub(tag.getNId());
                setThumbState(info, tag);
            }
        });
        // The video is paused before the initial state is chosen.
        pauseVideo();
        // Opens straight into add mode only when auto-add is on and nothing has been added yet.
        if (bAutoAdd) {
            if (mArrEffectInfo.size() > 0 || mDinggeList.size() > 0) {
                mIsEnter = false;
            } else {
                mIsEnter = true;
            }
        } else {
            mIsEnter = false;
        }
        // Posted so the first scroll happens after layout, when the scroll view has its width.
        mThScroll.post(new Runnable() {
            @Override
            public void run() {
                onScrollToUI(mEditorHandler.getCurrentPosition(), false);
            }
        });
    }

    /**
     * Slow, repeat and reverse effects and the two literal tag types get a fixed timeline item;
     * every other type can be moved. Both branches request whole-item behaviour.
     */
    private void setThumbState(EffectInfo info, EffectsTag tag) {
        if (info.getEffectType() == EffectType.SLOW
                || info.getEffectType() == EffectType.REPEAT
                || info.getEffectType() == EffectType.REVERSE
                || "\u5b9a\u683c".equals(tag.getEffectType())
                || "\u8f6c\u573a".equals(tag.getEffectType())) {
            mThumbNailLine.setMoveItem(false);
            mThumbNailLine.setNeedOverall(true);
        } else {
            mThumbNailLine.setMoveItem(true);
            mThumbNailLine.setNeedOverall(true);
        }
    }

    /**
     * For each server effect, a database record whose update time is not older lets the effect
     * reuse its local file and be registered with EffectManager; effects without such a record
     * stay unregistered and the sure button reports them as still downloading.
     */
    private void initData() {
        List<EffectFilterInfo> infoList = EffectData.getInstance().queryAll();
        List<EffectFilterInfo> effectFilterInfos = new ArrayList<>();
        for (int i = 0; i < mEffectInfos.size(); i++) {
            EffectFilterInfo info = mEffectInfos.get(i);
            IApiInfo dbItem = getDBItem(infoList, info.getFile());
            if (dbItem != null && info.getUpdatetime() <= dbItem.getUpdatetime()) {
                info.setLocalPath(dbItem.getLocalPath());
                // A registered id of 0 means not registered yet, so the else branch registers it
                // and caches the id by file name.
                int iRegisterId = EffectManager.getInstance().getRegistered(info.getFile());
                if (iRegisterId != 0) {
                    info.setCoreFilterId(iRegisterId);
                    EffectFilterInfo filterInfo = EffectManager.getInstance().getRegisterFilterInfo(iRegisterId);
                    if (filterInfo != null) {
                        info.setColor(filterInfo.getColor());
                        info.setDuration(filterInfo.getDuration());
                    }
                } else {
                    if (EffectManager.getInstance().init(getContext(), info, mEffectHandler.getPlayer(), null)) {
                        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());
                    }
                }
            }
            // Every effect goes into the list, matched or not, so the adapter shows the full
            // server list.
            effectFilterInfos.add(info);
        }
        EffectManager.getInstance().setFilterList(effectFilterInfos);
        // The adapter refill is done as a separate message, after EffectManager holds the list.
        mHandler.removeMessages(MSG_UPDATA);
        mHandler.sendEmptyMessage(MSG_UPDATA);
    }

    /**
     * Starts an empty effect list and takes the snapshot used by isEqualsSp to detect unsaved
     * changes.
     */
    private void initEffect() {
        mArrFilterEffectItem.clear();
        mArrEffectInfo = new ArrayList<>();
        mTempArrEffect.clear();
        mTempArrEffect.addAll(mArrEffectInfo);
    }

    /**
     * Turns effect infos into timeline items: a filter id of -1 is skipped, red is the color when
     * no registered info exists, and a range of 0–0 means the whole video, so with mDuration 12000
     * it becomes 0 to 12.0 s.
     */
    private void initFilterEffect() {
        for (EffectInfo info : mArrEffectInfo) {
            float startTime = info.getStartTime();
            float endTime = info.getEndTime();
            if (info.getFilterId() == -1) {
                continue;
            }
            EffectFilterInfo filterInfo = EffectManager.getInstance().getRegisterFilterInfo(info.getFilterId());
            int color = Color.RED;
            if (filterInfo != null) {
                color = filterInfo.getColor();
            }
            Object tag = info.getTag();
            if (tag instanceof EffectsTag) {
                FilterEffectItem item;
                EffectsTag effectsTag = (EffectsTag) tag;
                if (startTime == endTime && startTime == 0) {
                    item = new FilterEffectItem(info.getFilterId(), startTime, Utils.ms2s(mDuration), color, effectsTag.getNId());
                } else {
                    item = new FilterEffectItem(info.getFilterId(), startTime, endTime, color, effectsTag.getNId());
                }
                item.setName(effectsTag.getName());
                item.setEffectType(effectsTag.getEffectType());
                item.setType(info.getEffectType());
                mArrFilterEffectItem.add(item);
            }
        }
    }

    /**
     * Each case returns false from the callback, so the Handler's own handleMessage also runs
     * afterwards.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DATA:
                        if (mDataAdapter != null) {
                            // Unchecked cast of the model's raw List; an empty or null list leaves
                            // the data adapter untouched.
                            mEffectInfos = (ArrayList<EffectFilterInfo>) msg.obj;
                            if (mEffectInfos != null && mEffectInfos.size() > 0) {
                                initData();
                            }
                        }
                        break;
                    case MSG_UPDATA:
                        // After refilling, the list scrolls to its start and the selected added
                        // position is cleared.
                        mDataAdapter.addAll(mEffectInfos, -1);
                        mRvData.scrollToPosition(0);
                        mPosition = -1;
                        break;
                    case MSG_PAUSE:
                        pauseVideo();
                        break;
                    case MSG_FRESH:
                        // MSG_FRESH drops the pending edit and rebuilds timeline, list and menu;
                        // onDelete sends it with a 100 ms delay.
                        mCurrentInfo = null;
                        reset();
                        break;
                    case DELAY_REFRESH:
                        // Reloads the scene thumbnails after a freeze insert changed the video;
                        // the sure button sends this message one second after adding.
                        mThumbNailLine.setSceneList(mVideoHandleListener.getSceneList());
                        if (isSmallFunction)
                            mThumbNailLine.smallFunctionLoadPicture();
                        mThumbNailLine.postInvalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Half the screen width becomes the padding on each side, so time 0 and the end can both
     * scroll to the centre; with a 1080 px screen and a 30 px handle the margins are 540 − 30 =
     * 510 px.
     */
    private void initThumbTimeLine() {
        int width = CoreUtils.getMetrics().widthPixels;
        int parentWidth = width / 2;
        mThScroll.setHalfParentWidth(parentWidth);
        // Keeps the previous mDuration when the editor reports 0, so a not-yet-prepared editor
        // does not collapse the timeline.
        mDuration = mEditorHandler.getDuration() == 0 ? mDuration : mEditorHandler
                .getDuration();
        int[] sizes = mThumbNailLine.setDuration(mDuration, parentWidth);
        // The scrollable line width excludes both handle bitmaps.
        mThScroll.setLineWidth(sizes[0] - mThumbNailLine.getSelectedBmpWidth() * 2);
        mThScroll.setDuration(mDuration);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizes[0],
                sizes[1]);

        int selectedBmpWidth = parentWidth - mThumbNailLine.getSelectedBmpWidth();
        params.setMargins(selectedBmpWidth, 0, selectedBmpWidth, 0);
        mThumbNailLine.setLayoutParams(params);
        mThumbNailLine.setSceneList(mVideoHandleListener.getSceneList());
        if (getActivity() instanceof IPlayerCallBack) {
            mThumbNailLine.setCallBack((IPlayerCallBack) getActivity());
        }
        if (isSmallFunction)
            mThumbNailLine.smallFunctionLoadPicture();
    }

    /**
     * Last added-list position scrolled to, so setProgressText scrolls the list only when the
     * position changes.
     */
    public int nLastRVPosition;

    private void notifyAddAdapter() {
        notifyAddAdapter(-1);
    }

    /**
     * The added list shows a copy of mDinggeList only; pos is the entry passed to the adapter as
     * checked.
     */
    private void notifyAddAdapter(int pos) {
        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
        effectInfos.addAll(mDinggeList);
        mAddAdapter.addAll(effectInfos, pos);
    }

    /**
     * With a pending edit, back commits it; otherwise unsaved changes raise the alert and return
     * -2, and an open add panel is reverted to the snapshot before returning to the main screen.
     * Every path except the alert returns 1.
     */
    private int onBackActivity() {
        if (mCurrentInfo != null) {
            save();
        } else {
            if (!isEqualsSp(mArrEffectInfo, mTempArrEffect)) {
                onShowAlert();
                return -2;
            }
            if (mLlAdd.getVisibility() == View.VISIBLE) {
                mArrEffectInfo.clear();
                mArrEffectInfo.addAll(mTempArrEffect);
                mEffectHandler.updateEffects(mArrEffectInfo);
                if (mCurrentInfo != null) {
                    mThumbNailLine.removeById(mCurrentInfo.getNId());
                    mCurrentInfo = null;
                }
                mIFreezeHandler.onFreezeEffectBackToMain();
                setUI(0);
                onNotify();
            }
        }
        return 1;
    }

    private void onBtnAddClick() {
        String text = mBtnAdd.getText().toString();
        // The button's current label chooses the action: the "right" label commits the edit, the
        // "add" label opens the add panel.
        if (text.equals(getString(R.string.right))) {
            save();
        } else if (text.equals(getString(R.string.add))) {
            pauseVideo();
            mProgress = mEditorHandler.getCurrentPosition();
            // Flooring at 1 ms keeps mProgress non-zero, which preview reads as a position already
            // captured and seeks to.
            mProgress = Math.max(mProgress, 1);
            setUI(2);
            mDataAdapter.clearChecked();
        }
    }

    private void onCancel() {
        // Cancelling a new, uncommitted add removes the last added item before returning to the
        // menu.
        if (mCurrentInfo != null && mIsAdd) {
            onDelete(mArrFilterEffectItem.size() - 1);
        }
        // Cancel closes the add panel and goes back to the menu.
        setUI(0);
    }

    /**
     * position indexes the added adapter; the matching freeze is found in mDinggeList by tag id,
     * removed, reported to mFreeZeCallBack at its midpoint, and the timeline shrinks. For a
     * 4.0–7.0 s entry the callback gets 5.5, deleteTime is 3.0 and mDuration drops by 3000 ms.
     */
    private void onDelete(int position) {
        EffectInfo effectInfo = mAddAdapter.getItem(position);
        // An index with no adapter item, such as -1 when nothing is selected, does nothing.
        if (effectInfo == null) {
            return;
        }
        int removePos = -1, nRemoveId;
        float endTime = -1;
        float deleteTime = 0;
        nRemoveId = ((EffectsTag) effectInfo.getTag()).getNId();
        for (int i = 0; i < mDinggeList.size(); i++) {
            EffectInfo info = mDinggeList.get(i);
            int id = ((EffectsTag) info.getTag()).getNId();
            if (nRemoveId == id) {
                info = mDinggeList.remove(i);
                mChangeDingge = true;
                mFreeZeCallBack.removeFreeze((info.getStartTime() + info.getEndTime()) / 2f);
                endTime = info.getEndTime();
                deleteTime = endTime - info.getStartTime();
                mDuration -= Utils.s2ms(deleteTime);
                if (info.getTag() != null) {
                    mThumbNailLine.removeById(((EffectsTag) info.getTag()).getNId());
                }
                removePos = i;
                break;
            }
        }
        if (removePos >= 0) {
            // Every remaining entry starting at or after the removed one's old end moves left by
            // deleteTime, so 8.0–9.0 becomes 5.0–6.0
            // after removing 4.0–7.0.
            for (int i = 0; i < mDinggeList.size(); i++) {
                EffectInfo lastItem = mDinggeList.get(i);
                if (lastItem.getStartTime() >= endTime) {
                    lastItem.offset(-deleteTime);
                }
            }
            // Deletes within 100 ms share one rebuild because the earlier MSG_FRESH is removed
            // first.
            mHandler.removeMessages(MSG_FRESH);
            mHandler.sendEmptyMessageDelayed(MSG_FRESH, 100);
        }
    }

    /**
     * Clears timeline and list selection and disables delete when the playhead is over no entry.
     */
    private void onNoneEditUI() {
        mThumbNailLine.setShowCurrentFalse();
        mAddAdapter.setCheck(-1);
        mBtnDelete.setEnabled(false);
    }

    /**
     * prepareData must run before notifyAddAdapter so the timeline ranges match the list; onNotify
     * then re-highlights at the current scroll position.
     */
    private void reset() {
        prepareData();
        notifyAddAdapter();
        setUI(0);
        onNotify();
    }

    /**
     * Finds the entry at the timeline's current progress, marks its tag index as checked in the
     * list, and updates highlight and buttons to match.
     */
    private void onNotify() {
        int progress = mThScroll.getProgress();
        int position = -1;
        EffectInfo item = Utils.getTopItemByEffectList(mAddAdapter.getEffectList(), progress, position);
        if (item != null) {
            position = ((EffectsTag) item.getTag()).getIndex();
        }
        notifyAddAdapter(position);
        onScrollThumbHLightByHand(progress, position);
    }

    /**
     * Rebuilds mArrEffectInfo from the timeline items, giving each tag an empty file name but
     * keeping name, type and id.
     */
    private void reloadEffect(boolean bRefresh) {
        mArrEffectInfo.clear();
        for (FilterEffectItem item : mArrFilterEffectItem) {
            EffectInfo info = new EffectInfo();
            info.setEffectType(item.getType());
            info.setFilterId(item.getFilterId());
            info.setTag(new EffectsTag("", item.getName(), item.getEffectType(), item.getNId()));
            info.setTimelineRange(item.getStartTime(), item.getEndTime());
            mArrEffectInfo.add(info);
        }
    }

    /**
     * Commits a pending add: the range ends at the full duration when playback completed,
     * otherwise at the current position; a start after that end also extends it to the full
     * duration, so start 2.0 s with the playhead at 1.5 s ends at the video's end.
     */
    private void save() {
        if (mCurrentInfo == null) {
            return;
        }
        if (mIsAdd) {
            pauseVideo();
            int nPos = mArrFilterEffectItem.size() - 1;
            float lastEndTime;
            if (mLastIsComplete) {
                lastEndTime = Utils.ms2s(mEditorHandler.getDuration());
            } else {
                lastEndTime = Utils.ms2s(mEditorHandler.getCurrentPosition());
            }
            // nPos is -1 when no items exist, in which case only the state reset below happens.
            if (nPos >= 0) {
                if (mCurrentInfo.getStartTime() > lastEndTime) {
                    lastEndTime = Utils.ms2s(mEditorHandler.getDuration());
                }
                mArrEffectInfo.get(nPos).setTimelineRange(mCurrentInfo.getStartTime(), lastEndTime);
                mEffectHandler.updateEffects(mArrEffectInfo);
            }
            if (nPos >= 0) {
                FilterEffectItem currentItem = mArrFilterEffectItem.get(nPos);
                currentItem.setStartTime(mCurrentInfo.getStartTime());
                currentItem.setEndTime(lastEndTime);
                mThumbNailLine.update(currentItem.getNId(),
                        MiscUtils.s2ms(currentItem.getStartTime()),
                        MiscUtils.s2ms(currentItem.getEndTime()));
            }
            mThumbNailLine.setShowCurrentFalse();
            // Reset so the next highlight pass re-selects whatever entry lies under the playhead.
            lastPreId = -1;
        }
        mCurrentInfo = null;
        setUI(0);
        onNotify();
    }

    /**
     * 根据当前播放时间点高亮已添加列表中对应的特效
     *
     * @param index 播放进度（毫秒）
     */
    private void onScrollThumbHLight(int index) {
        // Uses the last highlighted entry's list position as the hint for which overlapping entry
        // to prefer.
        onScrollThumbHLightByHand(index, getPosition());
    }

    /**
     * hashCode of the entry currently highlighted, or -1 for none; it stops repeated re-selection
     * of the same entry.
     */
    public int lastPreId = -1;
    /**
     * Gates the ScrollHandler seek; true while paused, false during playback, preview and touches.
     */
    public boolean enableRVScroll = true;

    /**
     * isCanAdd(int) is true only when the label reads "add" and the position fails the range
     * rules, so add stays enabled in every other case.
     */
    private void onScrollThumbHLightByHand(int index, int nRVPosition) {
        if (isScrollIngItem) {
            return;
        }
        mBtnAdd.setEnabled(!isCanAdd(index));
        EffectInfo itemInfo = Utils.getTopItemByEffectList(mAddAdapter.getEffectList(), index, nRVPosition);
        if (itemInfo != null) {
            // Selection work runs only when the entry under the playhead changes; delete is
            // enabled whenever any entry is under it.
            if (itemInfo.hashCode() != lastPreId) {
                mAddAdapter.setChecked(itemInfo);
                EffectsTag tag = (EffectsTag) itemInfo.getTag();
                mPosition = tag.getIndex();
                mThumbNailLine.editSub(tag.getNId());
                setThumbState(itemInfo, tag);
                lastPreId = itemInfo.hashCode();
            }
            mBtnDelete.setEnabled(true);
        } else {
            lastPreId = -1;
            mPosition = -1;
            onNoneEditUI();
        }
    }

    public void setIFreezeHandler(IFreezeHandler IFreezeHandler) {
        mIFreezeHandler = IFreezeHandler;
    }

    /**
     * Every timeline scroll goes through here with the second argument false.
     */
    private void onScrollTo(int pos) {
        mThScroll.appScrollTo(pos, false);
    }

    /**
     * At playback end the timeline scrolls to its full width and the label shows the total
     * duration.
     */
    private void onScrollCompleted() {
        onScrollTo((int) mThumbNailLine.getThumbWidth());
        setProgressText(mDuration);
        mPlayState.setImageResource(R.drawable.edit_music_play);
    }

    /**
     * Proportional mapping from milliseconds to pixels: with a 24000 px line and mDuration 12000,
     * a progress of 4000 scrolls to 8000.
     */
    private int getScrollX(long progress) {
        return (int) (progress * (mThumbNailLine.getThumbWidth() / mDuration));
    }

    /**
     * Also re-highlights, unlike the two-argument form, which only scrolls and updates text.
     */
    private void onScrollToUI(int progress) {
        onScrollToUI(progress, false);
        onScrollThumbHLight(progress);
    }

    /**
     * 更新 {@link #onScrollToUI(int)}
     *
     * @param progress
     * @param noScroll true 时不滚动已添加列表，适用于正在改变进度
     */
    private void onScrollToUI(int progress, boolean noScroll) {
        // While adding, the pending item's end follows the playhead on the timeline; progress 0 is
        // skipped so a reset does not collapse it.
        if (mCurrentInfo != null && mIsAdd && progress != 0) {
            mThumbNailLine.update(mCurrentInfo.getFilterId(), Utils.s2ms(mCurrentInfo.getStartTime()),
                    progress);
        }
        onScrollTo(getScrollX(progress));
        setProgressText(progress, noScroll);
    }

    /**
     * Cancel only closes the dialog; sure dispatches the activity's back press again.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                mContext.getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }, false, null).show();
    }

    /**
     * Plays the selected effect from mProgress and pauses after its length: a freeze-type effect
     * with length 0 gets 3 s, so from 5000 ms it covers 5.0–8.0 s and pauses after 3000 ms; other
     * types with length 2 s pause after 3000 ms.
     */
    private void preview() {
        EffectFilterInfo info = mEffectInfos.get(mEffectIndex);
        // mProgress of 0 means no position captured yet, so the current position is taken instead
        // of seeking.
        if (mProgress == 0) {
            mProgress = mEditorHandler.getCurrentPosition();
        } else {
            mEditorHandler.seekTo(mProgress);
        }
        int iRegisterId = EffectManager.getInstance().getRegistered(info.getFile());
        if (!EFFECT_TIME.equals(info.getType()) && iRegisterId != 0) {
            float start = Utils.ms2s(mProgress);
            float duration = Utils.ms2s(mEditorHandler.getDuration());
            // A start at or past the end wraps to 0, and the end is clamped to the duration.
            if (start >= duration) {
                start = 0;
            }
            if ("\u5b9a\u683c".equals(info.getType())
                    && info.getDuration() == 0) {
                info.setDuration(3f);
            }
            float end = start + info.getDuration() + (info.getDuration() > 0 ? 0 : 3);
            if (end > duration) {
                end = duration;
            }
            ArrayList<EffectInfo> effectInfoList = new ArrayList<>();
            // List scroll seeking is disabled while the preview plays.
            enableRVScroll = false;
            if (info.getDuration() > 0) {
                EffectInfo filterInfo = new EffectInfo(iRegisterId);
                filterInfo.setTimelineRange(start, end);
                effectInfoList.add(filterInfo);
                mIFreezeHandler.updateFreezeEffects(effectInfoList);
                mEditorHandler.start();
                mHandler.removeMessages(MSG_PAUSE);
                if ("\u5b9a\u683c".equals(info.getType())) {
                    mHandler.sendEmptyMessageDelayed(MSG_PAUSE, Utils.s2ms(info.getDuration()));
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_PAUSE, Utils.s2ms(info.getDuration() + 1));
                }
            } else {
                mEditorHandler.start();
                mHandler.removeMessages(MSG_PAUSE);
                mHandler.sendEmptyMessageDelayed(MSG_PAUSE, 1000);
            }
        }
    }

    /**
     * Inserts a freeze at the playhead; the overlap test is strict, so with an entry at 4.0–7.0 s
     * a start of 5.0 is rejected while 4.0 or 7.0 passes.
     */
    private void addEffect(EffectFilterInfo effectInfo) {
        float start = Utils.ms2s(mEditorHandler.getCurrentPosition());
        float duration = Utils.ms2s(mEditorHandler.getDuration());
        if (start >= duration) {
            start = 0;
        }
        if (effectInfo.getDuration() == 0)
            effectInfo.setDuration(3);
        float end = start + effectInfo.getDuration();
        if (EffectsDataAdapter.isFreeze(effectInfo.getType())) {
            int length = mDinggeList.size();
            boolean contain = false;
            for (int i = 0; i < length; i++) {
                EffectInfo item = mDinggeList.get(i);
                if (item.getStartTime() < start
                        && item.getEndTime() > start) {
                    contain = true;
                    break;
                }
            }
            // Set before the callback and cleared on failure, so only a successful insert makes
            // onEditorPrepred re-size the timeline.
            mChangeDingge = true;
            //检查当前选中的位置是否有定格，若有，则禁止添加
            if (contain || TextUtils.isEmpty(mPath)
                    || mFreeZeCallBack == null
                    || !mFreeZeCallBack.onAddFreeze(effectInfo, mPath)) {
                mChangeDingge = false;
                onToast(getString(R.string.effect_dingge_error));
            } else {
                // The timeline grows by the freeze length because the insert lengthens the video.
                mDuration += Utils.s2ms(effectInfo.getDuration());
                EffectInfo info = new EffectInfo(effectInfo.getCoreFilterId());
                info.setTimelineRange(start, end);
                // Each freeze gets a fresh id from Utils.getEffectId, which later lookups use to
                // find it on the timeline and in the list.
                info.setTag(new EffectsTag(effectInfo.getFile(), effectInfo.getName(), effectInfo.getType(), Utils.getEffectId()));
                mDinggeList.add(info);
                // The flag makes prepareData push later entries back by this entry's length.
                mShiftAfterAdd = true;
                prepareData();
                notifyAddAdapter();
                mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(mEditorHandler.getDuration(), true, true));
            }
        }
        // Every outcome, success or not, returns to the menu state.
        setUI(0);
    }

    /**
     * Adds a non-freeze effect at the playhead (3 s when its length is 0, clamped to the duration)
     * to both parallel lists and the timeline; mCurrentInfo is cleared before returning, so
     * nothing is left pending.
     */
    private void addEffectPlay(EffectFilterInfo effectInfo) {
        float start = Utils.ms2s(mEditorHandler.getCurrentPosition());
        float duration = Utils.ms2s(mEditorHandler.getDuration());
        if (effectInfo.getDuration() == 0)
            effectInfo.setDuration(3);
        float currentTime = Math.min(duration, start + effectInfo.getDuration());
        int nId = Utils.getEffectId();
        FilterEffectItem effectItem = new FilterEffectItem(effectInfo.getCoreFilterId(),
                start, currentTime, effectInfo.getColor(), nId);
        effectItem.setEffectType(effectInfo.getType());
        effectItem.setName(effectInfo.getName());
        mArrFilterEffectItem.add(effectItem);
        mCurrentInfo = new FilterEffectItem(effectInfo.getCoreFilterId(),
                start, currentTime, effectInfo.getColor(), nId);
        mThumbNailLine.addRect(Utils.s2ms(start), Utils.s2ms(currentTime), "", nId);
        EffectInfo info = new EffectInfo(effectInfo.getCoreFilterId());
        info.setTimelineRange(start, currentTime);
        info.setTag(new EffectsTag(effectInfo.getFile(), effectInfo.getName(), effectInfo.getType(), nId));
        mArrEffectInfo.add(info);
        notifyAddAdapter();
        setUI(0);
        mCurrentInfo = null;
    }

    /**
     * Touch events on the timeline scroll view; they pause, seek and highlight directly,
     * independent of the scroll listener.
     */
    public IViewTouchListener mViewTouchListener = new IViewTouchListener() {
        @Override
        public void onActionDown() {
            int progress;
            pauseVideo();
            // Touching the timeline during an add commits the pending range instead of seeking.
            if (mCurrentInfo != null && mIsAdd) {
                save();
            } else {
                progress = mThScroll.getProgress();
                mEditorHandler.seekTo(progress);
                setProgressText(progress);
                onScrollThumbHLight(progress);
            }
            enableRVScroll = false;
        }

        @Override
        public void onActionMove() {
            int progress = mThScroll.getProgress();
            // Progress is clamped to 0 up to the duration, so 10500 with a 10000 ms video seeks to
            // 10000.
            int pro = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            mEditorHandler.seekTo(pro);
            setProgressText(pro);
            onScrollThumbHLight(pro);
        }

        @Override
        public void onActionUp() {
            mThScroll.resetForce();
            int progress = mThScroll.getProgress();
            int pro = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            setProgressText(pro);
            onScrollThumbHLight(pro);
            // List scroll seeking comes back 100 ms after release, so the list's final scroll does
            // not seek.
            mThScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableRVScroll = true;
                }
            }, 100);
        }
    };
    /**
     * Editor callbacks drive the timeline during playback.
     */
    public IVideoEditorHandler.EditorPreivewPositionListener mEditorPreivewPositionListener = new IVideoEditorHandler.EditorPreivewPositionListener() {
        @Override
        public void onEditorGetPosition(int progress, int second) {
            mLastIsComplete = false;
            onScrollToUI(progress);
            // An edit of an existing entry is committed once playback runs.
            if (!mIsAdd && mCurrentInfo != null && mEditorHandler.isPlaying()) {
                save();
            }
        }

        @Override
        public void onEditorPrepred() {
            mLastIsComplete = false;
            // After a freeze change the video has a new length, so the timeline is re-sized once.
            if (mChangeDingge) {
                initThumbTimeLine();
                mChangeDingge = false;
            }
        }

        @Override
        public void onEditorPreviewComplete() {
            mLastIsComplete = true;
            onScrollCompleted();
            // When the label reads "complete" at the end of playback, the playhead returns to 0
            // and the edit is committed.
            if (mBtnAdd.getText().toString().equals(mContext.getString(R.string.complete))) {
                mEditorHandler.seekTo(0);
                onScrollToUI(0);
                save();
            }
        }
    };

    /**
     * Rebuilds the thumbnail ranges from mDinggeList. Each SubInfo takes the entry's times before
     * any shift below. Right after an add, entries starting after the last entry's start are then
     * moved later by that entry's length, and this changes mDinggeList itself.
     */
    private void prepareData() {
        mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(mEditorHandler.getDuration(), true, true));
        ArrayList<SubInfo> subInfoList = new ArrayList<>();
        if (mDinggeList.size() > 0) {
            // delta is the length of the last entry, the one just appended by addEffect: with
            // entries 2.0–5.0, 8.0–9.0 and a new 4.0–7.0, delta is 3.0 and 8.0–9.0 becomes
            // 11.0–12.0.
            EffectInfo effectInfo = mDinggeList.get(mDinggeList.size() - 1);
            float delta = effectInfo.getEndTime() - effectInfo.getStartTime();
            for (EffectInfo info : mDinggeList) {
                // The SubInfo is built from the times before any shift below, so this pass shows
                // the original ranges.
                SubInfo item = new SubInfo(Utils.s2ms(info.getStartTime()), Utils.s2ms(info.getEndTime()),
                        ((EffectsTag) info.getTag()).getNId());
                EffectsTag tag = (EffectsTag) info.getTag();
                if (mShiftAfterAdd && info.getStartTime() > effectInfo.getStartTime()) {
                    info.setTimelineRange(info.getStartTime() + delta, info.getEndTime() + delta);
                }
                subInfoList.add(item);
            }
        }
        mShiftAfterAdd = false;
        mThumbNailLine.prepareData(subInfoList);
    }

    /**
     * Runs after view creation: rebuilds ranges, captures the playhead, clears the highlight id
     * and opens the add panel or the menu according to mIsEnter.
     */
    public Runnable restoreDataRunnable = new Runnable() {
        @Override
        public void run() {
            prepareData();
            mProgress = mEditorHandler.getCurrentPosition();
            lastPreId = -1;
            onScrollToUI(mProgress);
            if (mIsEnter) {
                setUI(2);
            } else {
                setUI(0);
            }
        }
    };

    /**
     * Scroll events of the timeline view; only programmatic scroll ends, or user scrolls while
     * paused and loaded, seek the editor.
     */
    public ScrollViewListener mThumbOnScrollListener = new ScrollViewListener() {

        private int getProgress() {
            // Until the first onScrollEnd this reports the editor position instead of the scroll
            // offset.
            return enableScrollListener ? mThScroll.getProgress() : mEditorHandler.getCurrentPosition();
        }

        @Override
        public void onScrollBegin(View view, int scrollX, int oldScrollX, boolean byUser) {
            // User scrolls are ignored while the timeline reports no loaded progress or while the
            // video is playing.
            if (byUser && (!mThumbNailLine.isLoadProgress() || mEditorHandler.isPlaying())) {
                return;
            }
            int progress = getProgress();
            pauseVideo();
            setProgressText(progress);
            mEditorHandler.seekTo(progress);
            onScrollThumbHLight(progress);
        }

        @Override
        public void onScrollProgress(View view, int scrollX, int oldScrollX, boolean byUser) {
            if (byUser && (!mThumbNailLine.isLoadProgress() || mEditorHandler.isPlaying())) {
                return;
            }
            int progress = getProgress();
            int pro = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            mEditorHandler.seekTo(pro);
            setProgressText(pro);
            onScrollThumbHLight(pro);
        }

        @Override
        public void onScrollEnd(View view, int scrollX, int oldScrollX, boolean byUser) {
            // Only programmatic scroll ends seek; any scroll end makes later reads use the scroll
            // offset.
            if (!byUser) {
                int progress = getProgress();
                int pro = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
                if (addItemBeginTime > 0) {
                    pro = addItemBeginTime;
                    addItemBeginTime = 0;
                }
                mEditorHandler.seekTo(pro);
                setProgressText(pro);
                onScrollThumbHLight(pro);
            }
            if (!enableScrollListener) {
                enableScrollListener = true;
            }
        }
    };

    private void setProgressText(int progress) {
        setProgressText(progress, false);
    }

    /**
     * @param progress
     * @param noScroll true 时不滚动已添加列表，适用于正在改变进度
     */
    private void setProgressText(int progress, boolean noScroll) {
        if (progress < 0) {
            progress = 0;
        }
        mTvProgress.setText(DateTimeUtils.stringForMillisecondTime(progress, true, true));
        mThumbNailLine.setDuration(progress);
        int position = mAddAdapter.setProgress(progress);
        if (position != nLastRVPosition) {
            if (!noScroll) BaseFragment.scrollToPosition(position, mRvAdded);
            nLastRVPosition = position;
        }
        // The added list is shown only when the adapter counts more than one entry at this time.
        if (mAddAdapter.getProgresItem(progress) > 1) {
            mRvAdded.setVisibility(View.VISIBLE);
        } else {
            mRvAdded.setVisibility(View.GONE);
        }
    }

    /**
     * Inverted sense: true means the position should disable adding, and only while the label
     * reads "add".
     */
    private boolean isCanAdd(int progress) {
        if (getString(R.string.add).equals(mBtnAdd.getText().toString().trim())) {
            return !isCanAdd(progress, false);
        }
        return false;
    }

    /**
     * Allowed range: progress at least the theme header, at most duration − 10 − tail − header,
     * and outside a final margin of min(span/20, 500) ms; with 20000 ms and no theme parts the
     * limit is 19990 and the margin 500, so anything past 19490 fails. Each failure clears
     * mIsEnter.
     */
    private boolean isCanAdd(int progress, boolean bShowToast) {
        progress = Math.max(0, progress);
        TempVideoParams instance = TempVideoParams.getInstance();
        int header = instance.getThemeHeader();
        if (progress < header) {
            if (bShowToast)
                onToast(R.string.addeffects_video_head_failed);
            mIsEnter = false;
            return false;
        }
        int end = instance.getThemeLast();
        int duration = mEditorHandler.getDuration();
        duration = duration - 10 - end - header;
        if (progress > duration) {
            if (bShowToast)
                onToast(R.string.addeffects_video_end_failed);
            mIsEnter = false;
            return false;
        }
        duration = duration + header;
        if (progress > (duration - Math.min((duration - header) / 20, 500))) {
            if (bShowToast)
                onToast(R.string.addeffects_video_between_failed);
            mIsEnter = false;
            return false;
        }
        return true;
    }

    /**
     * @param pres value -> 0~3
     */
    private void setUI(int pres) {
        if (pres == 0) {
            if (mBarCallBack != null)
                mBarCallBack.onTitleBar(true);
            mBtnCancel.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mRlBar.setVisibility(View.VISIBLE);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
            mBtnAdd.setText(getText(R.string.add));
            // Leaving for the menu forgets the data item path, so addEffect needs a new selection.
            mPath = null;
            addedUI();
        } else if (pres == 1) {
            if (mBarCallBack != null)
                mBarCallBack.onTitleBar(false);
            mBtnCancel.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(true);
            mRlBar.setVisibility(View.VISIBLE);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
            mBtnAdd.setText(getText(R.string.right));
            addedUI();
        } else if (pres == 2) {
            if (mBarCallBack != null)
                mBarCallBack.onTitleBar(false);
            // If the position fails the range rules the add panel is not shown and the previous
            // state stays, though the title bar has already been switched.
            if (!isCanAdd(mProgress, true)) return;
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mRlBar.setVisibility(View.VISIBLE);
            mLlMenu.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
            mBtnAdd.setText(getText(R.string.right));
        } else if (pres == 3) {
            if (mBarCallBack != null)
                mBarCallBack.onTitleBar(false);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mRlBar.setVisibility(View.INVISIBLE);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
            mBtnAdd.setText(getText(R.string.right));
            addedUI();
        }
    }

    /**
     * Binds views from mRoot and wires every listener; the timeline scroll and touch listeners
     * registered here are removed in onDestroyView.
     */
    private void initView() {
        mLlMenu = $(R.id.ll_menu);
        mLlAdd = $(R.id.ll_add);
        mRlBar = $(R.id.tmpBar);
        mRvAdded = $(R.id.recyclerView);
        mTvTitle = $(R.id.tvTitle);
        mTvTitle.setText(R.string.dingge);
        ((TextView) $(R.id.tvEffectTitle)).setText(R.string.dingge);
        mTvProgress = $(R.id.tvAddProgress);
        lTime = $(R.id.llTime);
        mTvDuration = $(R.id.tv_total_duration);
        mFastStart = $(R.id.btn_fast_start);
        mFastEnd = $(R.id.btn_fast_end);
        mThScroll = $(R.id.priview_subtitle_line);
        mThumbNailLine = $(R.id.subline_view);
        mThumbNailLine.setIsMoved(false);
        mPlayState = $(R.id.ivPlayerState);
        mBtnCancel = $(R.id.btn_edit_item);
        mBtnAdd = $(R.id.btn_add_item);
        mBtnDelete = $(R.id.btn_del_item);
        $(R.id.rv_sort).setVisibility(View.GONE);
        mRvData = $(R.id.rv_data);
        mThScroll.addScrollListener(mThumbOnScrollListener);
        mThScroll.setViewTouchListener(mViewTouchListener);
        mThumbNailLine.setScrollView(mThScroll);
        mThumbNailLine.setCantouch(true);
        mThumbNailLine.setMoveItem(true);
        mThumbNailLine.setEnableRepeat(true);
        mThumbNailLine.setNeedOverall(true);
        mThumbNailLine.setSubtitleThumbNailListener(new IThumbLineListener() {
            // Per-drag state: start and end in milliseconds of the dragged item, the previous
            // start for the direction arrows, and the dragged id.
            public int start, end, oldstart, tempId;
            public boolean bUpdate = false, overall;

            @Override
            public void updateThumb(int id, int start, int end) {
                lTime.setVisibility(View.GONE);
                this.oldstart = this.start;
                this.start = start;
                this.end = end;
                overall = false;
                this.tempId = id;
                if (mEditorHandler != null) {
                    isScrollIngItem = true;
                    // 未按住两端滑块时为整体拖动
                    if (mThumbNailLine.getPressedThumb() != 2 && mThumbNailLine.getPressedThumb() != 1) {
                        overall = true;
                    }
                    int progress = mThScroll.getProgress();
                    mEditorHandler.seekTo(progress);
                    setProgressText(progress);
                }
                if (overall) {
                    // In a whole-item drag the arrow shows the direction: a start moving from 3000
                    // to 3500 shows the right arrow.
                    if (start > oldstart) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (start < oldstart) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTouchUp() {
                lTime.setVisibility(View.VISIBLE);
                isScrollIngItem = false;
                if (overall) {
                    // After a whole-item drag the editor is re-seeked to where the scroll view
                    // ended.
                    mEditorHandler.seekTo(mThScroll.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
                isScrollIngItem = false;
                // 更新item本身
                int index = getIndex(tempId);
                int progress = mEditorHandler.getCurrentPosition();
                //update list
                if (index >= 0) {
                    // getIndex looks in mArrEffectInfo, but the index is used on
                    // mArrFilterEffectItem, relying on the two lists staying in the same order.
                    FilterEffectItem item = mArrFilterEffectItem.get(index);
                    if (item != null) {
                        item.setStartTime(Utils.ms2s(start));
                        item.setEndTime(Utils.ms2s(end));
                        mArrFilterEffectItem.set(index, item);
                        reloadEffect(false);
                        mEffectHandler.updateEffects(mArrEffectInfo);
                        // If the playhead is no longer inside the new range, index becomes -1 and
                        // the selection is cleared.
                        float ms2s = MiscUtils.ms2s(progress);
                        if (!(item.getStartTime() <= ms2s
                                && ms2s <= item.getEndTime())) {
                            index = -1;
                        }
                    }
                }
                notifyAddAdapter(index);
                tempId = 0;
                bUpdate = false;
                if (index >= 0) {
                    onScrollThumbHLightByHand(progress, index);
                } else {
                    onNoneEditUI();
                }
            }

            @Override
            public void onCheckItem(boolean isShow, int id) {
            }

            @Override
            public void onDown() {
                pauseVideo();
            }
        });
        mPlayState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnAddClick();
            }
        });
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition is the list index of the highlighted entry, or -1, in which case
                // onDelete does nothing.
                onDelete(mPosition);
            }
        });
        // bGoneMenu hides both title-bar buttons and the title.
        if (bGoneMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        }
        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        $(R.id.ivEffectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAlert();
            }
        });
        $(R.id.ivEffectSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same range rules as isCanAdd to mProgress, shows a toast and returns
                // at the first failure, without touching mIsEnter.
                if (mEffectIndex < 0) {
                    onToast(getString(R.string.toast_effects));
                    return;
                }
                pauseVideo();
                mEditorHandler.seekTo(mProgress);
                int nProgress = mProgress;
                TempVideoParams instance = TempVideoParams.getInstance();
                int header = instance.getThemeHeader();
                if (nProgress < header) {
                    onToast(R.string.addeffects_video_head_failed);
                    return;
                }
                int end = instance.getThemeLast();
                int duration = mEditorHandler.getDuration();
                duration = duration - 10 - end - header;
                if (nProgress > duration) {
                    onToast(R.string.addeffects_video_end_failed);
                    return;
                }
                duration = duration + header;
                if (nProgress > (duration - Math.min((duration - header) / 20, 500))) {
                    onToast(R.string.addeffects_video_between_failed);
                    return;
                }
                EffectFilterInfo info = mEffectInfos.get(mEffectIndex);
                // Clears all pending messages, including the preview's pause, before adding.
                if (mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);
                if (!EFFECT_TIME.equals(info.getType())) {
                    if (EffectManager.getInstance().getRegistered(info.getFile()) != 0) {
                        // Effects with a length go to the freeze path and refresh thumbnails a
                        // second later; zero-length ones are added through addEffectPlay.
                        if (info.getDuration() > 0) {
                            addEffect(info);
                            mHandler.removeMessages(DELAY_REFRESH);
                            mHandler.sendEmptyMessageDelayed(DELAY_REFRESH, 1000);
                        } else {
                            addEffectPlay(info);
                        }
                    } else {
                        // An effect not registered with EffectManager has no local file yet, so
                        // the user is told it is still downloading.
                        onToast(getString(R.string.dialog_download_ing));
                    }
                }
                // Seeks back to the captured position after the add, since addEffect may have
                // moved the playhead.
                mEditorHandler.seekTo(mProgress);
            }
        });
        $(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending edit is committed first; a second press then confirms through
                // mIFreezeHandler.
                if (mCurrentInfo != null) {
                    save();
                    return;
                }
                mIFreezeHandler.onFreezeEffectSure();
                // Re-seeking to the current position makes the editor refresh at the same point
                // after confirming.
                mEditorHandler.seekTo(mEditorHandler.getCurrentPosition());
            }
        });

        mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(mEditorHandler.getDuration(), true, true));
        mFastStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorHandler.isPlaying()) {
                    mEditorHandler.pause();
                }
                // Jumps the timeline and label to 50 ms without seeking the editor here.
                onScrollTo(getScrollX(50));
                setProgressText(50, false);
            }
        });

        mFastEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorHandler.isPlaying()) {
                    mEditorHandler.pause();
                }
                // Jumps 50 ms before the end of mDuration, again only moving the timeline and
                // label.
                onScrollTo(getScrollX(mDuration - 50));
                setProgressText(mDuration - 50, false);
            }
        });
    }

    /**
     * Pausing re-enables list-scroll seeking so the user can scrub through the added list.
     */
    private void pauseVideo() {
        enableRVScroll = true;
        mEditorHandler.pause();
        onPlayerPauseUI();
    }

    private void playVideo() {
        // Starting playback commits an edit of an existing entry before playing.
        if (mCurrentInfo != null && !mIsAdd) {
            save();
        }
        enableRVScroll = false;
        mEditorHandler.start();
        onPlayerPlayUI();
    }

    private void playOrPause() {

        if (mEditorHandler.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }

    }

    /**
     * Copies into the existing list object rather than replacing it; null or empty input just
     * clears it.
     */
    public void setDinggeList(ArrayList<EffectInfo> dinggeList) {
        this.mDinggeList.clear();
        if (dinggeList != null && dinggeList.size() > 0)
            this.mDinggeList.addAll(dinggeList);
    }

    /**
     * Resolved in onAttach from a string resource and compared with effect types to exclude one
     * kind of effect.
     */
    public String EFFECT_TIME = null;

    public void setFreeZeCallBack(onFreeZeCallBack freeZeCallBack) {
        this.mFreeZeCallBack = freeZeCallBack;
    }

    public onFreeZeCallBack mFreeZeCallBack;

    /**
     * onAddFreeze returns whether the freeze was inserted (false shows an error toast);
     * removeFreeze receives the removed entry's midpoint in seconds.
     */
    public interface onFreeZeCallBack {

        boolean onAddFreeze(EffectFilterInfo info, String path);

        void removeFreeze(float time);

    }

}
