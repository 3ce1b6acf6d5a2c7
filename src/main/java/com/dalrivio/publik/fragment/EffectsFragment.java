/*
 * Drives an effects editing screen over a video timeline. It loads effect categories and items
 * through a sort model, previews a picked effect on the player, and adds, edits, moves or deletes
 * timed effect ranges. Working state sits in two parallel lists: mArrFilterEffectItem holds the
 * timed filter items, and reloadEffect rebuilds mArrEffectInfo from them, appending at most one
 * time effect from mTimeEffectItem at the end. Each change goes to the host through updateEffects,
 * and the thumbnail strip, the added-effects list and the progress label are then resynchronised
 * from one progress value. Player progress, timeline scrolling and list scrolling feed one
 * another, so enableRVScroll, enableScrollListener and isScrollIngItem break the feedback loops,
 * and delayed or deferred work runs through mHandler messages.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.manager.ChangeLanguageHelper;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.EffectsAdapter;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.IEffectHandler;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.EffectsTag;
import com.dalrivio.publik.model.FilterEffectItem;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.TimeEffectItem;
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

import e.p.b.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：特效二级页面
 */

public class EffectsFragment extends BaseFragment implements IWindowFocusChangedCallback {
    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    public static final String PARAM_DATE_URL = "param_url";
    public static final String PARAM_TYPE_URL = "param_type_url";
    /**
     * Video length in milliseconds; getScrollX divides by it, and initThumbTimeLine keeps the
     * previous value when the editor reports 0.
     */
    public int mDuration;
    public IVideoEditorHandler mEditorHandler;
    public ThumbNailLines mThumbNailLine;
    public ImageView mPlayState;
    public ExtButton mBtnEdit;
    public ExtButton mBtnAdd;
    public ExtButton mBtnDelete;
    public ExtButton mBtnCory;
    public IEffectHandler mEffectHandler;
    public FilterEffectItem mCurrentInfo;
    public TextView mTvProgress;
    public TextView mTvDuration;
    public ImageView mFastStart;
    public ImageView mFastEnd;
    /**
     * Timed filter items kept in the same order in which reloadEffect writes them into
     * mArrEffectInfo. Because of that shared order, an index found in one list can be used on the
     * other.
     */
    public ArrayList<FilterEffectItem> mArrFilterEffectItem = new ArrayList<>();
    /**
     * Snapshot of the host's effect list, taken when the add panel or the edit action opens;
     * confirming the cancel dialog restores it.
     */
    public ArrayList<EffectInfo> mBackupList = new ArrayList<>();
    /**
     * Copy of the effect list taken when the fragment builds its state; back handling compares the
     * live list against it with isEqualsSp to tell whether anything changed.
     */
    public ArrayList<EffectInfo> mTempArrEffect = new ArrayList<>();
    /**
     * Set by the preview-complete callback and cleared by every position or prepared event; save
     * uses it to end an open range at the full duration instead of at the current position.
     */
    public boolean mLastIsComplete = false;
    /**
     * Adapter index of the selected added effect, or -1 when none is selected; onDelete checks it
     * against the size of mArrFilterEffectItem before using it.
     */
    public int mPosition = -1;
    /**
     * Index into mEffectInfos of the item being previewed; -1 means nothing is picked, and the
     * confirm button then shows a toast instead of adding.
     */
    public int mEffectIndex = -1;
    /**
     * When true, save treats the last item as still being recorded and closes its range at the
     * playback position.
     */
    public boolean mIsAdd = false;
    /**
     * Player position in milliseconds, captured when the add panel opens; preview and confirm seek
     * back to it so the new effect starts there.
     */
    public int mProgress;
    public boolean mEnableTimeFilter = true;
    public ArrayList<ISortApi> mSortList =new ArrayList<>();
    /**
     * When set, the next prepared event rebuilds the thumbnail timeline and then clears this flag.
     */
    public boolean mChangeDingge = false;
    /**
     * Localized name of the time-effect category, loaded in onAttach. It also serves as the type
     * marker of the two built-in time items, which confirm and preview compare against.
     */
    public String EFFECT_TIME = null;
    /**
     * Set once an item in the effect panel is tapped; the cancel button asks for confirmation only
     * while this is set.
     */
    public boolean isInstallEffects = false;
    public LinearLayout mLlMenu;
    public LinearLayout mLlAdd;
    public RecyclerView mRvSort;
    public ParallaxRecyclerView mRvData;
    public RecyclerView mRvAdded;
    public EffectsAdapter mAddAdapter;
    public EffectsDataAdapter mDataAdapter;
    public SortAdapter mSortAdapter;
    public TimelineHorizontalScrollView mThScroll;
    /**
     * When positive, the next programmatic scroll end seeks here instead of to the scroll-derived
     * time, and this is then reset to 0.
     */
    public int addItemBeginTime = 0;
    public boolean bAutoAdd = true;
    /**
     * Seconds boundary for MSG_FRESH: items starting after it move 3 seconds earlier. A value of
     * -1 turns the shift off.
     */
    public float effectInfoEnd = -1;
    /**
     * hashCode of the highlighted effect. Highlighting only re-selects when the top item's hash
     * differs from this. -1 means no highlight; it is 0 only while the view is being created.
     */
    public int lastPreId = -1;
    public LinearLayout lTime;
    public ArrayList<EffectInfo> mArrEffectInfo;
    public String mDataUrl;
    /**
     * Items of the current category as delivered through MSG_DATA, or the two built-in time items
     * built by the sort click.
     */
    public ArrayList<EffectFilterInfo> mEffectInfos;
    /**
     * Key of the last tapped panel item: its file joined with its position. A second tap on the
     * same key clears the preview.
     */
    public String mLastHash;
    public MySortModel mModel;
    /**
     * Holds the single time effect (slow, repeat or reverse); a type of NONE means there is none.
     * reloadEffect appends it after every filter item.
     */
    public TimeEffectItem mTimeEffectItem;
    public String mTypeUrl;
    public VideoHandleListener mVideoHandleListener;
    /**
     * Last adapter position that setProgressText scrolled to, so the list only scrolls when the
     * position actually changes.
     */
    public int nLastRVPosition;
    /**
     * Set by the edit button. Confirm then replaces the item at mTempPosition, keeping its start
     * time, instead of adding a new one.
     */
    public boolean isEditItem = false;
    public int mTempPosition = -1;
    /**
     * True while a block on the thumbnail strip is being dragged; onScrollThumbHLightByHand
     * returns early so the selection does not jump during the drag.
     */
    public boolean isScrollIngItem = false;

