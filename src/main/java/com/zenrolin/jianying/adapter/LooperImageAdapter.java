/*
 * Feeds a RecyclerView an effectively endless strip of eight fixed VIP images. It reports
 * Integer.MAX_VALUE items and maps each position back into the image list with a modulo. An
 * ISelectValue callback can be stored with setISelectValue.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

import java.util.ArrayList;
import java.util.List;

public class LooperImageAdapter extends RecyclerView.Adapter {
    List<Integer> data;
    ISelectValue mISelectValue;

    public LooperImageAdapter() {
        // The images cycle in the order they are added here.
        data = new ArrayList<>();
        data.add(R.mipmap.icon_vip_1);
        data.add(R.mipmap.icon_vip_2);
        data.add(R.mipmap.icon_vip_3);
        data.add(R.mipmap.icon_vip_4);
        data.add(R.mipmap.icon_vip_5);
        data.add(R.mipmap.icon_vip_6);
        data.add(R.mipmap.icon_vip_7);
        data.add(R.mipmap.icon_vip_8);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view is looked up on each bind because ItemHolder keeps no references to it.
        ImageView img = holder.itemView.findViewById(R.id.img);
        // the list is endless, so the images repeat in a loop
        img.setImageResource(data.get(position % data.size()));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lopper_img,parent,false));
    }

    public void setISelectValue(ISelectValue ISelectValue) {
        mISelectValue = ISelectValue;
    }

    @Override
    public int getItemCount() {
        // Makes scrolling practically endless; for example, position 10 shows data.get(10 % 8),
        // the third image.
        return Integer.MAX_VALUE;
    }

    public interface ISelectValue {
        /**
         * Callback taking a key, a selected value and a position; setISelectValue stores it.
         */
        void getSelectValue(String key, String selectValue, int position);
    }
    class ItemHolder extends RecyclerView.ViewHolder{
        public ItemHolder(View itemView) {
            super(itemView);

        }
    }
}
