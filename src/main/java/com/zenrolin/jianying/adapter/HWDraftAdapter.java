/*
 * Lists drafts from the Huawei video editor UI kit, each with its cover image, its creation date
 * and edit and delete buttons. setData stores the list, onBindViewHolder loads the cover with
 * Glide and formats the date. Taps on the cell or on the edit button go to
 * OnStyleSelectedListener. The delete button goes to OnStyleLongSelectedListener together with the
 * tapped view. Both listeners must be set through their setters before items can be tapped.
 */
package com.zenrolin.jianying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.weight.RoundImage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HWDraftAdapter extends RecyclerView.Adapter<HWDraftAdapter.WorksHolder> {
    private Context context;
    private List<DraftInfo> list;
    /**
     * Holds the item bound most recently; every bind overwrites it.
     */
    private DraftInfo draftInfo;
    private SimpleDateFormat mSimpleDateFormat;
    OnStyleSelectedListener selectedListener;
    OnStyleLongSelectedListener longSelectedListener;

    public HWDraftAdapter(Context mContext) {
        this.context = mContext;
        // Day-level pattern: only the year, month and day of the creation time are shown.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public void setData(List<DraftInfo> list) {
        // Does not notify the view, so the caller must refresh the adapter after replacing the
        // list.
        this.list = list;
    }

    @Override
    public WorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_draft_itme, parent, false);
        WorksHolder mVH = new WorksHolder(view);
        return mVH;
    }

    @Override
    public void onBindViewHolder(WorksHolder holder, int position) {

        draftInfo = list.get(position);
        Glide.with(context).load(list.get(position).getDraftCoverPath()).into(holder.mWorkimage);
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds, so
        // getDraftCreateTime must return one of these.
        String mMediaCreateTime = mSimpleDateFormat.format(draftInfo.getDraftCreateTime());
        // The formatted date is appended after a fixed label prefix.
        holder.mTime.setText("\u5236\u4f5c\u65f6\u95f4\uff1a" + mMediaCreateTime);
        holder.itemView.setOnClickListener(view -> {
            // The listener is used without a null check, so setSelectedListener must have been
            // called before the list can be tapped.
            selectedListener.onStyleSelected(position);

        });
        // The edit button reports the same event as a tap on the whole cell.
        holder.edit.setOnClickListener(view -> {
            selectedListener.onStyleSelected(position);

        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the interface name, this fires on a normal click of the delete button
                // and passes the clicked view along with the position.
                longSelectedListener.onStyleLongSelected(v, position);


            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero items until setData supplies a list.
        return list == null ? 0 : list.size();
    }

    public interface OnStyleSelectedListener {
        public void onStyleSelected(int position);
    }

    public interface OnStyleLongSelectedListener {
        public void onStyleLongSelected(View view, int position);
    }

    class WorksHolder extends RecyclerView.ViewHolder {

        View delete;
        View edit;

        RoundImage mWorkimage;
        private final TextView mTime;

        public WorksHolder(View itemview) {
            super(itemview);
            mWorkimage = (RoundImage) itemview.findViewById(R.id.works_item_image);
            mTime = (TextView) itemview.findViewById(R.id.time);
            delete = itemview.findViewById(R.id.tvDelete);
            edit = itemview.findViewById(R.id.tvEdt);

        }

    }

    public void setSelectedListener(OnStyleSelectedListener mStyleSelectedListener) {
        this.selectedListener = mStyleSelectedListener;
    }

    public void setLongSelectedListener(OnStyleLongSelectedListener mStyleLongSelectedListener) {
        this.longSelectedListener = mStyleLongSelectedListener;
    }

}
