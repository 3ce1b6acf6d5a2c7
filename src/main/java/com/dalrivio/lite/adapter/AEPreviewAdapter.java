/*
 * Binds a list of AE template entries to preview cards, each with a scaled cover, a title and a
 * button whose click hands the template to the registered item listener. The isRecordAE flag picks
 * one of two display modes. Record mode shows only the cover and title. The other mode also lists
 * how many text, image and video slots the template needs, and starts a repeating fade on an arrow
 * image. onCreateViewHolder stores a click listener on each row's tag, and onBindViewHolder
 * refreshes that listener's position and holder so a recycled row reports the template it now
 * shows.
 */
package com.dalrivio.lite.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.dalrivio.lite.R;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.List;

/**
 * @desc :AE预览列表适配器
 */

public class AEPreviewAdapter extends BaseRVAdapter<AEPreviewAdapter.ViewHolder> {
    public String TAG = "AEModeAdapter";

    /**
     * 数据列表
     */
    public List<AETemplateInfo> list;
    public boolean isRecordAE = false;
    /**
     * Needed in non-record mode: initInfo uses it to end the blink loop once the activity is
     * finishing and to run the animation on the UI thread, so it must be set before such rows
     * bind.
     */
    public Activity activity;

    public AEPreviewAdapter(List<AETemplateInfo> list, Context context) {
        this.list = list;
    }