    /**
     * Packs both URLs and both flags into the fragment arguments. An empty URL is replaced in
     * onAttach by the matching field of b.
     */
    public static EffectsFragment newInstance(final String typeUrl, final String dataUrl, final boolean isGoneBottomMenu,
                                              final boolean isSmallFunction) {
        final Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_DATE_URL, dataUrl);
        args.putBoolean("param_gone_bottom_menu", isGoneBottomMenu);
        args.putBoolean("Small_function",isSmallFunction);
        final EffectsFragment fragment = new EffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the context to IEffectHandler and the activity to VideoHandleListener, which throws
     * ClassCastException if the host lacks either; IVideoEditorHandler is optional. The type URL
     * is trimmed and an empty one becomes null. Any URL still empty then falls back to b.typeUrl
     * or b.dataUrl.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        mContext = getContext();
        mEffectHandler = (IEffectHandler) context;
        mVideoHandleListener = (VideoHandleListener) getActivity();
        if(getActivity() instanceof IVideoEditorHandler) {
            mEditorHandler = (IVideoEditorHandler) getActivity();
        }
        Bundle bundle = getArguments();
        final String typeUrl = bundle.getString(PARAM_TYPE_URL);
        mTypeUrl = TextUtils.isEmpty(typeUrl) ? null : typeUrl.trim();
        mDataUrl = bundle.getString(PARAM_DATE_URL);
        EFFECT_TIME = getString(R.string.effcet_time);
        if (TextUtils.isEmpty(mTypeUrl)) {
            mTypeUrl = b.typeUrl;
        }
        if (TextUtils.isEmpty(mDataUrl)) {
            mDataUrl = b.dataUrl;
        }
    }

    /**
     * Order matters here: initView binds views and listeners before init uses them.
     * enableScrollListener is false so that scroll callbacks fired during setup read the player
     * position rather than the timeline. The timeline is then parked at the current player
     * position.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {
        enableScrollListener = false;
        lastPreId = 0;
        mRoot = inflater.inflate(R.layout.fragment_effects, container, false);
        TAG = "EffectsFragment";
        initView();
        init();
        pauseVideo();
        mProgress = mEditorHandler.getCurrentPosition();
        // Converts the millisecond position into a pixel offset for the initial timeline
        // placement.
        mThScroll.setPreScrollX(getScrollX(mProgress));
        setProgressText(mProgress, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyAddAdapter();
        // Strip data and the idle menu are applied in a posted runnable, which runs on a later
        // turn of the message loop after onViewCreated returns. lastPreId goes back to -1 so the
        // next highlight pass selects afresh.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                prepareData();
                lastPreId = -1;
                setUI(0);
            }
        });
    }

    /**
     * Wires the model, the three lists and their callbacks, and requires an editor handler.
     * Without one it only calls onEffectBackToMain, leaving the lists and adapters unset.
     */
    private void init() {
        if (mEditorHandler != null) {
            mEditorHandler.registerEditorPostionListener(mEditorPreivewPositionListener);
            mDuration = mEditorHandler.getDuration();
            initThumbTimeLine();
            initEffect();
            initFilterEffect();
            // 预览的不需要放大动画
            mThumbNailLine.setEnableAnim(false);
            mEnableTimeFilter = mEffectHandler != null && mEffectHandler.getReverseMediaObjcet() != null;
            // With this false, onSort appends no time category, and the sort click treats every
            // position as a server category.
            mEnableTimeFilter = false;
            // model
            mModel = new MySortModel(new MySortModel.SortAndDataCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> sortList) {
                    mSortList.clear();
                    if (sortList != null && sortList.size() > 0) {
                        for (int i = 0; i < sortList.size(); i++) {
                            ISortApi iSortApi = sortList.get(i);
                            //去掉冻结帧这个分类
                            if (!EffectsDataAdapter.isFreeze(iSortApi.getName())) {
                                mSortList.add(iSortApi);
                            }
                        }
                    }
                    if (mEnableTimeFilter) {
                        ISortApi sort = getEffectTimeSort();
                        mSortList.add(sort);
                    }
                    // Fills the category tabs, with the first tab selected to match the fetch that
                    // follows.
                    mSortAdapter.addAll(mSortList, 0);
                    if (mSortList.size() > 0) {
                        ISortApi sortApi = mSortList.get(0);
                        mModel.getEffectsData(sortApi.getId(), sortApi.getName());
                        //预加载
                        int size = mSortList.size();
                        // Preloading starts at index 1 because index 0 has just been fetched in
                        // full.
                        for (int i = 1; i < size; i++) {
                            ISortApi api = mSortList.get(i);
                            mModel.preLoad(api.getId(), api.getName());
                        }
                    }
                }

                @Override
                public void onData(List data, String name) {
                    SysAlertDialog.cancelLoadingDialog();
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.removeMessages(MSG_DATA);
                    mHandler.obtainMessage(MSG_DATA, data).sendToTarget();
                }

                @Override
                public void onFailed() {
                    SysAlertDialog.cancelLoadingDialog();
                }

                @Override
                public void onSuccess(List mList) {
                }
            }, mTypeUrl, mDataUrl, "specialeffects");
            // sort adapter
            mSortAdapter = new SortAdapter();
            mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvSort.setAdapter(mSortAdapter);
            // The synthetic time category can only be the last tab, and only while
            // mEnableTimeFilter is set. Every other position loads its category by the id passed
            // as hash.
            mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final int position, final Object hash) {
                    if (mEnableTimeFilter && position == mSortAdapter.getItemCount() - 1) {
                        mEffectInfos = new ArrayList<>();
                        // The two built-in time items carry a drawable resource id converted to a
                        // string as their icon, and EFFECT_TIME as their type.
                        EffectFilterInfo oChange = new EffectFilterInfo(getString(R.string.effect_time_slow), null, String.valueOf(R.drawable.effect_time_slow),
                                0, EFFECT_TIME);
                        EffectFilterInfo oReverse = new EffectFilterInfo(getString(R.string.effect_time_repeat), null,
                                String.valueOf(R.drawable.effect_time_repeat), 0, EFFECT_TIME);
                        mEffectInfos.add(oChange);
                        mEffectInfos.add(oReverse);
                        // Repeat clicks are turned off for the time items, and MSG_UPDATA pushes
                        // the new list into the data adapter.
                        mDataAdapter.setEnableRepeatClick(false);
                        mHandler.removeMessages(MSG_UPDATA);
                        mHandler.sendEmptyMessage(MSG_UPDATA);
                    } else {
                        String categoryName = mSortAdapter.get(position).getName().trim();
                        // In English, the two English category names are mapped to the literal
                        // names that getEffectsData is then called with; other names are passed on
                        // trimmed.
                        if (ChangeLanguageHelper.isEn(getContext())) {
                            //兼容
                            if ("Freeze-Frame".equals(categoryName)) {
                                categoryName = "定格";
                            } else if ("Transition".equals(categoryName)) {
                                categoryName = "转场";
                            }
                        }
                        mModel.getEffectsData((String) hash, categoryName);
                    }
                }
            });
            //data adapter
            mDataAdapter = new EffectsDataAdapter(getContext());
            LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvData.setLayoutManager(dataLayoutManager);
            mRvData.setAdapter(mDataAdapter);
            // Overscroll at either end of the item list is forwarded to loadUp or loadDown on the
            // category adapter.
            mRvData.setListener(new ParallaxRecyclerView.OnLoadListener() {
                @Override
                public void onPull() {
                    mSortAdapter.loadUp();
                }

                @Override
                public void onPush() {
                    mSortAdapter.loadDown();
                }

                @Override
                public void firstItem(int itemPosition) {

                }
            });
            mDataAdapter.setEnableRepeatClick(true);
            // Taps are keyed by file plus position, for example file "f" at position 3 gives "f3".
            // Tapping the same key again clears the check, pushes an empty effect list, resumes
            // playback and resets mEffectIndex to -1. Otherwise the item is previewed.
            mDataAdapter.setCallback(new EffectsDataAdapter.OnCallBack() {
                @Override
                public void onItemClick( final int pos, String file) {
                    isInstallEffects = true;
                    String lastHash = file + pos;
                    if (TextUtils.equals(lastHash, mLastHash)) {
                        mLastHash = "";
                        mDataAdapter.clearChecked();
                        mEffectHandler.updateEffects(new ArrayList<EffectInfo>());
                        mEditorHandler.start();
                        mEffectIndex = -1;
                    } else {
                        mEffectIndex = pos;
                        mLastHash = lastHash;
                        preview();
                    }
                }

                @Override
                public VirtualVideoView getPlayer() {
                    return mEffectHandler.getPlayer();
                }

                @Override
                public VirtualVideo getThumbVirtualVideo() {
                    return mEffectHandler.getSnapVideo();
                }

            });

            // Categories are only requested when both URLs are present; otherwise the loading
            // dialog is dismissed and an error toast is shown.
            if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
                SysAlertDialog.cancelLoadingDialog();
                onToast(R.string.net_url_error);
            } else {
                mModel.getApiSort();
            }
            // added adapter
            mAddAdapter = new EffectsAdapter();
            LinearLayoutManager addLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvAdded.setLayoutManager(addLayoutManager);
            mRvAdded.setAdapter(mAddAdapter);
            // List scrolling seeks the player only while enableRVScroll is set. Pausing sets it,
            // and playback and touch-down clear it, so list movement caused by playback does not
            // seek back. Passing true tells setProgressText not to scroll the list again.
            mScrollHandler = new ScrollHandler(mRvAdded, addLayoutManager, mAddAdapter, new ScrollHandler.ICallBack() {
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
            // Selects the tapped effect and pauses. If the play head is outside the effect's
            // range, it seeks 10 ms inside the range: an item spanning 2.0 to 5.0 s seeks to 2010
            // ms from position 1000, or to 4990 ms from position 6000. The tag must be an
            // EffectsTag, and mCurrentInfo is built with colour 0.
            mAddAdapter.setOnItemClickListener(new OnItemClickListener<EffectInfo>() {
                @Override
                public void onItemClick(final int position, final EffectInfo effectInfo) {
                    mPosition = position;
                    mIsAdd = false;
                    setUI(1);
                    pauseVideo();
                    lastPreId = effectInfo.hashCode();
                    int currentPosition = mEditorHandler.getCurrentPosition();
                    if (Utils.s2ms(effectInfo.getStartTime()) > currentPosition) {
                        int toTime = Utils.s2ms(effectInfo.getStartTime()) + 10;
                        mEditorHandler.seekTo(toTime);
                        onScrollToUI(toTime);
                    } else if (Utils.s2ms(effectInfo.getEndTime()) < currentPosition) {
                        int toTime = Utils.s2ms(effectInfo.getEndTime()) - 10;
                        mEditorHandler.seekTo(toTime);
                        onScrollToUI(toTime);
                    }
                    final EffectsTag propTag = (EffectsTag) effectInfo.getTag();
                    final int tagID = propTag.getNId();
                    mCurrentInfo = new FilterEffectItem(effectInfo.getFilterId(), effectInfo.getStartTime(), effectInfo.getEndTime(),
                            0, tagID);
                    setThumbState(effectInfo, propTag);
                    if ("转场".equals(propTag.getEffectType())) {
                        mThumbNailLine.setNeedOverall(true);
                    }
                    // Marks the block as current on the strip and opens it for editing by its tag
                    // id.
                    mThumbNailLine.showCurrent(tagID);
                    mThumbNailLine.editSub(propTag.getNId());
                    setThumbState(effectInfo, propTag);
                }
            });
        } else {
            mEffectHandler.onEffectBackToMain();
        }
    }

    /**
     * Keeps a copy of the host's list for change detection. Among the time-type effects, each one
     * overwrites the previous, so only the last one found ends up in mTimeEffectItem.
     * mArrEffectInfo keeps the list object returned by getEffectInfos, and reloadEffect later
     * rewrites that object in place.
     */
    private void initEffect() {
        mArrFilterEffectItem.clear();
        mArrEffectInfo = mEffectHandler.getEffectInfos();
        mTempArrEffect.clear();
        mTempArrEffect.addAll(mArrEffectInfo);
        mTimeEffectItem = new TimeEffectItem(getContext());
        for (EffectInfo info : mArrEffectInfo) {
            float startTime = info.getStartTime();
            float endTime = info.getEndTime();
            EffectType type = info.getEffectType();
            // 只记录时间特效
            if (type != EffectType.REPEAT && type != EffectType.REVERSE && type != EffectType.SLOW) {
                continue;
            }
            mTimeEffectItem.setType(type);
            mTimeEffectItem.setStartTime(startTime);
            mTimeEffectItem.setEndTime(endTime);
        }
    }

    /**
     * Creates a timed item for each entry that has a filter id other than -1 and an EffectsTag;
     * all other entries are skipped. The colour comes from the registered filter, or is opaque red
     * (0xFFFF0000) when none is registered.
     */
    private void initFilterEffect() {
        for (EffectInfo info : mArrEffectInfo) {
            float startTime = info.getStartTime();
            float endTime = info.getEndTime();
            if (info.getFilterId() != -1) {
                EffectFilterInfo registerInfo = EffectManager.getInstance().getRegisterFilterInfo(info.getFilterId());
                int color;
                if (registerInfo != null) {
                    color = registerInfo.getColor();
                } else {
                    color = 0xFFFF0000;
                }
                Object tag = info.getTag();
                if (tag instanceof EffectsTag) {
                    EffectsTag propTag = (EffectsTag) tag;
                    FilterEffectItem item;
                    // 起止都为0时作用于整个视频
                    if (startTime == endTime && startTime == 0) {
                        item = new FilterEffectItem(info.getFilterId(), startTime, Utils.ms2s(mDuration), color,
                                propTag.getNId());
                    } else {
                        item = new FilterEffectItem(info.getFilterId(), startTime, endTime, color, propTag.getNId());
                    }
                    item.setName(propTag.getName());
                    item.setEffectType(propTag.getEffectType());
                    item.setType(info.getEffectType());
                    mArrFilterEffectItem.add(item);
                }
            }
        }
    }

    private void initThumbTimeLine() {
        // Reuses the earlier mDuration when the editor reports 0. The strip is fitted with half
        // the screen width passed along with the duration and the scroll view.
        mDuration = mEditorHandler.getDuration() == 0 ? mDuration : mEditorHandler.getDuration();
        fixThumbNail(CoreUtils.getMetrics().widthPixels / 2, mThumbNailLine, mDuration, mThScroll);
        mThumbNailLine.setSceneList(mVideoHandleListener.getSceneList());
        // In small-function mode, thumbnails are loaded through the dedicated call and the
        // play-state button is shown.
        if(isSmallFunction){
            mThumbNailLine.smallFunctionLoadPicture();
            mPlayState.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mLlMenu = (LinearLayout) $(R.id.ll_menu);
        mLlAdd = (LinearLayout) $(R.id.ll_add);
        mRvAdded = (RecyclerView) $(R.id.recyclerView);
        lTime = (LinearLayout) $(R.id.llTime);
        mTvProgress = (TextView) $(R.id.tvAddProgress);
        mTvDuration = (TextView) $(R.id.tv_total_duration);
        mFastStart = (ImageView) $(R.id.btn_fast_start);
        mFastEnd = (ImageView) $(R.id.btn_fast_end);
        mThScroll = (TimelineHorizontalScrollView) $(R.id.priview_subtitle_line);
        mThumbNailLine = (ThumbNailLines) $(R.id.subline_view);
        mPlayState = (ImageView) $(R.id.ivPlayerState);
        mBtnEdit = (ExtButton) $(R.id.btn_edit_item);
        mBtnAdd = (ExtButton) $(R.id.btn_add_item);

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_effect);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        mBtnAdd.setCompoundDrawables(null, drawable, null, null);
        mBtnDelete = (ExtButton) $(R.id.btn_del_item);
        mBtnCory = (ExtButton) $(R.id.btn_copy_item);
        mBtnCory.setEnabled(false);
        mRvSort = (RecyclerView) $(R.id.rv_sort);
        mRvData = (ParallaxRecyclerView) $(R.id.rv_data);

        mThScroll.addScrollListener(mThumbOnScrollListener);
        mThScroll.setViewTouchListener(mViewTouchListener);
        mThumbNailLine.setScrollView(mThScroll);
        mThumbNailLine.setCantouch(true);
        mThumbNailLine.setMoveItem(true);
        mThumbNailLine.setEnableRepeat(true);
        mThumbNailLine.setNeedOverall(true);
        // Tracks the dragged block: start and end are its last reported bounds in milliseconds,
        // tempId is its tag id, oldstart is the previous start used to tell the drag direction,
        // and overall marks a whole-block move.
        mThumbNailLine.setSubtitleThumbNailListener(new IThumbLineListener() {
            public boolean bUpdate = false;
            public int start;
            public int end;
            public int tempId;
            public int oldstart;
            public boolean overall;

            @Override
            public void onDown() {
                pauseVideo();
            }

            // Ends a drag. A whole-block move first seeks to the timeline and hides the direction
            // arrows. The new bounds are then written into the matching item and the host list is
            // rebuilt.
            @Override
            public void onTouchUp() {
                lTime.setVisibility(View.VISIBLE);
                isScrollIngItem = false;
                if (overall) {
                    mEditorHandler.seekTo(mThScroll.getProgress());
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
                isScrollIngItem = false;
                // getIndex searches mArrEffectInfo, but the result indexes mArrFilterEffectItem;
                // this holds because reloadEffect writes both lists in the same order.
                int index = getIndex(tempId);
                int curr = mEditorHandler.getCurrentPosition();
                if (index >= 0 && mArrFilterEffectItem.size() > index) {
                    FilterEffectItem item = mArrFilterEffectItem.get(index);
                    if (item != null) {
                        item.setStartTime(Utils.ms2s(start));
                        item.setEndTime(Utils.ms2s(end));
                        mArrFilterEffectItem.set(index, item);
                        reloadEffect();
                        mEffectHandler.updateEffects(mArrEffectInfo);
                        float ms2s = MiscUtils.ms2s(curr);
                        // If the play head is no longer inside the moved range, the index is
                        // dropped so no block is highlighted and the edit controls are disabled.
                        if (!(item.getStartTime() <= ms2s && ms2s <= item.getEndTime())) {
                            index = -1;
                        }
                    }
                }
                notifyAddAdapter(index);
                tempId = 0;
                bUpdate = false;
                if (index >= 0) {
                    onScrollThumbHLightByHand(curr, index);
                } else {
                    onNoneEditUI();
                }
            }

            // Called while a block moves: hides the time row, stores the new bounds and seeks the
            // player to the timeline progress so the preview follows the drag.
            @Override
            public void updateThumb(int pos, int sx, int ex) {
                lTime.setVisibility(View.GONE);
                oldstart = start;
                start = sx;
                end = ex;
                overall = false;
                tempId = pos;
                if (mEditorHandler != null) {
                    isScrollIngItem = true;
                    // When the strip reports a pressed-thumb value other than 1 or 2, the drag is
                    // treated as a whole-block move.
                    if (mThumbNailLine.getPressedThumb() != 2
                            && mThumbNailLine.getPressedThumb() != 1) {
                        overall = true;
                    }
                    int progress = mThScroll.getProgress();
                    mEditorHandler.seekTo(progress);
                    setProgressText(progress);
                }
                if (overall) {
                    // Shows the arrow on the side the block is heading: a start larger than the
                    // previous start shows the right arrow, a smaller one shows the left.
                    if (sx > oldstart) {
                        $(R.id.arrow_left).setVisibility(View.GONE);
                        $(R.id.arrow_right).setVisibility(View.VISIBLE);
                    } else if (sx < oldstart) {
                        $(R.id.arrow_left).setVisibility(View.VISIBLE);
                        $(R.id.arrow_right).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCheckItem(boolean isTop, int pos) {
            }
        });

        mPlayState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                playOrPause();
            }
        });

        // Snapshots the list and remembers which item is being replaced, then opens the add panel
        // at the current position with no item checked.
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackupList();
                mTempPosition = mPosition;
                isEditItem = true;
                lastPreId = -1;
                pauseVideo();
                mProgress = mEditorHandler.getCurrentPosition();
                setUI(2);
                mDataAdapter.clearChecked();
            }
        });

        // Snapshots the list before any change, so that cancel can restore it.
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackupList();
                onBtnAddClick();
            }
        });

        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onDelete();
            }
        });

        if (bGoneMenu) {
            $(R.id.btnLeft).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.GONE);
        }

        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().onBackPressed();
            }
        });
        // Without a tapped effect, cancel just swaps the panels back and restores the title bar.
        // Otherwise it asks before discarding.
        $(R.id.ivEffectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pauseVideo();
                if (isInstallEffects) {
                    onShowAlert();
                } else {
                    mLlAdd.setVisibility(View.GONE);
                    mLlMenu.setVisibility(View.VISIBLE);
                    if (null != mBarCallBack) {
                        mBarCallBack.onTitleBar(true);
                    }
                }
            }
        });
        // Confirms the picked effect. The position checks repeat isCanAdd with toasts: the start
        // must lie after the theme header and before the end limit, excluding the final stretch of
        // up to 500 ms.
        $(R.id.ivEffectSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mEffectIndex < 0) {
                    onToast(getString(R.string.toast_effects));
                    return;
                }
                pauseVideo();
                mEditorHandler.seekTo(mProgress);
                int progress = mProgress;

                int header = TempVideoParams.getInstance().getThemeHeader();
                if (progress < header) {
                    onToast(R.string.addeffects_video_head_failed);
                    return;
                }
                int last = TempVideoParams.getInstance().getThemeLast();
                int end = mEditorHandler.getDuration() - 10 - last - header;
                if (progress > end) {
                    onToast(R.string.addeffects_video_end_failed);
                    return;
                }
                if (progress > (end + header) - Math.min((end / 20), 500)) {
                    onToast(R.string.addeffects_video_between_failed);
                    return;
                }

                // Clamps the index to the current item list; an empty list yields -1 and a toast.
                int index = Math.min(mEffectIndex, mEffectInfos.size() - 1);
                if (index < 0) {
                    onToast(getString(R.string.toast_effects));
                    return;
                }
                EffectFilterInfo effectFilterInfo = mEffectInfos.get(index);
                Object remove = null;
                EffectInfo effectInfo = null;
                if (mHandler != null) {
                    // Drops all pending handler work, including a preview's pause timer, before
                    // the effect is applied.
                    mHandler.removeCallbacksAndMessages(null);
                }
                //添加时间特效
                if ((EFFECT_TIME).equals(effectFilterInfo.getType())) {
                    addEffectTime(effectFilterInfo);
                } else {
                    //已下载的
                    int registered = EffectManager.getInstance().getRegistered(effectFilterInfo.getFile());
                    if (registered != 0) {
                        // In edit mode, the old item is removed by its tag id and the strip reset
                        // before the new one is added. The old EffectInfo is handed to addEffect
                        // so the new item keeps the old start time.
                        if (isEditItem) {
                            effectInfo = mAddAdapter.getItem(mTempPosition);
                            if (effectInfo != null) {
                                final int id = ((EffectsTag) effectInfo.getTag()).getNId();
                                int size = mArrFilterEffectItem.size();
                                for (int i = 0; i < size; i++) {
                                    if (id == mArrFilterEffectItem.get(i).getNId()) {
                                        remove = mArrFilterEffectItem.remove(i);
                                        break;
                                    }
                                }
                                if (remove != null) {
                                    effectInfoEnd = -1;
                                    reloadEffect();
                                    if (null != remove) {
                                        mThumbNailLine.removeById(((FilterEffectItem) remove).getNId());
                                    }
                                    reset();
                                }
                            }
                            effectInfoEnd = -1;
                        }
                        addEffect(effectFilterInfo, effectInfo);
                        mTempPosition = -1;
                        isEditItem = false;
                        // Redraws the strip with the scene list one second later.
                        mHandler.removeMessages(DELAY_REFRESH);
                        mHandler.sendEmptyMessageDelayed(DELAY_REFRESH, 1000);
                    } else {
                        // Items without a registered filter id are refused with a toast.
                        onToast(getString(R.string.dialog_download_ing));
                    }
                }
                mEditorHandler.seekTo(mProgress);
                isEditItem = false;
                isInstallEffects = false;
            }
        });

        // Commits an open selection, or otherwise hands the whole list to the host and seeks to
        // the current position.
        $(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if ((mCurrentInfo) != null) {
                    save();
                } else {
                    mEffectHandler.onEffectSure(mArrEffectInfo);
                    mEditorHandler.seekTo(mEditorHandler.getCurrentPosition());
                }
            }
        });
        // Total-duration label, taken once from the editor.
        mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(mEditorHandler.getDuration(), true, true));

        // Jumps to 50 ms rather than 0, pausing first if the player is running.
        mFastStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mEditorHandler.isPlaying()) {
                    mEditorHandler.pause();
                    mPlayState.setImageResource(R.drawable.btn_edit_play);
                }
                onScrollTo(getScrollX(50));
                setProgressText(50, false);
            }
        });

        // Scrolls to the end of the strip, while the label shows 50 ms before the end.
        mFastEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mEditorHandler.isPlaying()) {
                    mEditorHandler.pause();
                    mPlayState.setImageResource(R.drawable.btn_edit_play);
                }
                onScrollTo(getScrollX(mDuration));
                setProgressText(mDuration - 50, false);
            }
        });
    }

    /**
     * Re-enables list-driven seeking while the player is paused.
     */
    private void pauseVideo() {
        enableRVScroll = true;
        mEditorHandler.pause();
        onPlayerPauseUI();
    }

    /**
     * A selected item that is not being added is committed before playback. List-driven seeking is
     * switched off while the player runs.
     */
    private void playVideo() {
        if ((mCurrentInfo != null) && !mIsAdd) {
            save();
        }
        enableRVScroll = false;
        mEditorHandler.start();
        mPlayState.setImageResource(R.drawable.btn_edit_pause);
    }

    private void playOrPause() {
        if (mEditorHandler.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    private void notifyAddAdapter() {
        notifyAddAdapter(-1);
    }

    /**
     * Replaces the added-effects list with mArrEffectInfo and highlights the given position; -1
     * highlights none.
     */
    private void notifyAddAdapter(int position) {
        mAddAdapter.addAll(mArrEffectInfo, position);
    }

    private void onBackupList() {
        ArrayList<EffectInfo> arr = mEffectHandler.getEffectInfos();
        mBackupList.clear();
        mBackupList.addAll(arr);
    }

    /**
     * The button label acts as its mode. The label from R.string.right saves the open selection,
     * the add label opens the add panel, and any other label does nothing.
     */
    private void onBtnAddClick() {
        String text = mBtnAdd.getText().toString();
        if (text.equals(getString(R.string.right))) {
            save();
        } else if (text.equals(getString(R.string.add_effect))) {
            lastPreId = -1;
            pauseVideo();
            mProgress = mEditorHandler.getCurrentPosition();
            setUI(2);
            mDataAdapter.clearChecked();
        }
    }

    /**
     * A time effect, if present, is removed in preference to the selected filter item. Otherwise
     * the selected item is found by tag id and removed from the list, the host and the strip.
     */
    private void onDelete() {
        if (mTimeEffectItem.getType() != EffectType.NONE) {
            mTimeEffectItem.setType(EffectType.NONE);
            reloadEffect();
            mEffectHandler.updateEffectsReload(mArrEffectInfo, mEditorHandler.getCurrentPosition());
            reset();
        } else {
            if (mPosition >= 0 && mPosition < mArrFilterEffectItem.size()) {
                final EffectInfo effectInfo = mAddAdapter.getItem(mPosition);
                final EffectsTag propTag = (EffectsTag) effectInfo.getTag();
                final int id = propTag.getNId();
                Object remove = null;
                int size = mArrFilterEffectItem.size();
                for (int i = 0; i < size; i++) {
                    if (id == mArrFilterEffectItem.get(i).getNId()) {
                        remove = mArrFilterEffectItem.remove(i);
                        break;
                    }
                }
                effectInfoEnd = -1;
                if (remove != null) {
                    reloadEffect();
                    mEffectHandler.updateEffects(mArrEffectInfo);
                    mThumbNailLine.removeById(((FilterEffectItem) remove).getNId());
                    mCurrentInfo = null;
                    reset();
                } else {
                    mHandler.removeMessages(MSG_FRESH);
                    mHandler.sendEmptyMessageDelayed(MSG_FRESH, 100);
                }
            }
        }
    }

    /**
     * Clears every selection marker and disables the controls that need a selected item.
     */
    private void onNoneEditUI() {
        mThumbNailLine.setShowCurrentFalse();
        mAddAdapter.setCheck(-1);
        mBtnDelete.setEnabled(false);
        mBtnEdit.setEnabled(false);
    }

    /**
     * Highlights the topmost effect at the timeline position, or none if nothing covers it, both
     * in the list and on the strip.
     */
    private void onNotify() {
        int progress = mThScroll.getProgress();
        List<EffectInfo> effectList = mAddAdapter.getEffectList();
        EffectInfo topItem = Utils.getTopItemByEffectList(effectList, progress, -1);
        int position = topItem == null ? -1 : ((EffectsTag) topItem.getTag()).getIndex();
        notifyAddAdapter(position);
        onScrollThumbHLightByHand(progress, position);
    }

    /**
     * Parks the timeline at the full strip width and shows the full duration.
     */
    private void onScrollCompleted() {
        onScrollTo((int) mThumbNailLine.getThumbWidth());
        setProgressText(mDuration);
        mPlayState.setImageResource(R.drawable.edit_music_play);
    }

    private void onScrollThumbHLight(int progress) {
        onScrollThumbHLightByHand(progress, -1);
    }

    /**
     * Picks the top effect at progress, with pos passed as a hint (-1 means none). Nothing happens
     * while a block is being dragged.
     */
    private void onScrollThumbHLightByHand(int progress, int pos) {
        if (isScrollIngItem) {
            return;
        }
        // The add button stays enabled unless its label is the add label and the position fails
        // the range check.
        mBtnAdd.setEnabled(!isCanAdd(progress));
        final EffectInfo effect = Utils.getTopItemByEffectList(mAddAdapter.getEffectList(), progress, pos);
        if (effect != null) {
            // Re-selecting only when the hash changes keeps repeated progress ticks from
            // reapplying the same selection.
            if (effect.hashCode() != lastPreId) {
                mAddAdapter.setChecked(effect);
                final EffectsTag propTag = (EffectsTag) effect.getTag();
                mPosition = propTag.getIndex();
                mThumbNailLine.editSub(propTag.getNId());
                setThumbState(effect, propTag);
            }
            lastPreId = effect.hashCode();
            mBtnEdit.setEnabled(true);
            mBtnDelete.setEnabled(true);
        } else {
            lastPreId = -1;
            mPosition = -1;
            onNoneEditUI();
        }
    }

    private void onScrollTo(int scrollX) {
        mThScroll.appScrollTo(scrollX, false);
    }

    /**
     * Moves the timeline and also refreshes the highlight; the two-argument form moves the
     * timeline only.
     */
    private void onScrollToUI(int progress) {
        onScrollToUI(progress, false);
        onScrollThumbHLight(progress);
    }

    private void onScrollToUI(int progress, boolean isByRecyclerView) {
        // While an effect is being added, its block on the strip is stretched from its start to
        // progress.
        if (mCurrentInfo != null && mIsAdd && progress != 0) {
            mThumbNailLine.update(mCurrentInfo.getFilterId(), Utils.s2ms(mCurrentInfo.getStartTime()), progress);
        }
        onScrollTo(getScrollX(progress));
        setProgressText(progress, isByRecyclerView);
    }

    /**
     * True only when the button reads the add label and progress is outside the allowed range.
     */
    private boolean isCanAdd(int progress) {
        final String text = getString(R.string.add_effect);
        boolean isAdd = text.equals(mBtnAdd.getText().toString().trim());
        return isAdd && !isCanAdd(progress, false);
    }

    /**
     * Negative progress counts as 0. For example, with header 0, last 0 and duration 10000, end is
     * 9990; anything above 9990 - min(499, 500) = 9491 is rejected. So the valid range is header
     * to 9491.
     */
    private boolean isCanAdd(int progress, boolean isToast) {
        progress = Math.max(0, progress);
        int header = TempVideoParams.getInstance().getThemeHeader();
        if (progress < header) {
            if (isToast) {
                onToast(R.string.addeffects_video_head_failed);
            }
            return false;
        }
        int last = TempVideoParams.getInstance().getThemeLast();
        int end = mEditorHandler.getDuration() - 10 - last - header;
        if (progress > end) {
            if (isToast) {
                onToast(R.string.addeffects_video_end_failed);
            }
            return false;
        }
        //去除尾巴的500毫秒
        if (progress > (end + header) - Math.min((end / 20), 500)) {
            if (isToast) {
                onToast(R.string.addeffects_video_between_failed);
            }
            return false;
        }
        return true;
    }

    /**
     * Cancelling the dialog keeps the edits. Confirming restores the snapshot taken by
     * onBackupList, pushes it to the host and returns to the menu.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(getActivity(), mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed), mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                }, mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if(null != mBarCallBack) {
                            mBarCallBack.onTitleBar(true);
                        }
                        dialog.dismiss();
                        mArrEffectInfo.clear();
                        mArrEffectInfo.addAll(mBackupList);
                        mEffectHandler.updateEffects(mArrEffectInfo);
                        mLlAdd.setVisibility(View.GONE);
                        mLlMenu.setVisibility(View.VISIBLE);
                        isEditItem = false;
                        isInstallEffects = false;
                    }
                }, false, null).show();
    }

    /**
     * Returns -2 after asking to discard changes or after restoring the entry list and leaving the
     * panel. Returns 1 after a save, or when nothing changed and the panel is hidden.
     */
    private int onBackActivity() {
        if (null != mCurrentInfo) {
            save();
        } else {
            if(!isEqualsSp(mArrEffectInfo,mTempArrEffect)) {
                onShowAlert();
                return -2;
            }
            if (mLlAdd.getVisibility() == View.VISIBLE) {
                mArrEffectInfo.clear();
                mArrEffectInfo.addAll(mTempArrEffect);
                mEffectHandler.updateEffects(mArrEffectInfo);
                if (null != mCurrentInfo) {
                    mThumbNailLine.removeById(mCurrentInfo.getNId());
                    mCurrentInfo = null;
                }
                mEffectHandler.onEffectBackToMain();
                setUI(0);
                onNotify();
                return -2;
            }
        }
        return 1;
    }

    /**
     * With the menu showing, changed effects are committed and -2 is returned; if nothing changed,
     * -3 is returned. Other states defer to the base class.
     */
    @Override
    public int onBackPressed() {
        if (mLlAdd.getVisibility() == View.VISIBLE) {
            return onBackActivity();
        } else if (mLlMenu.getVisibility() == View.VISIBLE) {
            if(!isEqualsSp(mArrEffectInfo,mTempArrEffect)) {
                if ((mCurrentInfo) != null) {
                    save();
                } else {
                    mEffectHandler.onEffectSure(mArrEffectInfo);
                    mEditorHandler.seekTo(mEditorHandler.getCurrentPosition());
                }
                return -2;
            }
            return -3;
        }
        return super.onBackPressed();
    }

    /**
     * Equal only when both lists have the same size and each pair at the same index is equal by
     * equals.
     */
    private boolean isEqualsSp(ArrayList<EffectInfo> data1,ArrayList<EffectInfo> data2){
        if(data1.size() != data2.size()){
            return false;
        }
        for(int i = 0;i < data1.size();i++){
            EffectInfo effectInfo = data1.get(i);
            EffectInfo effectInfoTemp = data2.get(i);
            if(!effectInfo.equals(effectInfoTemp)){
                return false;
            }
        }
        return true;
    }

    /**
     * The preview and scroll listeners are detached so no callback reaches the views after they
     * are gone. The final removeCallbacksAndMessages drops every pending message, including
     * delayed refreshes.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeMessages(DELAY_REFRESH);
        mEditorHandler.unregisterEditorProgressListener(mEditorPreivewPositionListener);
        if (mScrollHandler != null) {
            mScrollHandler.unRegister();
        }
        super.onDestroyView();
        mThScroll.removeScrollListener(mThumbOnScrollListener);
        mThScroll.setViewTouchListener(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(DELAY_REFRESH);
        if (mThumbNailLine != null) {
            mThumbNailLine.recycle(true);
            mThumbNailLine = null;
        }
    }

    /**
     * When focus returns, the play-state icon and the scroll flags are reapplied to match whether
     * the player is running.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            if (mEditorHandler.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }

    public void unAutoAdd() {
        bAutoAdd = false;
    }

    /**
     * Returns the index of the first entry whose EffectsTag id equals tag, or -1. Every entry's
     * tag must be an EffectsTag.
     */
    private int getIndex(final int tag) {
        int len = mArrEffectInfo.size();
        for (int i = 0; i < len; i++) {
            if (((EffectsTag) (mArrEffectInfo.get(i).getTag())).getNId() == tag) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Slow, repeat and reverse effects and the two escaped category literals are fixed in place on
     * the strip; every other effect can be moved. Both cases enable whole-block dragging.
     */
    private void setThumbState(EffectInfo effectInfo, EffectsTag propTag) {
        if (effectInfo.getEffectType() == EffectType.SLOW
                || effectInfo.getEffectType() == EffectType.REPEAT
                || effectInfo.getEffectType() == EffectType.REVERSE
                || "\u5b9a\u683c".equals(propTag.getEffectType())
                || "\u8f6c\u573a".equals(propTag.getEffectType())) {
            mThumbNailLine.setMoveItem(false);
            mThumbNailLine.setNeedOverall(true);
        } else {
            mThumbNailLine.setMoveItem(true);
            mThumbNailLine.setNeedOverall(true);
        }
    }

    /**
     * Matches each server item to a stored entry by file. An entry whose updatetime is not older
     * takes the stored local path: server 5 against stored 5 is reused, while server 6 against
     * stored 5 keeps no local path. Reused items take their colour and duration from the
     * registered filter, or are registered now.
     */
    private void initData() {
        List<EffectFilterInfo> infos = EffectData.getInstance().queryAll();
        List<EffectFilterInfo> list = new ArrayList<>();
        int size = mEffectInfos.size();
        for (int i = 0; i < size; i++) {
            EffectFilterInfo info = mEffectInfos.get(i);
            EffectFilterInfo dbItem = getDBItem(infos, info.getFile());
            if (dbItem != null && info.getUpdatetime() <= dbItem.getUpdatetime()) {
                info.setLocalPath(dbItem.getLocalPath());
                //已经注册的id不会等于0
                int registered = EffectManager.getInstance().getRegistered(info.getFile());
                if (registered != 0) {
                    info.setCoreFilterId(registered);
                    //获取并更新time
                    EffectFilterInfo registerInfo = EffectManager.getInstance().getRegisterFilterInfo(registered);
                    if (registerInfo != null) {
                        info.setColor(registerInfo.getColor());
                        info.setDuration(registerInfo.getDuration());
                    }
                } else {
                    // A successful init records the file together with the core filter id that
                    // init set.
                    if (EffectManager.getInstance().init(getContext(), info, mEffectHandler.getPlayer(), null)) {
                        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());
                    }
                }
            }
            list.add(info);
        }
        // The full list, including unmatched items, becomes the manager's filter list before the
        // panel refreshes.
        EffectManager.getInstance().setFilterList(list);
        mHandler.removeMessages(MSG_UPDATA);
        mHandler.sendEmptyMessage(MSG_UPDATA);
    }

    /**
     * Linear search for the first entry with the same file; a null list gives null.
     */
    private EffectFilterInfo getDBItem(final List<EffectFilterInfo> list, final String file) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                EffectFilterInfo info = list.get(i);
                if (info.getFile().equals(file)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds mArrEffectInfo in place from the timed items, with fresh EffectInfo objects and
     * tags that have an empty file. An active time effect is appended last, so a list index
     * matches mArrFilterEffectItem for every filter item.
     */
    private void reloadEffect() {
        mArrEffectInfo.clear();
        for (FilterEffectItem item : mArrFilterEffectItem) {
            EffectInfo info = new EffectInfo();
            info.setEffectType(item.getType());
            info.setFilterId(item.getFilterId());
            EffectsTag tag = new EffectsTag("", item.getName(), item.getEffectType(), item.getNId());
            info.setTag(tag);
            info.setTimelineRange(item.getStartTime(), item.getEndTime());
            mArrEffectInfo.add(info);
        }
        if (mTimeEffectItem.getType() != EffectType.NONE) {
            EffectInfo info = new EffectInfo();
            EffectsTag tag = new EffectsTag();
            if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                tag.setName(getString(R.string.preview_reverse));
            } else if (mTimeEffectItem.getType() == EffectType.SLOW) {
                tag.setName(getString(R.string.effect_time_slow));
            } else if (mTimeEffectItem.getType() == EffectType.REPEAT) {
                tag.setName(getString(R.string.effect_time_repeat));
            } else {
                tag.setName(EFFECT_TIME);
            }
            // Time-effect tags carry this literal as their effect type.
            tag.setEffectType("时间");
            info.setTag(tag);
            info.setEffectType(mTimeEffectItem.getType());
            info.setTimelineRange(mTimeEffectItem.getStartTime(), mTimeEffectItem.getEndTime());
            mArrEffectInfo.add(info);
        }
    }

    /**
     * Order matters: the strip data, then the list, then the idle menu, then the highlight for the
     * current scroll position.
     */
    private void reset() {
        prepareData();
        notifyAddAdapter();
        setUI(0);
        onNotify();
    }

    /**
     * Closes the open selection. While adding, the end is the full duration if playback completed,
     * or else the current position. For example, with start 5 s and the play head at 3 s, the end
     * becomes the full duration, so the range never runs backwards.
     */
    private void save() {
        if (mCurrentInfo == null) {
            return;
        }
        if (mIsAdd) {
            //当前预览处于暂停状态
            pauseVideo();
            float endTime;
            if (mLastIsComplete) {
                endTime = Utils.ms2s(mEditorHandler.getDuration());
            } else {
                endTime = Utils.ms2s(mEditorHandler.getCurrentPosition());
            }
            // The item being added is assumed to be the last entry of both lists.
            int last = mArrFilterEffectItem.size() - 1;
            if (last >= 0) {
                if (mCurrentInfo.getStartTime() > endTime) {
                    endTime = Utils.ms2s(mEditorHandler.getDuration());
                }
                mArrEffectInfo.get(last).setTimelineRange(mCurrentInfo.getStartTime(), endTime);
                mEffectHandler.updateEffects(mArrEffectInfo);
            }
            if (last >= 0) {
                final FilterEffectItem mFilterItem = mArrFilterEffectItem.get(last);
                mFilterItem.setStartTime(mCurrentInfo.getStartTime());
                mFilterItem.setEndTime(endTime);
                mThumbNailLine.update(mFilterItem.getNId(), MiscUtils.s2ms(mFilterItem.getStartTime()),
                        MiscUtils.s2ms(mFilterItem.getEndTime()));
            }
            mThumbNailLine.setShowCurrentFalse();
            lastPreId = -1;
        }
        mCurrentInfo = null;
        setUI(0);
        onNotify();
    }

    /**
     * Starts at the current position, or at the old item's start when editing. A start at or past
     * the end wraps to 0, and a zero duration becomes 3 s. For example, at 8.0 s in a 10 s video,
     * a 3 s effect ends at min(11, 10) = 10 s.
     */
    private void addEffect(EffectFilterInfo effectInfo, EffectInfo info) {
        float startTime;
        if (isEditItem && info != null) {
            startTime = info.getStartTime();
        } else {
            startTime = Utils.ms2s(mEditorHandler.getCurrentPosition());
        }
        float totalDuration = Utils.ms2s(mEditorHandler.getDuration());
        if (startTime >= totalDuration) {
            startTime = 0;
        }
        if (effectInfo.getDuration() == 0) {
            effectInfo.setDuration(3);
        }
        float endTime = startTime + effectInfo.getDuration();
        endTime = endTime > totalDuration ? totalDuration : endTime;
        // A fresh id links the timed item, its strip block and the EffectsTag.
        final int id = Utils.getEffectId();
        FilterEffectItem item = new FilterEffectItem(effectInfo.getCoreFilterId(), startTime, endTime, effectInfo.getColor(), id);
        item.setName(effectInfo.getName());
        item.setEffectType(effectInfo.getType());
        mArrFilterEffectItem.add(item);
        mThumbNailLine.addRect(Utils.s2ms(startTime), Utils.s2ms(endTime), "", id);
        EffectInfo temp = new EffectInfo(effectInfo.getCoreFilterId());
        temp.setTimelineRange(startTime, endTime);
        EffectsTag tag = new EffectsTag(effectInfo.getFile(), effectInfo.getName(), effectInfo.getType(), id);
        temp.setTag(tag);
        if(mTimeEffectItem.getType() != EffectType.NONE){
            // Inserting before the last entry keeps an active time effect at the end, where
            // reloadEffect places it.
            mArrEffectInfo.add(Math.max(0,mArrEffectInfo.size()-1),temp);
        }else {
            mArrEffectInfo.add(temp);
        }
        mEffectHandler.updateEffects(mArrEffectInfo);
        notifyAddAdapter();
        setUI(0);
        int currentPosition = mVideoHandleListener.getCurrentPosition();
        onScrollThumbHLightByHand(currentPosition, -1);
        onScrollToUI(currentPosition);
    }

    //添加时间特效
    private void addEffectTime(EffectFilterInfo effectInfo) {
        previewEffectTime(effectInfo, mProgress, false);
        prepareData();
        notifyAddAdapter();
        setUI(0);
    }

    // reset Thumb
    private void prepareData() {
        final ArrayList<SubInfo> mTmpInfos = new ArrayList<>();
        int len = mArrEffectInfo.size();
        for (int i = 0; i < len; i++) {
            EffectInfo info = mArrEffectInfo.get(i);
            EffectsTag tag = (EffectsTag) (info.getTag());
            mTmpInfos.add(new SubInfo(Utils.s2ms(info.getStartTime()), Utils.s2ms(info.getEndTime()), tag.getNId()));
        }
        if (mThumbNailLine != null) {
            mThumbNailLine.prepareData(mTmpInfos);
        }
    }

    private void setProgressText(final int progress) {
        setProgressText(progress, false);
    }

    /**
     * Negative progress is shown as 0. The list only scrolls when the adapter position changes,
     * and not when the change came from the list itself, which avoids a scroll loop.
     */
    private void setProgressText(int progress, boolean isRecyclerView) {
        if (progress < 0) {
            progress = 0;
        }
        mTvProgress.setText(DateTimeUtils.stringForMillisecondTime(progress, true, true));
        mThumbNailLine.setDuration(progress);
        //当播到每个滤镜的位置时，RecycleView跟着滚动
        int adapterPosition = mAddAdapter.setProgress(progress);
        if (adapterPosition != nLastRVPosition) {
            if (!isRecyclerView) {
                scrollToPosition(adapterPosition, mRvAdded);
            }
            nLastRVPosition = adapterPosition;
        }
        int progresItem = mAddAdapter.getProgresItem(progress);
        // The added-effects list is shown only when the adapter reports more than one item at this
        // progress.
        if (progresItem > 1) {
            mRvAdded.setVisibility(View.VISIBLE);
        } else {
            mRvAdded.setVisibility(View.GONE);
        }
    }

    //添加修改UI
    private void setUI(int type) {
        if(type == 0){
            if(null != mBarCallBack) {
                mBarCallBack.onTitleBar(true);
            }
            mBtnEdit.setEnabled(false);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
            mBtnAdd.setText(getText(R.string.add_effect));
        }else if(type == 1){
            if(null != mBarCallBack) {
                mBarCallBack.onTitleBar(false);
            }
            mBtnEdit.setEnabled(false);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(true);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
        }  else if (type == 2) {
            if(null != mBarCallBack) {
                mBarCallBack.onTitleBar(false);
            }
            // When the position fails the range check, a toast is shown and the panels stay as
            // they were.
            if (!isCanAdd(mProgress, true)) {
                return;
            }
            mBtnEdit.setEnabled(true);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mLlMenu.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            if(null != mBarCallBack) {
                mBarCallBack.onTitleBar(false);
            }
            mBtnEdit.setEnabled(true);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setEnabled(false);
            mLlMenu.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.GONE);
        }
    }

    /**
     * An mProgress of 0 is replaced by the current position; otherwise the player seeks back to
     * mProgress, so repeated previews start at the same point.
     */
    private void preview() {
        final EffectFilterInfo effectFilterInfo = mEffectInfos.get(mEffectIndex);
        if (mProgress == 0) {
            mProgress = mEditorHandler.getCurrentPosition();
        } else {
            mEditorHandler.seekTo(mProgress);
        }
        //已下载的
        int registered = EffectManager.getInstance().getRegistered(effectFilterInfo.getFile());
        // Time items are previewed through previewEffectTime, with a pause timer set to the time
        // effect's length. Unregistered filters are not previewed.
        if ((EFFECT_TIME).equals(effectFilterInfo.getType())) {
            previewEffectTime(effectFilterInfo, mProgress, true);
            mHandler.removeMessages(MSG_PAUSE);
            mHandler.sendEmptyMessageDelayed(MSG_PAUSE, Utils.s2ms(mTimeEffectItem.getDuration()));
        } else if (registered != 0) {
            float start = Utils.ms2s(mProgress);
            float total = Utils.ms2s(mEditorHandler.getDuration());
            if (start >= total) {
                start = 0;
            }
            // An item of this literal category with zero duration gets 3 s.
            if ((("定格")).equals(effectFilterInfo.getType()) && (effectFilterInfo.getDuration() == 0)) {
                effectFilterInfo.setDuration(3);
            }
            // For example, start 4.0 s, duration 2 s and total 10 s give the range 4 to 6 s. The
            // pause fires after 3000 ms (duration plus 1 s), or after 2000 ms for the literal
            // category.
            float end = start + effectFilterInfo.getDuration();
            if (effectFilterInfo.getDuration()<=0) {
                end += 3f;
            }
            end = end > total ? total : end;
            ArrayList<EffectInfo> infos = new ArrayList<>();
            enableRVScroll = false;
            if (effectFilterInfo.getDuration() > 0) {
                EffectInfo info = new EffectInfo(registered);
                info.setTimelineRange(start, end);
                infos.add(info);
                mEffectHandler.updateEffects(infos);
                mEditorHandler.start();
                mHandler.removeMessages(MSG_PAUSE);
                if ("定格".equals(effectFilterInfo.getType())) {
                    mHandler.sendEmptyMessageDelayed(MSG_PAUSE, Utils.s2ms(effectFilterInfo.getDuration()));
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_PAUSE, Utils.s2ms(effectFilterInfo.getDuration() + 1));
                }
            } else {
                // For a duration of 0 or less, the range runs for duration plus 3 s from the
                // start, clipped at the end, and the preview pauses after one second.
                EffectInfo info = new EffectInfo(registered);
                info.setTimelineRange(start, end);
                infos.add(info);
                mEffectHandler.updateEffects(infos);
                mEditorHandler.start();
                mHandler.removeMessages(MSG_PAUSE);
                mHandler.sendEmptyMessageDelayed(MSG_PAUSE, 1000);
            }
        }
    }

    /**
     * The item name selects slow or repeat; any other name clears the time effect. The range is 3
     * s from pos, clipped at the end: starting at 8.5 s in a 10 s video ends at 10 s. The host
     * reloads from the effect's start.
     */
    private void previewEffectTime(final EffectFilterInfo effectFilterInfo, int pos, boolean isAddPlay) {
        EffectType type = EffectType.NONE;
        if (effectFilterInfo.getName().equals(getString(R.string.effect_time_slow))) {
            type = EffectType.SLOW;
        } else if (effectFilterInfo.getName().equals(getString(R.string.effect_time_repeat))) {
            type = EffectType.REPEAT;
        }
        mTimeEffectItem.setType(type);
        mTimeEffectItem.setStartTime(Utils.ms2s(pos));
        float duration = Utils.ms2s(mEditorHandler.getDuration());
        mTimeEffectItem.setEndTime(Math.min(mTimeEffectItem.getStartTime() + 3, duration));
        reloadEffect();
        mEffectHandler.updateEffectsReload(mArrEffectInfo, Utils.s2ms(mTimeEffectItem.getStartTime()));
        if (isAddPlay) {
            playVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the play-state icon when the fragment is paused.
        onPlayerPauseUI();
    }

    @Override
    public void onPlayerPauseUI() {
        if (mPlayState != null) {
            mPlayState.setImageResource(R.drawable.btn_edit_play);
        }
    }


    public boolean isMenuLayoutVisible() {
        return mLlMenu.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the synthetic time category that onSort appends when mEnableTimeFilter is set.
     */
    private ISortApi getEffectTimeSort() {
        ISortApi sort = new ISortApi();
        sort.setId("555");
        sort.setName(EFFECT_TIME);
        return sort;
    }

    /**
     * Adapter index of the item whose hashCode equals lastPreId, or -1.
     */
    private int getPosition() {
        EffectInfo temp;
        int size = mAddAdapter.getEffectList().size();
        for (int i = 0; i < size; i++) {
            temp = mAddAdapter.getEffectList().get(i);
            if (temp.hashCode() == lastPreId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scales milliseconds to strip pixels: with a strip 20000 wide and a 10000 ms video, 2500 ms
     * maps to 5000. Returns 0 once the strip has been released.
     */
    private int getScrollX(long time) {
        return mThumbNailLine != null ? (int) (time * (mThumbNailLine.getThumbWidth() / mDuration)) : 0;
    }

    /**
     * Message codes handled by mHandler.
     */
    public final int MSG_DATA = 1565;
    public final int MSG_UPDATA = 1566;
    public final int MSG_PAUSE = 1567;
    public final int MSG_FRESH = 1568;
    public final int DELAY_REFRESH = 1569;
    @SuppressWarnings("unchecked")
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_DATA:
                    // An empty list skips initData but still refreshes, which clears the panel.
                    if (mDataAdapter != null && (msg.obj instanceof List)) {
                        mEffectInfos = (ArrayList<EffectFilterInfo>) msg.obj;
                        if (mEffectInfos.size() > 0) {
                            initData();
                        } else {
                            mHandler.removeMessages(MSG_UPDATA);
                            mHandler.sendEmptyMessage(MSG_UPDATA);
                        }
                    }
                    break;
                case MSG_UPDATA:
                    // Resets the pick, so confirm needs a new tap after each refresh.
                    mDataAdapter.addAll(mEffectInfos, -1);
                    mRvData.scrollToPosition(0);
                    mEffectIndex = -1;
                    break;
                case MSG_PAUSE:
                    pauseVideo();
                    break;
                case DELAY_REFRESH:
                    mThumbNailLine.setSceneList(mVideoHandleListener.getSceneList());
                    if(isSmallFunction) {
                        mThumbNailLine.smallFunctionLoadPicture();
                    }
                    mThumbNailLine.postInvalidate();
                    break;
                case MSG_FRESH:
                    // Items starting after effectInfoEnd move 3 s earlier. For example, with a
                    // boundary of 4 s, an item at 5 to 8 s moves to 2 to 5 s. The host list is
                    // rebuilt after each moved item.
                    if (effectInfoEnd > -1) {
                        final int len = mArrFilterEffectItem.size();
                        for (int i = 0; i < len; i++) {
                            if (effectInfoEnd < mArrFilterEffectItem.get(i).getStartTime()) {
                                FilterEffectItem filterEffectItem = mArrFilterEffectItem.get(i);
                                float startTime = filterEffectItem.getStartTime() - 3;
                                float endTime = filterEffectItem.getEndTime() - 3;
                                filterEffectItem.setStartTime(startTime);
                                filterEffectItem.setEndTime(endTime);
                                reloadEffect();
                                mEffectHandler.updateEffects(mArrEffectInfo);
                            }
                        }
                    }
                    mCurrentInfo = null;
                    reset();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Player callbacks. Each position tick moves the timeline and the highlight. While playing, a
     * selection that is not being added is committed.
     */
    public IVideoEditorHandler.EditorPreivewPositionListener mEditorPreivewPositionListener = new IVideoEditorHandler.EditorPreivewPositionListener() {
        @Override
        public void onEditorGetPosition(int progress, int duration) {
            mLastIsComplete = false;
            onScrollToUI(progress);
            if (!mIsAdd && (mCurrentInfo != null)) {
                if (mEditorHandler.isPlaying()) {
                    save();
                }
            }
        }

        @Override
        public void onEditorPrepred() {
            // A pending rebuild request redraws the strip once the player is prepared again.
            mLastIsComplete = false;
            if (mChangeDingge) {
                initThumbTimeLine();
                mChangeDingge = false;
            }
        }

        // Parks the UI at the end. If the add button shows the complete label, it rewinds to 0 and
        // closes the open range.
        @Override
        public void onEditorPreviewComplete() {
            mLastIsComplete = true;
            onScrollCompleted();
            String text = mBtnAdd.getText().toString();
            String right = mContext.getString(R.string.complete);
            if (text.equals(right)) {
                mEditorHandler.seekTo(0);
                onScrollToUI(0);
                save();
            }
        }
    };

    /**
     * Reacts only to programmatic scrolls, or to user scrolls while the strip is loading and the
     * player is paused. It seeks, updates the label and refreshes the highlight.
     */
    public ScrollViewListener mThumbOnScrollListener = new ScrollViewListener() {
        @Override
        public void onScrollBegin(View scrollView, int dx, int dy, boolean isUser) {
            if (!isUser || (mThumbNailLine.isLoadProgress() && !mEditorHandler.isPlaying())) {
                int progress = getProgress();
                pauseVideo();
                setProgressText(progress);
                mEditorHandler.seekTo(progress);
                onScrollThumbHLight(progress);
            }
        }

        @Override
        public void onScrollProgress(View scrollView, int dx, int dy, boolean isUser) {
            if (!isUser || (mThumbNailLine.isLoadProgress() && !mEditorHandler.isPlaying())) {
                int progress = getProgress();
                // Clamps the seek to the range from 0 to the duration.
                int currentTime = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
                mEditorHandler.seekTo(currentTime);
                setProgressText(currentTime);
                onScrollThumbHLight(currentTime);
            }
        }

        @Override
        public void onScrollEnd(View scrollView, int dx, int dy, boolean isUser) {
            // After a programmatic scroll, a pending addItemBeginTime overrides the scrolled time
            // once.
            if (!isUser) {
                int progress = getProgress();
                int currentTime = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
                if (addItemBeginTime > 0) {
                    currentTime = addItemBeginTime;
                    addItemBeginTime = 0;
                }
                mEditorHandler.seekTo(currentTime);
                setProgressText(currentTime);
                onScrollThumbHLight(currentTime);
            }
            // After the first scroll end, getProgress switches from the player position to the
            // timeline position.
            if (!enableScrollListener) {
                enableScrollListener = true;
            }
        }


        private int getProgress() {
            int progress;
            if (enableScrollListener) {
                progress = mThScroll.getProgress();
            } else {
                progress = mEditorHandler.getCurrentPosition();
            }
            return progress;
        }
    };

    public boolean enableRVScroll = true;
    public ScrollHandler mScrollHandler;
    /**
     * Touch-down pauses and either closes an effect being added or seeks to the timeline. Moves
     * seek continuously. List-driven seeking stays off for the whole touch.
     */
    public IViewTouchListener mViewTouchListener = new IViewTouchListener() {
        @Override
        public void onActionDown() {

            pauseVideo();
            if (mCurrentInfo != null && mIsAdd) {
                save();
            } else {
                int progress = mThScroll.getProgress();
                mEditorHandler.seekTo(progress);
                setProgressText(progress);
                onScrollThumbHLight(progress);
            }
            enableRVScroll = false;
        }

        @Override
        public void onActionMove() {
            int progress = mThScroll.getProgress();
            int currentTime = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            mEditorHandler.seekTo(currentTime);
            setProgressText(currentTime);
            onScrollThumbHLight(currentTime);
        }

        @Override
        public void onActionUp() {
            // List-driven seeking is re-enabled 100 ms after lift, so the list settling does not
            // seek the player.
            mThScroll.resetForce();
            int progress = mThScroll.getProgress();
            int currentTime = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            setProgressText(currentTime);
            onScrollThumbHLight(currentTime);
            mThScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableRVScroll = true;
                }
            }, 100);
        }
    };

}
