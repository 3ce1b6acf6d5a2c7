/*
 * Lists background choices (IStyle) with a cover image, a name and a checked state tied to
 * lastCheck. startDown downloads a remote background to a local file and hands the item to the
 * click listener once it has a local path. Positions being downloaded are tracked in
 * mDownPosition, which is capped at MAX_DOWN. Every start and end of a download triggers a full
 * rebind.
 */
package com.dalrivio.lite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.lite.R;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能抠图背景
 */
public class MattingBgAdapter extends BaseRVAdapter<MattingBgAdapter.ImageHolder> {
    public static final int TYPE_CANVAS = 1;
    public static final int TYPE_PICTURE_ASSET = 2;
    public Context mContext;
    public ArrayList<IStyle> mList = new ArrayList<>();
    /**
     * Positions are stored as Strings so that remove(String) removes by value; on a List<Integer>,
     * remove(int) would remove by index instead.
     */
    public ArrayList<String> mDownPosition = new ArrayList<>();

    /**
     * Holds TYPE_CANVAS or TYPE_PICTURE_ASSET and is set through setShowType.
     */
    public int mShowType = TYPE_CANVAS;

    public MattingBgAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list position is the download key, so callbacks can cast the long key back to the
     * position.
     */
    private void downFile(final int key, String path, String localAbsPath) {
        DownLoadUtils optUtil = new DownLoadUtils(mContext, key, path, localAbsPath);
        optUtil.setConfig(0L, 50, 100);
        optUtil.DownFile(new IDownListener() {

            @Override
            public void onProgress(long key, int progress) {

            }

            @Override
            public void Finished(long key, String msg) {
                // The finished message is taken as the downloaded file's local path.
                downFinished((int) key, msg);
            }

            @Override
            public void onFailed(long key, int error) {
                endDown((int) key);
            }

            @Override
            public void Canceled(long key) {
                endDown((int) key);
            }
        });
    }

    /**
     * Range-checks the key because addAll may have replaced the list during the download. The
     * listener fires only if the item is still selected, and the position is cleared either way.
     */
    private void downFinished(int key, String path) {
        if (key >= 0 && key < mList.size()) {
            IStyle sticker = getItem(key);
            sticker.setLocalPath(path);
            if (lastCheck == key) {
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(key, sticker);
                }
            }
            endDown(key);
        } else {
            endDown(key);
        }
    }

    private void endDown(int position) {
        mDownPosition.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    public static final int MAX_DOWN = 10;

    /**
     * Shows a toast when there is no network but still continues. Duplicate, out-of-range and
     * over-cap requests return before anything is marked.
     */
    public void startDown(int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNomal(mContext, R.string.please_check_network);
        }
        if (mDownPosition.contains(String.valueOf(position)) || position < 0 || position >= mList.size())
            return;
        if (mDownPosition.size() >= MAX_DOWN) {
            return;
        }
        mDownPosition.add(String.valueOf(position));
        notifyDataSetChanged();
        IStyle temp = getItem(position);
        // Unreachable for a valid position unless the list holds a null entry, which leaves the
        // position marked as downloading.
        if (temp == null)
            return;
        if (TextUtils.isEmpty(temp.getLocalPath())) {
            // The file name is the MD5 of the remote path, so the same URL always maps to the same
            // local file.
            String localPath = PathUtils.getBackgroundPath(MD5.getMD5(temp.getGlidePath()));
            downFile(position, temp.getGlidePath(), localPath);
        } else {
            // Items that already have a local file are delivered at once and never count as
            // downloading.
            mOnItemClickListener.onItemClick(position, temp);
            endDown(position);
        }
    }

    private IStyle getItem(int index) {
        return mList.get(index);
    }

    @Override
    public MattingBgAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_matting_bg_layout, parent, false);
        ViewClickListener viewClickListener = new ViewClickListener();
        view.setOnClickListener(viewClickListener);
        view.setTag(viewClickListener);
        return new MattingBgAdapter.ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(MattingBgAdapter.ImageHolder holder, final int position) {
        ((MattingBgAdapter.ViewClickListener) holder.itemView.getTag()).setPosition(position);
        if (position == lastCheck) {
            holder.mImage.setChecked(true);
            holder.mName.setSelected(true);
        } else {
            holder.mImage.setChecked(false);
            holder.mName.setSelected(false);
        }
        IStyle info = getItem(position);
        // A non-zero drawable id takes priority over the cover path.
        if (info.getDrawableId() != 0) {
            GlideUtils.setCover(holder.mImage, info.getDrawableId());
        } else {
            GlideUtils.setCover(holder.mImage, info.getCover());
        }
        holder.mName.setText(info.getName());
    }


    @Override
    public void onBindViewHolder(ImageHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setCheck(int check) {
        lastCheck = check;
        notifyDataSetChanged();
    }

    /**
     * Forgets tracked positions and force-cancels downloads, and each cancel callback then rebinds
     * through endDown.
     */
    public void closeDown() {
        mDownPosition.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Replaces the contents, and a null or empty list leaves the adapter empty. check becomes the
     * selected position.
     */
    public void addAll(ArrayList<IStyle> list, int check) {
        mList.clear();
        if (list != null && list.size() > 0)
            mList.addAll(list);
        lastCheck = check;
        notifyDataSetChanged();
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }


    public class ViewClickListener extends BaseItemClickListener {

        @Override
        public void onClick(View view) {
            // A repeat tap on the selected row is ignored, except position 0, which always
            // notifies again.
            if (lastCheck != position || position == 0) {
                lastCheck = position;
                mOnItemClickListener.onItemClick(position, getItem(position));
                notifyDataSetChanged();
            }
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView mImage;
        public TextView mName;

        public ImageHolder(View itemView) {
            super(itemView);
            mImage = (ExtRoundRectSimpleDraweeView) itemView.findViewById(R.id.sdv_src);
            mName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
