/*
 * Shows a grid of picked image paths plus one add tile, with an empty string in the data list as
 * the add marker. The constructor appends that marker. Binding shows the add button for the marker
 * and a thumbnail with a delete icon for every other entry. Delete removes an entry and puts the
 * marker back if it is gone. Taps on the add button go to an OnAddPicturesListener, and this
 * adapter itself never adds entries other than the marker.
 */
package com.zenrolin.jianying.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.uploadfile.OnAddPicturesListener;
import com.zenrolin.mycommon.base.BaseAdapter;
import com.zenrolin.mycommon.base.BaseViewHolder;

import java.util.List;

public class UploadImgAdapter extends BaseAdapter<String, BaseViewHolder> {
    Context context;

    public UploadImgAdapter(Context context, List<String> data) {
        super(data);
        this.context = context;

        // Puts the add-tile marker at the end, so an empty input list still shows one add tile.
        getData().add("");
    }

    OnAddPicturesListener listener;

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindBaseViewHolder(BaseViewHolder holder, int position) {
        ImageView iv_thum = holder.getView(R.id.iv_thum);
        View flImg = holder.getView(R.id.flImg);
        ImageView ivDelete = holder.getView(R.id.ivDelete);
        ImageView iv_add = holder.getView(R.id.iv_add);
        // The empty string marks the add tile, and any other value is treated as an image path.
        if (getData().get(position).equals("")) {
            flImg.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
        } else {
            flImg.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
        }
        Glide.with(holder.itemView.getContext()).load(getData().get(position)).into(iv_thum);
        iv_thum.setOnClickListener(new PicturesClickListener(position));
        iv_add.setOnClickListener(new PicturesClickListener(position));
        ivDelete.setOnClickListener(v -> {
            // Example: with [a, b, ""], deleting a gives [b, ""]. The marker is re-added only when
            // it is missing, so this path never leaves two markers.
            getData().remove(position);
            if (!getData().contains(""))
                getData().add("");
            notifyDataSetChanged();
        });
    }

    public void setOnAddPicturesListener(OnAddPicturesListener listener) {
        this.listener = listener;
    }

    private class PicturesClickListener implements View.OnClickListener {
        int position;

        public PicturesClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The view id picks the action, and R.id.iv_add calls onAdd when a listener is set.
            switch (view.getId()) {
                case R.id.iv_add:
                    if (listener != null)
                        listener.onAdd();
                    break;
            }
        }
    }

    @Override
    protected int getItemViewLayoutResId(int viewType) {
        return R.layout.item_push_image;
    }
}
