/*
 * Shows AE templates in a horizontal list grouped by category, under a horizontal strip of
 * categories, and passes the chosen template to the host's ILiteVideoEditorHandler. MySortModel
 * loads the categories. MusicAEFragmentModel then fetches the first real category's templates, and
 * each reply, success or failure, requests the next category, with num as the cursor. Each loaded
 * group is appended to allLists. A message on mHanlder then rebuilds the flat list, the group
 * start indices and the checked item on the thread that built the view. Tapping a template that
 * has no local data path downloads and parses it, then applies it, and the two lists keep each
 * other's selection in step.
 */
package com.dalrivio.lite.demo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.adapter.MusicAEAdapter;
import com.dalrivio.lite.ae.AETemplateUtils;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.mvp.model.MusicAEFragmentModel;
import com.dalrivio.publik.adapter.SortAdapter;
import com.dalrivio.publik.database.MVData;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.ui.ParallaxRecyclerView;
import com.dalrivio.publik.utils.RecyclerUtil;
import com.dalrivio.publik.utils.SysAlertDialog;

import e.p.b.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * AE 模板片段
 * 支持分栏列表 (主题分类以及主题数据)
 */

public class MusicAEFragment extends BaseFragment {

    public SortAdapter mSortAdapter;
    public RecyclerView mRvSort;
    public MusicAEAdapter mAEAdapter;
    public RecyclerView mRcAE;
    /**
     * 分类Api
     */
    public String mTypeUrl;
    /**
     * 数据Api
     */
    public String mUrl;
    public MusicAEFragmentModel mModel;
    /**
     * Set in onAttach by casting the host context, so the host must implement
     * ILiteVideoEditorHandler or attaching throws ClassCastException.
     */
    public ILiteVideoEditorHandler mHlrVideoEditor;
    /**
     * Currently chosen template. Its name decides which item is checked when the list is rebuilt,
     * and the rebuild is skipped while this is null.
     */
    public AETemplateInfo mInfo;
    /**
     * Inserted at the head of the first real category's templates, once.
     */
    public AETemplateInfo mDefaultAE = null;
    /**
     * Position last tapped in the category strip. It is -2 before any tap, and 0 means the "none"
     * entry.
     */
    public int mTemPoisition = -2;
    public MySortModel mSortModel;
    /**
     * Categories shown in the strip. After onSort, index 0 is always the "none" entry with id "0".
     */
    public ArrayList<ISortApi> mISortApis = new ArrayList<ISortApi>();
    public Context mContext;
    /**
     * Index in mISortApis of the next category to fetch. Each model reply reads it and then
     * increments it.
     */
    public int num;
    /**
     * Id of the last real category tapped or selected, restored in the strip when a template is
     * tapped after "none".
     */
    public String mTempItem;
    public WrapContentLinearLayoutManager manager;
    /**
     * Templates of all groups, flattened in arrival order. AE adapter positions and download
     * positions index into it.
     */
    public List<AETemplateInfo> lists = new ArrayList<AETemplateInfo>();
    /**
     * For category strip position p, the index in lists where that category's templates begin.
     */
    public List<Integer> liststart = new ArrayList<Integer>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mHlrVideoEditor = (ILiteVideoEditorHandler) context;
    }

    /**
     * Sent as arg1 of MSG_WEB_PREPARED when the default template was inserted.
     */
    public final int ARG_DEFAULT_AE = 200;

    /**
     * The default also becomes mInfo, so it is checked as soon as the first list is built.
     */
    public void setDefaultAE(AETemplateInfo defaultAE) {
        mDefaultAE = defaultAE;
        mInfo = defaultAE;
    }

    /**
     * Templates received for one category reply.
     */
    public static class IGroup {
        public IGroup(List<AETemplateInfo> list) {
            this.mAETemplateInfoList = list;
        }

        public List<AETemplateInfo> mAETemplateInfoList;

        @Override
        public String toString() {
            // Prints only the list size, not its contents.
            return "IGroup{" +
                    ", mAETemplateInfoList=" + mAETemplateInfoList.size() +
                    '}';
        }
    }

    /**
     * Group id to its latest IGroup. A second put for the same id replaces the entry here, while
     * allLists keeps both groups.
     */
    public HashMap<String, IGroup> mMap = new HashMap<>();
    /**
     * Groups in arrival order; the handler flattens these into lists.
     */
    public List<IGroup> allLists = new ArrayList<>();


    public MusicAEFragment() {
    }

    @SuppressLint("ValidFragment")
    public MusicAEFragment(String typeUrl, String url) {
        // Empty arguments fall back to the b.dataUrl and b.typeUrl values; non-empty ones are trimmed. With
        // the no-arg constructor both stay null and onCreateView reports a load failure.
        mUrl = TextUtils.isEmpty(url) ? b.dataUrl : url.trim();
        mTypeUrl = TextUtils.isEmpty(typeUrl) ? b.typeUrl : typeUrl.trim();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with MVData.close() in onDestroy.
        MVData.getInstance().initilize(getContext());
        TAG = "MusicAEFragment";
        mModel = new MusicAEFragmentModel(getContext(), new MusicAEFragmentModel.IAECallBack<AETemplateInfo>() {
            @Override
            @Deprecated
            public void onSuccess(List<AETemplateInfo> list) {


            }

            @Override
            public void onFailed() {
                // Posts MSG_WEB_PREPARED without an obj, so the handler only cancels the loading
                // dialog and reveals the list; the failed category adds no group.
                if (isRunning && mHanlder != null) {
                    mHanlder.obtainMessage(MSG_WEB_PREPARED).sendToTarget();
                }
                // Requests the next category even after a failure, so one bad category does not
                // stop the chain.
                if (num < mISortApis.size()) {
                    mModel.getWebData(mUrl, mISortApis.get(num).getId());
                }
                num++;
            }


            @Override
            public void onSuccess(String groupId, List<AETemplateInfo> list) {
                onDataSuccess(groupId, list);
                if (num < mISortApis.size()) {
                    mModel.getWebData(mUrl, mISortApis.get(num).getId());
                }
                num++;
            }

        });
    }


    /**
     * Stores one category's templates and asks the handler to rebuild the list. When the group is
     * the first real category and a default template exists, the default is prepended and flagged
     * as the start item.
     */
    private void onDataSuccess(String groupId, List<AETemplateInfo> list) {
        int position = -1;
        if (!TextUtils.isEmpty(mFirstGroupId) && TextUtils.equals(mFirstGroupId, groupId)) {
            if (list != null && mDefaultAE != null) {
                mDefaultAE.setGroupId(mFirstGroupId);
                mDefaultAE.setStartItem(true);
                list.add(0, mDefaultAE);
                position = ARG_DEFAULT_AE;
                // Moving mFirstGroupId off the first category's id keeps the default from being
                // inserted a second time. This matters when onSort inserts it into an empty list
                // before the real first reply arrives.
                mFirstGroupId = "0";
            }
        }
        IGroup iGroup = new IGroup(list);
        mMap.put(groupId, iGroup);
        allLists.add(iGroup);
        // After onDestroyView nulls the handler, late replies still update the groups but post
        // nothing.
        if (isRunning && mHanlder != null) {
            Message message = mHanlder.obtainMessage(MSG_WEB_PREPARED, groupId);
            message.arg1 = position;
            message.sendToTarget();
        }
    }

    /**
     * Codes handled by the callback built in initHandler.
     */
    public final int MSG_WEB_PREPARED = 53;
    public final int MSG_WEB_FAILED = 54;
    public final int MSG_WEB_DOWN_START = 55;
    public final int MSG_WEB_DOWN_END = 56;
    public final int MSG_WEB_DOWN_FAILED = -58;

    /**
     * Null until onCreateView and again after destroy. Every callback checks it before posting.
     */
    public Handler mHanlder = null;

    /**
     * The Handler is built without a Looper, so it binds to the thread calling this, and all list
     * and adapter updates run there.
     */
    private void initHandler() {
        mHanlder = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_WEB_PREPARED: {
                        SysAlertDialog.cancelLoadingDialog();
                        // A null obj comes from a failed category reply. Only then, or while no
                        // template is current, is the adapter left untouched.
                        if (null != msg.obj && null != mInfo) {
                            int position = -1;
                            List<AETemplateInfo> list = new ArrayList<>();
                            // Rebuilds the whole flat list from every group, so groups that arrive
                            // later are appended after earlier ones.
                            for (int i = 0; i < allLists.size(); i++) {
                                list.addAll(allLists.get(i).mAETemplateInfoList);
                            }
                            lists = list;
                            // Rebuilt on each message: position 0 is the "none" category, then the
                            // flat start of each group in category order.
                            liststart.clear();
                            // For groups A (3 items) then B (2 items), lists is A0 A1 A2 B0 B1 and
                            // liststart becomes [0, 0, 3]. Strip position 1 then maps to index 0,
                            // and position 2 maps to index 3.
                            liststart.add(0);
                            for (int i = 0; i < lists.size(); i++) {
                                if (i == 0 || !TextUtils.equals(lists.get(i).getGroupId(), lists.get(i - 1).getGroupId())) {
                                    liststart.add(i);
                                }
                            }
                            // Matches by name, so the first template with the current name is
                            // checked. The result is -1 when none matches.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getName().equals(mInfo.getName())) {
                                    position = i;
                                    break;
                                }
                            }
                            mAEAdapter.addStyles(list, position);
                        }
                        // Runs for every prepared message, including failed replies, so the
                        // loading text is replaced either way.
                        $(R.id.ll_ae).setVisibility(View.VISIBLE);
                        $(R.id.tvLoading).setVisibility(View.GONE);
                    }
                    break;
                    case MSG_WEB_FAILED:
                        ((TextView) $(R.id.tvLoading)).setText(getString(R.string.veliteuisdk_load_http_failed));
                        break;
                    case MSG_WEB_DOWN_START: {
                        int postion = msg.arg1;
                        mAEAdapter.setdownStart(postion);
                    }
                    break;
                    case MSG_WEB_DOWN_END: {
                        int postion = msg.arg1;
                        // The obj posted by downAE's Finished is the group id, not a name.
                        String name = (String) msg.obj;
                        // Re-pushes lists, because the downloaded entry was replaced with the
                        // parsed template.
                        mAEAdapter.addStyles(lists, postion);
                        mAEAdapter.setdownEnd(postion);
                        // The entry now has a data path, so onSelectedImp applies it if the
                        // adapter's lastPosition still equals this position.
                        onSelectedImp(name, postion);
                    }
                    break;
                    case MSG_WEB_DOWN_FAILED: {
                        int postion = msg.arg1;
                        mAEAdapter.setdownFailed(postion);
                    }
                    break;
                }
                // Returning false lets Handler.handleMessage run too, which does nothing here.
                return false;
            }
        });
    }

    /**
     * Horizontal manager for the template list, configured in onCreateView. Category taps scroll
     * it through RecyclerUtil.smoothRv.
     */
    public final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getContext());

    /**
     * Template URL to last download progress. A key being present marks that download as running,
     * and the adapter reads this map through its CallBack.
     */
    public HashMap<String, Integer> mDownloadMap = new HashMap<>();


    /**
     * A negative position clears the template in the editor. Otherwise the item at that flat
     * position is either downloaded, when it has no data path, or applied.
     */
    private void onSelectedImp(String groupId, int position) {

        if (position >= 0) {
            AETemplateInfo info = lists.get(position);
            if (null != info) {
                if (TextUtils.isEmpty(info.getDataPath())) {
                    // 0: 无可用网络
                    if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                        mAEAdapter.setCheckItem(position);
                        onToast(R.string.veliteuisdk_please_open_wifi);
                    } else {
                        // The item is checked right away so the adapter can show progress on it
                        // while the download runs.
                        downAE(groupId, position, info);
                        mAEAdapter.setCheckItem(position);
                    }
                } else {
                    // An already local template is applied only when the adapter's lastPosition
                    // equals the tapped position.
                    if (mAEAdapter.lastPosition == position)
                        mHlrVideoEditor.setAETemplateInfo(info);
                }
                // Recorded even when nothing is applied yet, so later rebuilds keep this item
                // checked.
                mInfo = info;
            }
        } else {
            mHlrVideoEditor.setAETemplateInfo(null);
            mAEAdapter.setCheckItem(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the URL check and the sort callbacks below post to mHanlder.
        initHandler();
        mRoot = inflater.inflate(R.layout.veliteuisdk_fragment_video_short_mv, container, false);
        $(R.id.rlBottomMenu).setVisibility(View.GONE);
        $(R.id.lvListView).setVisibility(View.GONE);
        mSortModel = new MySortModel(new MySortModel.SortAndDataCallBack() {

            @Override
            public void onSort(ArrayList<ISortApi> data) {
                // A new category list resets the categories and the loaded groups, but not mMap.
                mISortApis.clear();
                allLists.clear();
                mISortApis.add(0, new ISortApi("0", Integer.toString(R.drawable.veliteuisdk_edit_none_p),
                        Integer.toString(R.drawable.veliteuisdk_edit_none_n)));
                if (data != null && data.size() > 0) {
                    mISortApis.addAll(data);
                    // Index 1 is requested just below, so the chain resumes at index 2. With
                    // categories none, A, B, C, A's reply fetches B, and B's reply fetches C.
                    num = 2;
                    mCurrentGroupId = data.get(0).getId();
                    mFirstGroupId = mCurrentGroupId;
                    // The first real category is fetched here; its reply starts the chain over
                    // the rest.
                    mModel.getWebData(mUrl, mCurrentGroupId);
                    // Categories after the first are only preloaded through the sort model; their
                    // templates come through the reply chain.
                    int size = data.size();
                    for (int index = 1; index < size; index++) {
                        ISortApi iSortApi = data.get(index);
                        mSortModel.preLoad(iSortApi.getId(), iSortApi.getName());
                    }
                }
                // Selects the first real category when there is one, otherwise the "none" entry.
                mSortAdapter.addAll(mISortApis, mISortApis.size() > 1 ? 1 : 0);
                mTempItem = mISortApis.get(mISortApis.size() > 1 ? 1 : 0).getId();
                if (null != mDefaultAE) {
                    // Shows the default template at once, before the first category's templates
                    // arrive.
                    onDataSuccess(mCurrentGroupId, new ArrayList<AETemplateInfo>());
                }
            }

            @Override
            public void onFailed() {
                // Shows the load failure text through MSG_WEB_FAILED.
                if (mHanlder != null) {
                    mHanlder.obtainMessage(MSG_WEB_FAILED).sendToTarget();
                }
            }

            @Override
            public void onSuccess(List data) {

            }

            @Override
            public void onData(List data, String CurrentKey) {
                Log.e(TAG, "onData: " + CurrentKey);

            }
        }, mTypeUrl, mUrl, "mvae2");
        mRvSort = (RecyclerView) $(R.id.rv_ae_sort);
        manager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvSort.setLayoutManager(manager);
        mSortAdapter = new SortAdapter();
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        mSortAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                if (manager != null)
                    manager.scrollToPositionWithOffset(position, mRvSort.getWidth() / 2 - (int) getResources().getDimension(R.dimen.dp_35));
                if (position > 0) {
                    mTempItem = data;
                }

                mTemPoisition = position;
                // The "none" entry clears the applied template. Other categories scroll the
                // template list to their first item through liststart.
                if (position <= 0) {
                    onSelectedImp("", -1);
                } else {
                    // The bounds check skips categories whose groups have not been loaded yet.
                    if (null != liststart && position < liststart.size()) {
                        int positions = liststart.get(position);
                        RecyclerUtil.smoothRv(positions, mLayoutManager, getContext());
                    }
                }
            }
        });


        mRcAE = (RecyclerView) $(R.id.rv_ae);
        mRcAE.setVisibility(View.VISIBLE);
        mAEAdapter = new MusicAEAdapter(getContext(), new MusicAEAdapter.CallBack() {
            @Override
            public HashMap<String, Integer> getDownload() {
                // The adapter reads download progress per URL from the shared map.
                return mDownloadMap;
            }
        });
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcAE.setLayoutManager(mLayoutManager);
        mRcAE.setAdapter(mAEAdapter);
        mAEAdapter.setOnItemClickListener(new OnItemClickListener<AETemplateInfo>() {
            @Override
            public void onItemClick(int position, AETemplateInfo data) {
                // After "none" was tapped, picking a template restores the strip's current
                // category to the last real one.
                if (mTemPoisition == 0) {
                    mSortAdapter.setCurrent(mTempItem);
                }
                onSelectedImp(data.getGroupId(), position);
                // 列表定位到选中项
                if (null != mLayoutManager && mLayoutManager instanceof WrapContentLinearLayoutManager) {
                    mLayoutManager.scrollToPositionWithOffset(position, mRcAE.getWidth() / 2 - (int) getResources().getDimension(R.dimen.dp_35));
                }
                // 同步分类icon选中状态
                for (int i = 0; i < mSortAdapter.getmISortApis().size(); i++) {
                    // Highlights every category whose id equals the tapped template's group id.
                    if (data.getGroupId().equals(mSortAdapter.getmISortApis().get(i).getId())) {
                        mSortAdapter.selectSort(i);
                    }

                }
            }
        });

        ((ParallaxRecyclerView) mRcAE).setListener(new ParallaxRecyclerView.OnLoadListener() {
            @Override
            public void firstItem(int item) {
                // Uses the item after the first visible one to pick the category to highlight. The
                // check on item + 1 stops this near the end of the list.
                for (int i = 0; item + 1 < lists.size() && i < mSortAdapter.getmISortApis().size(); i++) {
                    if (lists.get(item + 1).getGroupId().equals(mSortAdapter.getmISortApis().get(i).getId())) {
                        mSortAdapter.selectSort(i);
                        if (manager != null)
                            manager.scrollToPositionWithOffset(i, mRvSort.getWidth() / 2 - (int) getResources().getDimension(R.dimen.dp_35));
                    }

                }
            }

            @Override
            public void onPush() {
            }

            @Override
            public void onPull() {
            }
        });

        // Reached after the no-arg constructor or when the fallback URLs are empty. The failure
        // text is shown instead of a load.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mUrl)) {
            mHanlder.obtainMessage(MSG_WEB_FAILED).sendToTarget();
            onToast(R.string.veliteuisdk_net_url_error);
        } else {
            mSortModel.getApiSort();
        }


        return mRoot;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also recycled in onDestroyView.
        if (null != mModel) {
            mModel.recycle();
        }
        if (null != mISortApis) {
            mISortApis.clear();
        }
        // Nulling the handler makes the model and download callbacks skip their UI updates.
        mHanlder = null;
        MVData.getInstance().close();
        if (null != mMap) {
            mMap.clear();
        }
    }


    /**
     * Starts one download per template URL. Progress goes straight to the adapter and into
     * mDownloadMap, while start, end and failure go through the handler.
     */
    private void downAE(final String groupId, final int position, final AETemplateInfo templateInfo) {
        final String url = templateInfo.getUrl();
        // A URL already in the map is still downloading, so a second tap only logs.
        if (!mDownloadMap.containsKey(url)) {
            // The URL's hash code serves as the download id; equal URLs get equal ids.
            long key = url.hashCode();

            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(),
                    key, url, mModel.getAEFilePath(url));
            downLoadUtils.setConfig(0, 50, 100);
            downLoadUtils.DownFile(new IDownFileListener() {
                @Override
                public void Canceled(long l) {
                    Log.e(TAG, "Canceled: " + l);
                    if (isRunning && mHanlder != null) {
                        // Removing the URL lets a later tap start a fresh download.
                        mDownloadMap.remove(url);
                        mHanlder.obtainMessage(MSG_WEB_DOWN_FAILED, position, 0, url).sendToTarget();
                    }
                }

                @Override
                public void Finished(long l, String path) {
                    LogUtil.i(TAG, "Finished : " + path);
                    // Results that arrive after the view is gone are dropped, and the parsed file
                    // is not applied.
                    if (isRunning && mHanlder != null) {
                        mDownloadMap.remove(url);
                        try {
                            // The parsed template replaces the tapped one at the same flat
                            // position. It keeps the remote URL, cover, name and group so it
                            // matches later name lookups.
                            AETemplateInfo templateInfo1 = AETemplateUtils.parseAE(path);
                            templateInfo1.setUrl(templateInfo.getUrl());
                            templateInfo1.setCoverUrl(templateInfo.getCoverUrl());
                            templateInfo1.setName(templateInfo.getName());
                            templateInfo1.setGroupId(groupId);
                            lists.set(position, templateInfo1);
                            // The list is rebuilt from the groups when a later category arrives,
                            // so the parsed entry replaces the tapped one in its group too.
                            for (IGroup group : allLists) {
                                // Finds the first group entry equal to the tapped template.
                                int index = group.mAETemplateInfoList.indexOf(templateInfo);
                                if (index >= 0) {
                                    group.mAETemplateInfoList.set(index, templateInfo1);
                                }
                            }
                            mHanlder.obtainMessage(MSG_WEB_DOWN_END, position, 0, groupId).sendToTarget();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A file that fails to parse is reported the same way as a cancelled
                            // download.
                            mHanlder.obtainMessage(MSG_WEB_DOWN_FAILED, position, 0, url).sendToTarget();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHanlder.obtainMessage(MSG_WEB_DOWN_FAILED, position, 0, url).sendToTarget();
                        }

                    }
                }

                @Override
                public void onProgress(long l, int i) {
                    if (isRunning && mHanlder != null) {
                        // Progress replaces the initial value of 1 stored below.
                        mDownloadMap.put(url, i);
                        mAEAdapter.setdownProgress(position, i);
                    }
                }
            });
            if (isRunning && mHanlder != null) {
                // Marks the URL as downloading right after the download starts, so repeated taps
                // are ignored.
                mDownloadMap.put(url, 1);
                mHanlder.obtainMessage(MSG_WEB_DOWN_START, position, 0, url).sendToTarget();
            }
        } else {
            Log.e(TAG, "download " + url + "  is mDownloading");
        }
    }

    /**
     * Id of the first real category from the latest onSort. The default template is attached to
     * it.
     */
    public String mCurrentGroupId;
    /**
     * Starts empty, so no default is inserted until onSort names the first category.
     */
    public String mFirstGroupId = "";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mModel) {
            mModel.recycle();
        }
        if (null != mDownloadMap) {
            // Cancels every download through DownLoadUtils, not just this fragment's, before
            // forgetting their progress.
            DownLoadUtils.forceCancelAll();
            mDownloadMap.clear();
        }
        if (mHanlder != null) {
            mHanlder.removeMessages(MSG_WEB_PREPARED);
            mHanlder.removeMessages(MSG_WEB_DOWN_START);
            mHanlder.removeMessages(MSG_WEB_DOWN_END);
            mHanlder.removeMessages(MSG_WEB_DOWN_FAILED);
            // Clears anything still queued, including MSG_WEB_FAILED and the other codes not
            // removed one by one above.
            mHanlder.removeCallbacksAndMessages(null);
            mHanlder = null;
        }
    }
}
