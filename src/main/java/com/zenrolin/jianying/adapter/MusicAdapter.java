/*
 * Shows music entries with cover, title and duration, and lets the user preview or save each
 * track. addAll replaces or appends the list. Each bound row connects its play button to the
 * BaseRVAdapter item listener with the track path. The save button opens the VIP popup for non-VIP
 * users and otherwise starts a download of the track. Row taps only record the position in
 * lastCheck, through a ViewClickListener kept as the view's tag.
 */
package com.zenrolin.jianying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.yanjingtp.utils.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.MusicBean;
import com.zenrolin.jianying.utils.DownloadCall;
import com.zenrolin.jianying.utils.DownloadStreamThread;
import com.zenrolin.jianying.weight.VipDialog;
import com.zenrolin.mycommon.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseRVAdapter<MusicAdapter.ViewHolder> {
    private String TAG = "AEModeAdapter";

    private LayoutInflater mLayoutInflater;

    private List<MusicBean> list = new ArrayList<>();

    /**
     * The context is not stored; the inflater comes from the parent view.
     */
    public MusicAdapter(Context context) {

    }

    /**
     * With isRefresh true the old items are dropped first, so a null or empty list then leaves the
     * adapter empty. Any call redraws the whole list.
     */
    public void addAll(List<MusicBean> list, boolean isRefresh) {
        if (isRefresh) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void recycle() {
        list.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.item_music, parent, false);
        ViewClickListener viewClickListener = new ViewClickListener();
        view.setOnClickListener(viewClickListener);
        view.setTag(viewClickListener);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewClickListener listener = (ViewClickListener) holder.itemView.getTag();
        // Updated on every bind so a reused view reports its current position.
        listener.setPosition(position);
        final MusicBean info = list.get(position);

        String url = info.getImg();
        // The placeholder colour is set first, so a reused row does not show the previous cover
        // while Glide loads.
        holder.ivBg.setImageResource(R.color.colorListDivider);
        holder.tvTitle.setText(info.getName());
        holder.tvTime.setText(info.getTimeLength());
        // Corners are rounded by 10 px, and the default head icon shows until the cover loads.
        Glide.with(holder.itemView.getContext()).load(url).optionalTransform(new RoundedCorners(10)).placeholder(R.mipmap.icon_head_default).into(holder.ivBg);

        holder.ivPlay.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The item listener receives the track path rather than the MusicBean, so it must
                // expect a String.
                mOnItemClickListener.onItemClick(position, info.getPath());
            }
        });
        holder.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saving is for VIP users only
                if (!UserManager.getInstance().isVip()) {
                    XPopup.Builder builder = new XPopup.Builder(v.getContext());
                    PopupAnimation[] data = PopupAnimation.values();
                    PopupAnimation animation = data[0];
                    VipDialog popView = new VipDialog(v.getContext());
                    builder.popupAnimation(animation)
                            .autoOpenSoftInput(true)
                            .asCustom(popView)
                            .show();
                    // Returning here means a non-VIP user never reaches the download.
                    return;

                }

                // The target is <EXTERNAL_STORAGE>/music/<current millis>.mp3, so each save gets a
                // new name; a save at millis 1000 goes to .../music/1000.mp3.
                String path = System.getenv("EXTERNAL_STORAGE") + "/music/"+System.currentTimeMillis()+".mp3";
                DownloadCall downloadCall = new DownloadCall() {
                    @Override
                    public void suc() {
                        // Shows a fixed confirmation message when the download reports success.
                        ToastUtil.INSTANCE.show(v.getContext(), "\u5df2\u4fdd\u5b58\u5230\u672c\u5730");
                    }
                };
                DownloadStreamThread downloadThread = new DownloadStreamThread(info.getPath(), path,downloadCall
                );
                // The click handler returns after start(); success is reported only through the
                // DownloadCall.
                downloadThread.start();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A unique view type per position means each row's view is reused only for that same
        // position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvTime;
        ImageView ivPlay;

        TextView tvSave;

        ViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.cover);
            tvTitle = itemView.findViewById(com.meijpic.qingce.R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivPlay = itemView.findViewById(R.id.ivPlayStatus);
            tvSave = itemView.findViewById(R.id.tvSave);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            // Row taps only record the position; unlike the play button, they do not call the
            // shared item listener.
            lastCheck = position;
        }
    }

}
