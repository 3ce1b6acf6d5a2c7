/*
 * Shows a grid of effects that may be local or still need downloading, marks one as checked, and
 * shows download progress on it. A tap either applies an effect already on disk, reports one of
 * two built-in time effects directly, or starts a download keyed by row index. A finished download
 * is unzipped, then registered with EffectManager and reported through OnCallBack. Freeze effects
 * first take a snapshot of the player's current frame on a pool thread, then post back through
 * mHandler before registering. lastCheck and download_progress are shared: only the checked row
 * draws the progress value, and every other row draws 100.
 */
package com.dalrivio.publik.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.R;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.EffectManager;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线特效适配器
 */
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectsHolder> {
    public OnCallBack mCallback;
    public ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    public Context mContext;
    public int mColorNormal;
    public int mColorSelected;
    /**
     * Active downloads keyed by row index; an entry blocks a second download for that row until
     * its listener removes it.
     */
    public SparseArray<DownLoadUtils> mDownloading = null;
    /**
     * A single value for the whole adapter, drawn only on the checked row: 100 means complete, and
     * 0 is set after a failure.
     */
    public int download_progress = 100;

    public EffectsDataAdapter(Context context) {
        mContext = context;
        Resources resources = context.getResources();
        mColorNormal = resources.getColor(R.color.transparent_white);
        mColorSelected = resources.getColor(R.color.vepub_main_press_color);
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position, List<Object> payloads) {
        // Payload binds only refresh the check state and progress. "check" comes from clicks, and
        // the row's index as text comes from setDownProgress; any other payload leaves the row
        // unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            String str = (String) payloads.get(0);
            if ("check".equals(str)) {
                updateCheckProgress(holder, position);
            } else if (String.valueOf(position).equals(str)) {
                updateCheckProgress(holder, position);
            }
        }
    }

    public void addAll(ArrayList<EffectFilterInfo> effectInfos, int checked) {
        mEffectList.clear();
        if (effectInfos != null && effectInfos.size() > 0) {
            mEffectList.addAll(effectInfos);
        }
        this.lastCheck = checked;
        // Reset so the newly checked row does not show a leftover partial download.
        download_progress = 100;
        notifyDataSetChanged();
    }

    public EffectFilterInfo getItem(int index) {
        return index >= 0 && index <= getItemCount() - 1 ? mEffectList.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public void setCallback(OnCallBack callback) {
        mCallback = callback;
    }

    @Override
    public EffectsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effect_item, parent, false);
        EffectsHolder evh = new EffectsHolder(view);
        ViewClickListener listener = new ViewClickListener();
        // Only the image receives clicks. The listener is kept in the holder so each bind can
        // update its position.
        evh.mImageView.setOnClickListener(listener);
        evh.setTAG(listener);
        return evh;
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position) {
        final EffectFilterInfo item = mEffectList.get(position);
        ViewClickListener listener = (ViewClickListener) holder.getTAG();
        listener.setPosition(position);
        holder.mText.setText(item.getName());
        if (mContext.getString(R.string.effcet_time).equals(item.getType())) {
            // For time-type items the cover string is parsed as an integer and passed to the
            // integer overload; a non-numeric cover throws NumberFormatException.
            GlideUtils.setCover(holder.mImageView, Integer.parseInt(item.getCover()));
        } else {
            GlideUtils.setCover(holder.mImageView, item.getCover());
        }
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
            holder.mImageView.setChecked(true);
        } else {
            holder.mText.setTextColor(mColorNormal);
            holder.mImageView.setChecked(false);
        }
        updateCheckProgress(holder, position);
    }

    /**
     * Matches only these two exact type names, covering both display languages; a null type
     * throws.
     */
    public static final boolean isFreeze(String type) {
        boolean result = false;
        if (type.equals("定格") || type.equals("Freeze-Frame")) {
            result = true;
        }
        return result;
    }

    /**
     * Created with the default constructor, so it is tied to the looper of the thread that builds
     * the adapter. It is used only to post thumbnail results back to that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on a pool thread and calls back on that same thread, so callers post UI work through
     * mHandler. The path is null if the snapshot fails.
     */
    private void creatThumb(final IThumbCallBack callBack) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                VirtualVideo vv = mCallback.getThumbVirtualVideo();
                // Clamps the snapshot time to between 0.1 s and 0.05 s before the end, e.g.
                // duration 10 and position 12 give 9.95.
                float timelineroot = Math.max(0.1f, Math.min(mCallback.getPlayer().getDuration() - 0.05f
                        , mCallback.getPlayer().getCurrentPosition()));
                float ratio;
                try {
                    ratio = mCallback.getPlayer().getVideoWidth() / (mCallback.getPlayer().getVideoHeight() + 0.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                    ratio = 1.0f;
                }

                int width = BaseSdkEntry.getSdkService().getExportConfig().getVideoMinSide();
                // With min side 720, a 0.5625 portrait ratio gives 405×720, while a 1.777
                // landscape ratio keeps width 720 and gives height 405.
                if (!(ratio > 1f)) {
                    width = (int) (width * ratio);
                }
                int height = (int) (width / ratio);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                boolean result = vv.getSnapshot(mContext, timelineroot, bitmap, true);
                String filePath = null;
                if (result) {
                    filePath = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
                    BitmapUtils.saveBitmapToFile(bitmap, filePath);
                }
                bitmap.recycle();
                callBack.onSuccess(filePath);
            }
        });
    }

    private String getDstPath(String filePath) {
        // Hashing the source URL gives each remote file one fixed local name.
        return PathUtils.getFilterPath() + "/" + MD5.getMD5(filePath);
    }

    private void down(final Context context, final int index, final EffectFilterInfo info) {
        if (mDownloading == null) {
            mDownloading = new SparseArray<>();
        }
        // The row index doubles as the download id, returned as mid in every listener callback.
        if (mDownloading.get(index) == null) {
            DownLoadUtils downLoadUtils = new DownLoadUtils(context, index, info.getFile(), getDstPath(info.getFile()));
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onProgress(final long mid, final int progress) {
                    setDownProgress((int) mid, progress);
                }

                /**
                 * 解压到以文件 hashCode 命名的目录
                 *
                 * @param mid     列表下标
                 * @param xmlFile 文件路径
                 */
                @Override
                public void Finished(final long mid, String xmlFile) {
                    // The entry is removed first so the row can be downloaded again even if
                    // unzipping fails.
                    if (null != mDownloading) {
                        mDownloading.remove((int) mid);
                    }

                    // Requires mContext to be an Activity; nothing is applied after it is
                    // destroyed.
                    if (!((Activity) mContext).isDestroyed()) {
                        try {
                            // The archive is unpacked into a folder named after the hash code of
                            // the downloaded file's path, and xmlFile becomes the unpacked path.
                            xmlFile = FileUtils.unzip(xmlFile, new File(PathUtils.getFilterPath(),
                                    String.valueOf(xmlFile.hashCode())).getAbsolutePath());

                            final int index = (int) mid;
                            // Re-read by index because the list may have been replaced during the
                            // download, in which case getItem returns null and nothing is
                            // registered.
                            final EffectFilterInfo item = getItem(index);
                            if (null != item) {
                                item.setLocalPath(xmlFile);
                                if (isFreeze(item.getType())) {
                                    creatThumb(new IThumbCallBack() {
                                        @Override
                                        public void onSuccess(final String path) {
                                            if (!((Activity) mContext).isDestroyed()) {
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        registerFilter(item, mid, index, path, true);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    registerFilter(item, mid, index, null, true);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            setDownFailed((int) mid);
                        }
                    }
                }

                @Override
                public void onFailed(final long mid, final int code) {
                    int index = (int) mid;
                    setDownFailed(index);
                    if (code == -1) {
                        Utils.autoToastNomal(context, R.string.please_check_network);
                    }
                    if (null != mDownloading) {
                        mDownloading.remove(index);
                    }
                }

                @Override
                public void Canceled(final long mId) {
                    Log.e(TAG, "Canceled: xxx" + mId);
                    int index = (int) mId;
                    setDownFailed(index);
                    if (null != mDownloading) {
                        mDownloading.remove(index);
                    }
                }
            });
            mDownloading.put(index, downLoadUtils);
        } else {
            Log.e(TAG, "download " + info.getFile() + "  is mDownloading");
        }
    }

    /**
     * The order is: initialise EffectManager with the item, player and thumbnail, register the
     * file, persist the item only for fresh downloads, then mark the row done and report the path.
     * Local reapplication passes false, so the database is not written again.
     */
    private void registerFilter(EffectFilterInfo item, long mid, int index, String path, boolean boo) {
        EffectManager.getInstance().init(mContext, item, mCallback.getPlayer(), path);
        EffectManager.getInstance().add(item.getFile(), item.getCoreFilterId());
        if (boo) {
            EffectData.getInstance().replace(item);
        }
        EffectManager.getInstance().setFilterList(mEffectList);
        setDownEnd(index);
        mCallback.onItemClick(index, path);
    }

    private void setDownProgress(int mid, int progress) {
        // Moves the check to the downloading row so updateCheckProgress draws the progress there.
        // The payload is the index as text, which the payload bind matches against its position.
        lastCheck = mid;
        this.download_progress = progress;
        notifyItemRangeChanged(mid, 1, String.valueOf(mid));
    }

    private void setDownEnd(int index) {
        lastCheck = index;
        download_progress = 100;
        notifyDataSetChanged();
    }

    private void setDownFailed(int index) {
        lastCheck = index;
        download_progress = 0;
        notifyDataSetChanged();
        Utils.autoToastNomal(mContext, R.string.please_check_network);
    }

    /**
     * Sets colour and check state along with progress, so a payload bind stays in line with a full
     * bind.
     */
    private void updateCheckProgress(EffectsHolder holder, int position) {
        if (position == lastCheck) {
            holder.mImageView.setProgress(download_progress);
            holder.mImageView.setChecked(true);
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mImageView.setProgress(100);
            holder.mImageView.setChecked(false);
            holder.mText.setTextColor(mColorNormal);
        }
    }

    public interface OnCallBack {
        void onItemClick(int index, String path);

        VirtualVideo getThumbVirtualVideo();

        VirtualVideoView getPlayer();
    }

    public interface IThumbCallBack {
        void onSuccess(String path);
    }

    public class EffectsHolder extends RecyclerView.ViewHolder {
        public TextView mText;
        public ExtRoundRectSimpleDraweeView mImageView;
        /**
         * Holds the row's ViewClickListener, set once at creation and given a new position on each
         * bind.
         */
        public Object mTAG;

        public EffectsHolder(final View itemView) {
            super(itemView);
            mText = (TextView) Utils.$(itemView, R.id.tvItemCaption);
            mImageView = (ExtRoundRectSimpleDraweeView) Utils.$(itemView, R.id.ivItemImage);
        }

        public Object getTAG() {
            return mTAG;
        }

        public void setTAG(Object TAG) {
            mTAG = TAG;
        }
    }

    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(final View v) {
            // A repeat tap on the checked row is ignored unless enableRepeatClick is set.
            if (lastCheck == position && !enableRepeatClick) {
                return;
            }
            int lastIndex = lastCheck;
            lastCheck = position;
            // Only the old and new rows are refreshed, using the "check" payload, so images are
            // not reloaded.
            notifyItemChanged(lastIndex, "check");
            notifyItemChanged(position, "check");

            final EffectFilterInfo info = getItem(position);
            // Already on disk: freeze effects still need a fresh frame snapshot, and other effects
            // are reported with a null path.
            if (FileUtils.isExist(info.getLocalPath())) {
                if (isFreeze(info.getType())) {
                    creatThumb(new IThumbCallBack() {
                        @TargetApi(17)
                        @Override
                        public void onSuccess(final String path) {
                            if (!((Activity) mContext).isDestroyed()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        registerFilter(info, 0, position, path, false);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    mCallback.onItemClick(position, null);
                }
            } else {
                // These two time effects are recognised by their localised names and reported
                // without downloading.
                if (info.getName().equals(mContext.getString(R.string.effect_time_slow))
                        || info.getName().equals(mContext.getString(R.string.effect_time_repeat))) {
                    mCallback.onItemClick(position, null);
                } else {
                    down(v.getContext(), position, info);
                }
            }
        }
    }
}
