/*
 * Lists material items. Each cover is sized to a fixed 180 dp height while keeping its aspect
 * ratio, video items get a play badge, and an avatar is loaded into a circle view. addAll either
 * replaces or appends the data. onCreateViewHolder creates one ViewClickListener per view and
 * stores it as the view's tag, so onBindViewHolder only updates its position. A tap passes the
 * position and the item to BaseRVAdapter's mOnItemClickListener.
 */
package com.zenrolin.jianying.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.MaterialModel;
import com.zenrolin.mycommon.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BaseRVAdapter<MaterialAdapter.ViewHolder> {
    private String TAG = "AEModeAdapter";

    private LayoutInflater mLayoutInflater;

    private List<MaterialModel> list = new ArrayList<>();

    /**
     * The context is not kept; the inflater is taken from the parent view when the first view is
     * created.
     */
    public MaterialAdapter(Context context) {

    }

    /**
     * With isRefresh true the old items are cleared first, so a null or empty list then leaves the
     * adapter empty; with false the items are appended. Either way the whole list is redrawn.
     */
    public void addAll(List<MaterialModel> list, boolean isRefresh) {
        if (isRefresh) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void recycle() {
        // Clears without notifying, so the view is not redrawn until a later notify.
        list.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.item_matarial, parent, false);
        ViewClickListener viewClickListener = new ViewClickListener();
        view.setOnClickListener(viewClickListener);
        // Storing the listener as the tag lets each rebind reuse it instead of creating a new one.
        view.setTag(viewClickListener);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewClickListener listener = (ViewClickListener) holder.itemView.getTag();
        // Must run on every bind, or a reused view would report the position it was first bound
        // to.
        listener.setPosition(position);
        final MaterialModel info = list.get(position);

        String url;
        // Any path URL containing "mp4" counts as a video: its cover image is shown with the play
        // icon. For any other URL, the path itself is the image.
        if (info.getPathUrl().contains("mp4")) {
            url = info.getCoverImg();
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            url = info.getPathUrl();
            holder.ivPlay.setVisibility(View.GONE);

        }

        RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(info.getAvatar()).placeholder(com.zenrolin.jianying.R.mipmap.icon_head_default);
        builder.into(holder.circle);

        // A divider-colour placeholder shows until the bitmap arrives, so a reused cell does not
        // briefly show the previous item's image.
        holder.ivBg.setImageResource(R.color.colorListDivider);
        CenterCrop q = new CenterCrop();
        // The image is loaded as a raw Bitmap into a SimpleTarget so its size can be read before
        // the view is sized.
        RequestBuilder<Bitmap> asBitmap = Glide.with(holder.itemView.getContext()).asBitmap().load(url).optionalTransform(q);

        asBitmap.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int fixImgHeight = ScreenUtils.dp2px(180);
                // Width follows the bitmap's aspect ratio at the fixed height. If dp2px(180) gives
                // 540 px, an 800x600 bitmap gets 540*800/600 = 720 px; integer division truncates.
                int fixImgWidth = fixImgHeight * width / height;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fixImgWidth, fixImgHeight);
                holder.ivBg.setLayoutParams(layoutParams);
                holder.ivBg.setImageBitmap(bitmap);
                // The avatar is requested again after the cover has been set.
                RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(info.getAvatar()).placeholder(com.zenrolin.jianying.R.mipmap.icon_head_default);
                builder.into(holder.circle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a view is reused only for the same position and
        // onCreateViewHolder runs once per position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        ImageView circle;
        View ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.ivBg);
            circle = itemView.findViewById(R.id.circle);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }

    //item 点击监听
    class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            // lastCheck and position come from BaseItemClickListener; position is the value last
            // set in onBindViewHolder.
            lastCheck = position;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, list.get(position));
            }
        }
    }

}
