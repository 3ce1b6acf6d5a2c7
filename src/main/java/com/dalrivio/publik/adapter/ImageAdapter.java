/*
 * Shows the canvas panel's style pictures as a row of square image cells, one of which carries a
 * checked frame. addAll replaces the tail of the list, binding draws a picture from a drawable
 * resource or else loads the style's cover, and a tap moves the check to that cell and reports its
 * position and style to the click listener.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;

/** The canvas panel's style pictures: none, the album, then the pictures; one is checked. */
public class ImageAdapter extends BaseRVAdapter<ImageAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<IStyle> mList = new ArrayList<>();

    public ImageAdapter(Context context) {
        mContext = context;
    }

    /** Puts list's items from fromIndex on in place of this adapter's items from there. */
    public void addAll(ArrayList<IStyle> list, int fromIndex) {
        while (mList.size() > fromIndex) mList.remove(mList.size() - 1);
        // The first fromIndex items stay as they were; e.g. with 5 items, fromIndex 2 and a 4-item
        // list, items 0 and 1 stay and list items 2 and 3 follow, giving 4.
        for (int i = fromIndex; i < list.size(); i++) mList.add(list.get(i));
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the frame leaves the old cell and appears on the new one.
     */
    public void setCheck(int index) {
        lastCheck = index;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // Each cell is a 56 dp square whose picture is cropped to fill it.
        int size = CoreUtils.dpToPixel(56);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(4, 4, 4, 4);
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IStyle style = mList.get(position);
        ImageView view = (ImageView) holder.itemView;
        // A non-zero drawable id wins; only styles without one load their cover through
        // GlideUtils.
        if (style.getDrawableId() != 0) {
            view.setImageResource(style.getDrawableId());
        } else {
            GlideUtils.setCover(view, style.getCover());
        }
        // Background resource 0 clears the frame, needed because a reused cell may still show it
        // from an earlier row.
        view.setBackgroundResource(position == lastCheck ? R.drawable.editor_checked_bg : 0);
        view.setOnClickListener(v -> {
            // Reads the holder's current position at tap time rather than the position it was
            // bound with.
            int p = holder.getAdapterPosition();
            setCheck(p);
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(p, mList.get(p));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