    /**
     * Returns null when position is at or past the end instead of throwing, and onBindViewHolder
     * skips binding in that case.
     */
    public AETemplateInfo getItem(int position) {
        if (list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    public void setRecordAE(boolean isRecord) {
        isRecordAE = isRecord;
    }

    /**
     * Replaces the entry by removing it and inserting at the same index, so the size is unchanged.
     * An out-of-range position is ignored, and nothing is notified here, so the caller must
     * refresh the row.
     */
    public void updateItem(int position, AETemplateInfo vecutInfo) {
        if (position < list.size()) {
            list.remove(position);
            list.add(position, vecutInfo);
        }
    }

    public LayoutInflater mLayoutInflater;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are recycled, so the listener stored on the tag gets the current position and
        // holder on every bind, and a click then reports the item shown now.
        ViewClickListener viewClickListener = (ViewClickListener) holder.itemView.getTag();
        viewClickListener.setPosition(position);
        viewClickListener.setViewHolder(holder);
        AETemplateInfo info = getItem(position);
        if (info != null) {
            holder.previewFrame.setAspectRatio(info.getCoverAsp());
            if (isRecordAE) {
                // The cover is requested at 60% of the template's cover size, for example 1000x600
                // loads at 600x360, with fractions truncated by the int cast.
                GlideUtils.setCover(holder.mImageView, info.getIconPath(), false,
                        (int) (0.6f * info.getCoverWidth()), (int) (0.6f * info.getCoverHeight()), 1);
                holder.tvAETitle.setText(info.getName());//模板名称
                holder.mSwBox.setVisibility(View.GONE);
                holder.btnPreview.setText(R.string.veliteuisdk_same_style);
                holder.aeTvTips.setVisibility(View.GONE);
            } else {
                // The tip text is made visible again because a recycled holder may have been
                // hidden by an earlier record-mode bind.
                holder.initInfo(activity, info);
                holder.aeTvTips.setVisibility(View.VISIBLE);
                holder.btnPreview.setText(R.string.veliteuisdk_one_key_make);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == mLayoutInflater) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View rowView = mLayoutInflater.inflate(R.layout.veliteuisdk_item_ae_holder_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(rowView);
        ViewClickListener viewListener = new ViewClickListener();
        viewHolder.btnPreview.setOnClickListener(viewListener);
        rowView.setTag(viewListener);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public PreviewFrameLayout previewFrame;
        public ExtExoPlayerView mExoPlayerView;
        public TextView tvAETitle;
        public TextView tvAEMedia;
        public Switch mSwBox;
        public Button btnPreview;
        public TextView aeTvTips;
        public ImageView ivUp;
        /**
         * Created on the thread that builds the holder and tied to its looper. It carries the
         * repeating fade scheduled by initInfo.
         */
        public Handler handler = new Handler();//驱动闪烁动画

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) Utils.$(itemView, R.id.ivItemImage);
            previewFrame = (PreviewFrameLayout) Utils.$(itemView, R.id.previewFrame);
            mExoPlayerView = (ExtExoPlayerView) Utils.$(itemView, R.id.exoPlayer);
            tvAETitle = (TextView) Utils.$(itemView, R.id.aeTvTitle);
            tvAEMedia = (TextView) Utils.$(itemView, R.id.aeMedia);
            mSwBox = (Switch) Utils.$(itemView, R.id.swAERepeat);
            btnPreview = (Button) Utils.$(itemView, R.id.btnPreview);
            aeTvTips = (TextView) Utils.$(itemView, R.id.aeTvTips);
            ivUp = (ImageView) Utils.$(itemView, R.id.ivUp);
        }

        /**
         * 是否可重复使用该资源文件替换
         *
         * @param info 需要评估的对象
         * @return true 代表可以重复使用 false 需要用户根据提示去重新编辑替换当前 ae特效
         */
        private boolean isEnableRepeat(AETemplateInfo info) {
            boolean b = true;
            if (info.getVideoNum() != 0 || info.getTextNum() != 0) {
                b = false;
            }
            return b;
        }

        public void initInfo(Activity act, final AETemplateInfo info) {
            GlideUtils.setCover(mImageView, info.getIconPath(), false,
                    (int) (0.6f * info.getCoverWidth()), (int) (0.6f * info.getCoverHeight()), 2);
            tvAETitle.setText(info.getName());//模板名称
            //显示信息（单独代码调用，不引用aeMedia文件，避免升级、覆盖后修改）
            StringBuffer sbuffer = new StringBuffer();
            Resources res = itemView.getContext().getResources();
            // Only lines that are actually added get a number. With 2 texts, no pictures and 1
            // video, the text line is "1." and the video line is "2.".
            int i = 1;
            if (info.getTextNum() > 0) {//文字数量
                sbuffer.append(i + ". " + res.getString(R.string.veliteuisdk_ae_media_word, info.getTextNum()) + " \n");
                i++;
            }
            if (info.getPicNum() > 0) {//图片数量
                sbuffer.append(i + ". " + res.getString(R.string.veliteuisdk_ae_media_image, info.getPicNum()) + " \n");
                i++;
            }
            if (info.getVideoNum() > 0) {//视频数量
                sbuffer.append(i + ". " + res.getString(R.string.veliteuisdk_ae_mode_media, info.getVideoNum()) + " \n");
            }
            tvAEMedia.setText(sbuffer.toString());
            //设置闪烁效果
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // When the activity is finishing, the runnable returns without reposting
                    // itself, which ends the loop.
                    if (act.isFinishing()) {
                        return;
                    }
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Alpha goes 1 to 0 to 1 over 2000 ms, the same as the repost delay,
                            // so the fades run back to back.
                            ObjectAnimator
                                    .ofFloat(ivUp, "alpha", 1.0f, 0.0f, 1.0f)
                                    .setDuration(2000)
                                    .start();
                        }
                    });
                    handler.postDelayed(this, 2000);
                }
            };
            // Clears any loop left from an earlier bind of this holder before posting, so
            // rebinding never stacks several blink loops on one handler.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(r, 2000);
        }
    }

    public class ViewClickListener extends BaseItemClickListener {
        public ViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            lastCheck = position;
            if (null != mOnItemClickListener) {
                AETemplateInfo info = getItem(position);
                // The switch state is copied onto the template just before dispatch, so the
                // listener sees the current toggle. In record mode the state of the hidden switch
                // is still read.
                info.setEnableRepeat(mViewHolder.mSwBox.isChecked());//是否重复使用媒体文件替换当前AE特效中的资源
                mOnItemClickListener.onItemClick(position, info);
            }
        }

        public void setViewHolder(ViewHolder holder) {
            mViewHolder = holder;
        }
    }
}
