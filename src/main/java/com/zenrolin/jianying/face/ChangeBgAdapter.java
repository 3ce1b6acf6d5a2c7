/*
 * Shows four fixed background images in a RecyclerView and reports taps through an
 * ItemClickListener. Only the item at the stored position is drawn as selected. The host has to
 * call setPosition after a tap to move the mark. A tap only reports the tapped position and its
 * image resource.
 */
package com.zenrolin.jianying.face;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * The backgrounds of ReplaceBackgroundActivity; the chosen one is marked.
 */
public class ChangeBgAdapter extends RecyclerView.Adapter<ChangeBgAdapter.Holder> {

    /**
     * Receives the tapped adapter position and the drawable id of the background at that position.
     */
    public interface ItemClickListener {
        void onClick(int position, int bgImg);
    }

    /**
     * Array order is the adapter order: position 0 is R.mipmap.test and position 3 is face_bg_3.
     */
    private final int[] backgrounds = {R.mipmap.test, R.mipmap.face_bg_1, R.mipmap.face_bg_2, R.mipmap.face_bg_3};
    private ItemClickListener listener;
    /** R.mipmap.test, the first, is the screen's background until another is chosen. */
    private int position = 0;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        // Redraws every item, so the old mark is cleared and the new one shown in one pass.
        this.position = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.ivBg.setImageResource(backgrounds[position]);
        // The item's selected state drives how it looks in its selected or unselected state.
        holder.itemView.setSelected(position == this.position);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // Reads the position at tap time instead of the bound one, since a holder can be
                // reused for another row.
                listener.onClick(holder.getAdapterPosition(), backgrounds[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivBg;

        Holder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.ivBg);
        }
    }
}
