/*
 * Shows VIP plan cards from a list of VIPType and tracks one highlighted position, 0 at start.
 * Each bind fills in the name, price, old price and description. It picks the vip_pressed or
 * vip_normal background by comparing the row with mCurrentPosition. When isFirst is set, it also
 * sizes the card to a third of the screen width. A tap reports the plan's price, id and position
 * through ISelectValue. The tap itself does not move the highlight: only setPositionSelect does,
 * and it rebinds every row.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.VIPType;
import com.zenrolin.mycommon.util.ScreenUtils;

import java.util.List;

public class VIPItemAdapter extends RecyclerView.Adapter {

    List<VIPType> data;
    /**
     * Position drawn as selected. It is not checked against the list size, so a value outside
     * 0..size-1 leaves every card unselected.
     */
    private int mCurrentPosition = 0;
    /**
     * When true, every card gets an explicit width of screen width / 3 with 5 dp side margins.
     * When false, the layout's own size is kept.
     */
    private boolean isFirst;

    public VIPItemAdapter(List<VIPType> data, boolean isFirst) {
        this.data = data;
        this.isFirst = isFirst;
    }

    //设置选中
    public void setPositionSelect(int currentPosition) {
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VIPType type = data.get(position);
        // A null entry is skipped, so the row keeps whatever an earlier bind put in its views.
        if (type == null) return;
        View llRootView = holder.itemView.findViewById(R.id.llRootView);
        View llbg = holder.itemView.findViewById(R.id.llbg);
        TextView tvTypeName = holder.itemView.findViewById(R.id.tvTypeName);
        TextView tvNowPrice = holder.itemView.findViewById(R.id.tvNowPrice);
        TextView tvOriginalPrice = holder.itemView.findViewById(R.id.tvOriginalPrice);
        TextView tvLiJian = holder.itemView.findViewById(R.id.tvLiJian);

        if (isFirst) {
            // Example: a getScreenWidth of 1080 gives a 360 px card, and the margins add 5 dp on
            // each side beyond that width. The height fills the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5), 0);
            llRootView.setLayoutParams(layoutParams);

        }
        tvTypeName.setText(type.getName());
        tvNowPrice.setText("" + type.getPrice());
        tvOriginalPrice.setText("" + type.getOldPrice());
        tvLiJian.setText(type.getDescription());
        // Only the background differs between the two states, since both branches set the same
        // text colors.
        if (mCurrentPosition == position) {

            llRootView.setBackgroundResource(R.mipmap.vip_pressed);
            tvTypeName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_C8C8C8));
            tvNowPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        } else {
            llRootView.setBackgroundResource(R.mipmap.vip_normal);
            tvTypeName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_C8C8C8));
            tvNowPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));

        }
        llRootView.setOnClickListener(v -> {


            // The listener is read without a null check, so setISelectValue must be called before
            // the user can tap a card.
            mISelectValue.getSelectValue(type.getPrice(), type.getId(), position);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setISelectValue(ISelectValue iSelectValue) {
        mISelectValue = iSelectValue;
    }

    ISelectValue mISelectValue;

    /**
     * Receives the plan price, the plan id as vipType and the row position as tag.
     */
    public interface ISelectValue {
        void getSelectValue(String price, String vipType, int tag);
    }
}
