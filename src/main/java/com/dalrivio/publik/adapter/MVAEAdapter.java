/*
 * Lists downloadable MVWebInfo templates with a cover, a name and a download state, and tracks
 * which one is checked. Download progress is read at bind time from the map that
 * CallBack.getDownload returns, keyed by item URL. Items with no local path show either a progress
 * ring or a download icon and are never drawn as checked. Selection is split over lastCheck,
 * oldCheck, selectCheck, lastPosition and downing so that, while a newly tapped item is still
 * downloading, the highlight stays on the item checked before it.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.model.MVWebInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.ui.RoundProgressBar;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MVAEAdapter extends BaseRVAdapter<MVAEAdapter.AnimHolder> {
    public ArrayList<MVWebInfo> mList = new ArrayList<>();
    public int mColorNormal, mColorSelected;
    public CallBack mCallBack;
    public String mGroupId;
    /**
     * oldCheck holds the index that was checked before the last change made by setCheckItem, and
     * selectCheck holds the index it chose.
     */
    public int oldCheck, selectCheck;
    /**
     * Set to true when a bind finds lastPosition still in the download map; only setdownEnd for
     * that same position clears it.
     */
    public boolean downing;
    public MVWebInfo mInfo;
    public int lastPosition;
    public long nLastTime;
    /**
     * Static, so a single restart callback is shared by every instance and must be set before a
     * downloaded, checked item is tapped.
     */
    public static reStartCallBack reStartCallBack;

    public interface CallBack {
        HashMap<String, Integer> getDownload();
    }

    /**
     * Sets both lastCheck and selectCheck, so the first bind of a downloaded row keeps the given
     * index highlighted instead of resetting it.
     */
    public void addStyles(List<MVWebInfo> datas, int checked) {
        lastCheck = checked;
        selectCheck = checked;
        mList.clear();
        if (datas != null && datas.size() > 0) {
            mList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选择
     */
    public int getCheckId() {
        // Returns an index into the list, not an item id.
        return lastCheck;
    }

    public MVAEAdapter(Context context, CallBack callBack) {
        lastCheck = 0;
        mCallBack = callBack;
        Resources resources = context.getResources();
        mColorNormal = resources.getColor(R.color.not_found_text_color);
        mColorSelected = resources.getColor(R.color.veliteuisdk_negativeColor);
    }

    public MVAEAdapter() {
    }

    public void setGroupId(String GroupId) {
        mGroupId = GroupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setCheckItem(int nPosition) {
        // Records the old and new indexes only on a real change, but every call still rebinds all
        // rows, and that rebind is where the highlight is settled.
        if (nPosition != lastCheck) {
            lastPosition = nPosition;
            oldCheck = lastCheck;
            selectCheck = nPosition;
            lastCheck = nPosition;
        }
        notifyDataSetChanged();
    }

    public void setdownProgress(int position, int value) {
        lastCheck = position;
        // Rebinds just one row, and the non-empty payload sends it down the partial bind path.
        notifyItemRangeChanged(position, 1, "" + position);
    }

    public void setdownFailed(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public void setdownEnd(int position) {
        // Ignored for any position other than the last one tapped, and no rebind follows, so rows
        // keep their highlight until the next bind.
        if (position == lastPosition) {
            downing = false;
        }
    }

    public void setdownStart(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public MVWebInfo getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public void onDestory() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public AnimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mv_ae_item, parent,
                false);
        ViewClickListener viewClickListener = new ViewClickListener();
        view.setOnClickListener(viewClickListener);
        view.setTag(viewClickListener);
        AnimHolder animHolder = new AnimHolder(view);
        // The download icon shares the row's listener, so tapping it acts like tapping the row.
        animHolder.ivDown.setOnClickListener(viewClickListener);
        return animHolder;
    }

    @Override
    public void onBindViewHolder(AnimHolder holder, int position) {
        ViewClickListener tag = (ViewClickListener) holder.itemView.getTag();
        if (tag != null)
            tag.setPosition(position);
        updateCheckProgress(holder, position);
    }

    @Override
    public void onBindViewHolder(AnimHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through the superclass; any payload only reruns
        // updateCheckProgress and leaves the listener's position as it was.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else
            updateCheckProgress(holder, position);
    }

    private void updateCheckProgress(AnimHolder holder, int position) {
        MVWebInfo info = mList.get(position);
        if (info != null) {
            holder.mText.setText(info.getName());
            GlideUtils.setGlideCover(holder.mImageView, info.getCover());
            if (TextUtils.isEmpty(info.getLocalPath())) {
                // A URL present in the map means a download is running, and its value is the
                // progress shown.
                if (mCallBack.getDownload().containsKey(info.getUrl())) {
                    int value = mCallBack.getDownload().get(info.getUrl());
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.mProgressBar.setProgress(value);
                    holder.ivDown.setVisibility(View.GONE);
                    if (lastPosition == position) {
                        downing = true;
                    }
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.ivDown.setVisibility(View.VISIBLE);
                }
                holder.mImageView.setChecked(false);
                holder.mText.setTextColor(mColorNormal);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
                holder.ivDown.setVisibility(View.GONE);
                // Example: item 2 is checked and item 5, not yet downloaded, is tapped, so
                // oldCheck is 2 and selectCheck and lastPosition are 5. Once item 5's bind finds
                // its URL in the map and sets downing, downloaded rows reset lastCheck to 2, so
                // item 2 stays highlighted until setdownEnd clears downing and the rows are bound
                // again.
                if (downing) {
                    lastCheck = oldCheck;
                } else {
                    lastCheck = selectCheck;
                }
                if (position == lastCheck) {
                    holder.mImageView.setChecked(true);
                    holder.mText.setTextColor(mColorSelected);
                } else {
                    holder.mImageView.setChecked(false);
                    holder.mText.setTextColor(mColorNormal);
                }
            }
        }
    }

    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            // A tap within 200 ms of the previous tap cannot change the selection; the previous
            // tap counts even if it changed nothing.
            if (lastCheck != position &&
                    System.currentTimeMillis() - nLastTime > 200
            ) {
                setCheckItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
            //点击动画重载
            if (lastCheck == position && !downing && !TextUtils.isEmpty(mList.get(position).getLocalPath())) {
                reStartCallBack.onReStart();
            }
            // Updated on every tap, so rapid repeated tapping keeps the 200 ms window open.
            nLastTime = System.currentTimeMillis();
        }
    }

    public static void setReStartCallBack(reStartCallBack reStartCallBack) {
        MVAEAdapter.reStartCallBack = reStartCallBack;
    }

    public interface reStartCallBack {
        void onReStart();
    }

    public class AnimHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView mImageView;
        public TextView mText;
        public RoundProgressBar mProgressBar;
        public View ivDown;
        public View progressLayout;

        public AnimHolder(View itemView) {
            super(itemView);
            mText = (TextView) Utils.$(itemView, R.id.tvItemCaption);
            mImageView = (ExtRoundRectSimpleDraweeView) Utils.$(itemView, R.id.ivItemImage);
            mProgressBar = (RoundProgressBar) Utils.$(itemView, R.id.progressBar);
            ivDown = Utils.$(itemView, R.id.ivDown);
            progressLayout = Utils.$(itemView, R.id.progressLayout);
        }
    }
}
