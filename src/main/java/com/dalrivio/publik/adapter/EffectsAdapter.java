/*
 * Lists effects sorted by start time and shows, for a playback position, only those active at that
 * moment, with one row marked as checked. addAll sorts and stores the effects. setProgress then
 * records which rows cover the current time in mPosList. It refreshes the list only when that set
 * of rows changes. onBindViewHolder hides every row outside the current time, and a click through
 * ViewClickListener moves the check and reports the chosen effect.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.EffectInfo;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.EffectsTag;
import com.dalrivio.publik.ui.CheckSimpleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 特效 adapter
 */
public class EffectsAdapter extends BaseRVAdapter<EffectsAdapter.EffectsViewHolder> {
    /**
     * Kept in start-time order by addAll, so row positions, EffectsTag indexes and the indexes in
     * mPosList all refer to this order.
     */
    public ArrayList<EffectInfo> mEffectInfos = new ArrayList<>();
    /**
     * Row indexes active at the last setProgress call. mBackup holds the previous set so isSame
     * can tell whether a refresh is needed.
     */
    public List<Integer> mPosList = new ArrayList<>();

    public List<Integer> mBackup = new ArrayList<>();
    /**
     * Playback position in seconds, set by setProgress and read by onBindViewHolder to decide
     * visibility.
     */
    public float mProgress;

    public void addAll(ArrayList<EffectInfo> effectInfos, int lastCheck) {
        mEffectInfos.clear();
        mBackup.clear();
        if (effectInfos != null && effectInfos.size() > 0) {
            Collections.sort(effectInfos, new Comparator<EffectInfo>() {
                @Override
                public int compare(final EffectInfo lhs, final EffectInfo rhs) {
                    // Orders by start-time difference scaled by 1000 and truncated to int, so
                    // starts less than a thousandth apart compare as equal.
                    return (int) ((lhs.getStartTime() - rhs.getStartTime()) * 1000);
                }
            });
            mEffectInfos.addAll(effectInfos);
            // each effect's tag knows its row (EffectsTag.getIndex)
            for (int i = 0; i < mEffectInfos.size(); i++) {
                if (mEffectInfos.get(i).getTag() instanceof EffectsTag) ((EffectsTag) mEffectInfos.get(i).getTag()).setIndex(i);
            }
        }
        // Stored before the refresh so the rebind marks the requested row; pass -1 to check
        // nothing.
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    public List<EffectInfo> getEffectList() {
        return mEffectInfos;
    }

    public EffectInfo getItem(int pos) {
        return pos >= 0 && pos < getItemCount() ? mEffectInfos.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mEffectInfos.size();
    }

    /**
     * Counts effects whose interval contains the position, with progress given in milliseconds and
     * both ends inclusive. For example, 2500 tests 2.5 s, matching an effect spanning 1.0–2.5.
     */
    public int getProgresItem(final int progress) {
        int dwTotal = 0;
        for (int i = 0; i < mEffectInfos.size(); i++) {
            if (progress / 1000f >= mEffectInfos.get(i).getStartTime()
                    && progress / 1000f <= mEffectInfos.get(i).getEndTime()) {
                dwTotal++;
            }
        }
        return dwTotal;
    }

    public void setCheck(int index) {
        this.lastCheck = index;
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not equals, so an equal but distinct object is not found. In that case
     * index stays -1 and the check is cleared.
     */
    public void setChecked(EffectInfo item) {
        int size = getItemCount();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (getItem(i) == item) {
                index = i;
                break;
            }
        }
        if (lastCheck != index) {
            setCheck(index);
        }
    }

    /**
     * Returns the row to focus on: the integer mean of the active row indexes, e.g. rows 2, 3 and
     * 5 give 10 / 3 = 3. With none active it returns the highest index whose effect has already
     * ended, or 0.
     */
    public int setProgress(int progress) {
        mProgress = progress / 1000f;
        mBackup.clear();
        int dwTotal = 0;
        int max = mPosList.size();
        if (max > 0) {
            for (int index = 0; index < max; index++) {
                mBackup.add(mPosList.get(index));
            }
            mPosList.clear();
        }
        int lastIndex = dwTotal;
        int nPosTotal = 0;
        for (int i = 0; i < mEffectInfos.size(); i++) {
            EffectInfo entity = mEffectInfos.get(i);
            // End is exclusive here, unlike getProgresItem, so an effect ending exactly at the
            // position is not active.
            if (entity.getStartTime() <= mProgress && mProgress < entity.getEndTime()) {
                mPosList.add(i);
                dwTotal++;
                nPosTotal += i;
            } else if (entity.getEndTime() < mProgress) {
                lastIndex = i;
            }
        }
        if (!isSame()) {
            notifyDataSetChanged();
        }
        int index = lastIndex;
        if (dwTotal > 0) {
            index = nPosTotal / dwTotal;
        }

        return index;
    }

    /**
     * Equal sizes plus every old index being present is enough, because the indexes added in
     * setProgress are distinct.
     */
    private boolean isSame() {
        boolean isEqual = false;
        if (mBackup.size() == mPosList.size()) {
            isEqual = true;
            for (int index = 0; index < mBackup.size(); index++) {
                int value = mBackup.get(index);
                if (!contains(mPosList, value)) {
                    isEqual = false;
                    break;
                }
            }
        }
        return isEqual;
    }

    private boolean contains(List<Integer> mPosList, int value) {
        return mPosList.contains(value);
    }

    @Override
    public void onBindViewHolder(EffectsViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        final EffectInfo item = mEffectInfos.get(position);
        holder.mImageView.setImageResource(R.color.colorPrimaryDark);
        if (item.getTag() == null)
            holder.mTvItemName.setText(item.getEffectType().toString());
        else
            holder.mTvItemName.setText(((EffectsTag) item.getTag()).getName());

        holder.mTvItemName.setEnabled(position == lastCheck);
        holder.mImageView.setChecked(position == lastCheck);
        // Uses the same start-inclusive, end-exclusive test as setProgress, so hidden rows are
        // exactly those missing from mPosList.
        if (item.getStartTime() <= mProgress && item.getEndTime() > mProgress) {
            holder.mImageView.setBelong(true);
            holder.mTvItemName.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mImageView.setBelong(false);
            holder.mTvItemName.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public EffectsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sound_layout, parent, false);
        EffectsViewHolder viewHolder = new EffectsViewHolder(view);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return viewHolder;
    }

    public class EffectsViewHolder extends RecyclerView.ViewHolder {
        public ExtTextView mTvItemName;
        public CheckSimpleView mImageView;

        public EffectsViewHolder(View itemView) {
            super(itemView);
            mTvItemName = itemView.findViewById(R.id.tv_item_name);
            mImageView = itemView.findViewById(R.id.ivItemImage);
            mImageView.setIsDrawDots(true);
        }
    }

    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            // Clicking the already checked row does nothing, and the listener is not called again.
            if (lastCheck != position) {
                lastCheck = position;
                notifyDataSetChanged();
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }
}
