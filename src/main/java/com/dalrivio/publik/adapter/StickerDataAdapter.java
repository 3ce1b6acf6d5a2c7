/*
 * Shows a list of StyleInfo entries in a RecyclerView, tracks one selected row and downloads and
 * installs a style's zip package. Clicking a row updates the selection and reports to the item
 * click listener. onDown starts a download and records it in maps, keyed by pid. Download
 * callbacks update that entry and refresh only the row's progress bar through the PROGRESS
 * payload. When a download ends, the zip is unpacked, config.json is read on a pool thread, the
 * item is saved and a local broadcast announces it. A separate broadcast reports whether any
 * download is still running.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.net.StickerUtils;
import com.dalrivio.publik.ui.CircleProgressBarView;
import com.dalrivio.publik.ui.ExtListItemStyle;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Selection state lives in lastCheck, which is inherited from BaseRVAdapter; -1 means no row is
 * selected.
 */
public class StickerDataAdapter extends BaseRVAdapter<StickerDataAdapter.StickerDataHolder> {
    public ArrayList<StyleInfo> mArrStyleInfo;
    /**
     * Chooses the unpack directory, the store the item is saved to and the success broadcast
     * action once a download finishes.
     */
    public boolean mIsSub;
    /**
     * When true, icons are handed straight to Glide; otherwise an icon is loaded only if it exists
     * as a local file.
     */
    public boolean isCustomApi;
    public Context mContext;
    /**
     * PROGRESS and BACKGROUND are payload markers passed to notifyItemChanged so that a partial
     * bind refreshes only the progress bar or only the selection border.
     */
    public int PROGRESS = 100;
    public int BACKGROUND = 101;
    /**
     * Running downloads, keyed by item pid widened to long. Each value holds the row position
     * captured when the download started and the last progress reported, so the entry count is
     * also the number of active downloads.
     */
    public HashMap<Long, LineProgress> maps;

    public StickerDataAdapter(Context context, boolean isSub, boolean isCustomApi) {
        this.mArrStyleInfo = new ArrayList<>();
        this.mIsSub = false;
        this.isCustomApi = false;
        this.maps = new HashMap<>();
        this.lastCheck = 0;
        this.isCustomApi = isCustomApi;
        this.mContext = context;
        this.mIsSub = isSub;
        this.TAG = "StickerDataAdapter";
    }

    /**
     * Replaces the contents with a copy of the given list, selects the given index and rebinds
     * every row.
     */
    public void addStyles(ArrayList<StyleInfo> lists, int mLastCheckIndex) {
        this.lastCheck = mLastCheckIndex;
        mArrStyleInfo.clear();
        for (StyleInfo info : lists) {
            mArrStyleInfo.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as the other overload, but clears the selection by setting lastCheck to -1.
     */
    public void addStyles(ArrayList<StyleInfo> lists) {
        this.lastCheck = -1;
        mArrStyleInfo.clear();
        for (StyleInfo info : lists) {
            mArrStyleInfo.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the old and new rows are refreshed, and only their borders, through the BACKGROUND
     * payload. For example, moving from row 2 to row 5 notifies rows 2 and 5, and nothing happens
     * when the position is unchanged.
     */
    public void setCheckItem(int position) {
        if (position != lastCheck) {
            int tempCheck = this.lastCheck;
            lastCheck = position;
            notifyItemChanged(tempCheck, BACKGROUND);
            notifyItemChanged(lastCheck, BACKGROUND);
        }
    }

    /**
     * Uses the position field set through setPosition, as the icon listener does. A click on the
     * row that is already selected is ignored, so the item click listener fires only when the
     * selection changes.
     */
    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View view) {
            if (lastCheck != position) {
                setCheckItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }

    @Override
    public StickerDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_data_layout, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        // The listener is stored as the view's tag so that onDownLoadListener can look it up and
        // forward icon clicks to it.
        view.setTag(listener);
        return new StickerDataAdapter.StickerDataHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerDataAdapter.StickerDataHolder holder, int position) {
        // A new icon listener is made on every bind, so it always holds this bind's position and
        // holder.
        onDownLoadListener listener = new onDownLoadListener();
        listener.setP(position, holder.mProgressBarView, holder);
        holder.mIcon.setOnClickListener(listener);
        holder.mBorderView.setSelected(lastCheck == position);
        StyleInfo item = mArrStyleInfo.get(position);
        if (item != null) {
            if (isCustomApi) {
                GlideUtils.setGlideCover(holder.mIcon, item.icon);
            } else {
                String iconPath = item.icon;
                File file = new File(iconPath);
                if (file.exists()) {
                    GlideUtils.setGlideCover(holder.mIcon, item.icon);
                }
            }
            // A finished item never shows a bar. An unfinished item shows one only while its pid
            // is in maps, using that entry's last progress.
            if (item.isdownloaded) {
                holder.mProgressBarView.setVisibility(View.GONE);
            } else {
                if (maps.containsKey((long) item.pid)) {
                    holder.mProgressBarView.setVisibility(View.VISIBLE);
                    holder.mProgressBarView.setProgress(maps.get((long) item.pid).getProgress());
                } else {
                    holder.mProgressBarView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read and cast
     * to int. PROGRESS redraws the bar from maps, BACKGROUND redraws the selection border, and any
     * other value changes nothing.
     */
    @Override
    public void onBindViewHolder(StickerDataHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int state = (int) payloads.get(0);
            StyleInfo item = mArrStyleInfo.get(position);
            if (state == PROGRESS) {
                if (maps.containsKey((long) item.pid)) {
                    holder.mProgressBarView.setVisibility(View.VISIBLE);
                    holder.mProgressBarView.setProgress(maps.get((long) item.pid).getProgress());
                } else {
                    holder.mProgressBarView.setVisibility(View.GONE);
                }
            } else if (state == BACKGROUND) {
                holder.mBorderView.setSelected(lastCheck == position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mArrStyleInfo.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public StyleInfo getItem(int position) {
        if (position >= 0 && position < mArrStyleInfo.size()) {
            return mArrStyleInfo.get(position);
        }
        return null;
    }

    public class StickerDataHolder extends RecyclerView.ViewHolder {
        public ExtListItemStyle mBorderView;
        public CircleProgressBarView mProgressBarView;
        public ImageView mIcon;

        public StickerDataHolder(View itemView) {
            super(itemView);
            mBorderView = itemView.findViewById(R.id.item_border);
            mProgressBarView = itemView.findViewById(R.id.ttf_pbar);
            mIcon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Empties the list and drops all tracked downloads, but does not notify the RecyclerView.
     */
    public void onDestory() {
        if (mArrStyleInfo != null) {
            mArrStyleInfo.clear();
        }
        clearDownloading();
    }

    /**
     * Forwards icon taps to the row's ViewClickListener, so tapping the icon acts like selecting
     * the row.
     */
    public class onDownLoadListener implements View.OnClickListener {
        public int p;
        public CircleProgressBarView pbar;
        public StickerDataAdapter.StickerDataHolder holder;

        private onDownLoadListener() {
        }

        @Override
        public void onClick(View v) {
            // Sets the position before calling onClick, because the shared row listener has no
            // position of its own.
            ViewClickListener viewClickListener = (ViewClickListener) holder.itemView.getTag();
            viewClickListener.setPosition(p);
            viewClickListener.onClick(holder.itemView);
        }

        public void setP(int p, CircleProgressBarView pbar, StickerDataAdapter.StickerDataHolder holder) {
            this.p = p;
            this.pbar = pbar;
            this.holder = holder;
        }
    }

    /**
     * At most two downloads can run at once. With one entry in maps a second download may start,
     * and with two the limit toast is shown. Without a network connection, or when the pid is
     * already downloading, a toast is shown instead.
     */
    public void onDown(final int p, final CircleProgressBarView pbar) {
        if (maps.size() < 2) {
            if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                Utils.autoToastNomal(mContext, R.string.please_check_network);
                return;
            } else {
                final StyleInfo item = getItem(p);
                if (item != null && !maps.containsKey((long) item.pid)) {
                    // The temporary zip name comes from the MD5 of the caption, so items with the
                    // same caption share a temp file path.
                    String path = PathUtils.getTempFileNameForSdcard("temp_" + MD5.getMD5(item.caption), "zip");
                    DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, item.pid, item.caption, path);
                    downLoadUtils.setMethod(false);
                    downLoadUtils.setConfig(0, 20, 500);
                    downLoadUtils.DownFile(new IDownFileListener() {
                        @Override
                        public void onProgress(long mId, int progress) {
                            // Progress for an id that has no entry in maps is ignored, so reports
                            // for downloads already removed or cleared cause no refresh.
                            LineProgress lp = StickerDataAdapter.this.maps.get(mId);
                            if (lp != null) {
                                lp.setProgress(progress);
                                StickerDataAdapter.this.maps.put(mId, lp);
                                StickerDataAdapter.this.updateProgress(mId);
                            }
                        }

                        @Override
                        public void Canceled(long mID) {
                            StickerDataAdapter.this.maps.remove(mID);
                            StickerDataAdapter.this.notifyItemChanged(p, PROGRESS);
                            if (StickerDataAdapter.this.maps.size() == 0) {
                                StickerDataAdapter.this.sendLoading(mContext, false);
                            }
                        }

                        @Override
                        public void Finished(long mID, String path) {
                            StickerDataAdapter.this.onItemDownloaded(item, p, mID, path);
                        }
                    });
                    // The entry starts at progress 0, and the bar is shown right away rather than
                    // waiting for the first callback.
                    maps.put((long) item.pid, new LineProgress(p, 0));
                    pbar.setVisibility(View.VISIBLE);
                    pbar.setProgress(0);
                    notifyItemChanged(p, PROGRESS);
                    sendLoading(mContext, true);
                } else {
                    Log.e(TAG, "onDown: isdownloading " + item.pid);
                    Utils.autoToastNomal(mContext, R.string.dialog_download_ing);
                }
            }
        } else {
            Utils.autoToastNomal(mContext, R.string.download_thread_limit_msg);
        }

    }

    /**
     * Refreshes the row at the position recorded when the download started, not the item's current
     * index.
     */
    private void updateProgress(long mID) {
        LineProgress lp = maps.get(mID);
        int p = lp.getPosition();
        notifyItemChanged(p, PROGRESS);
    }

    /**
     * Sends a local broadcast carrying item_is_downloading. It always uses mContext, not the
     * context argument.
     */
    private void sendLoading(Context context, boolean isDownloading) {
        final Intent intent = new Intent("at least 1 downloading");
        intent.putExtra("item_is_downloading", isDownloading);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Every outcome removes the pid from maps, refreshes the row's bar and sends the idle
     * broadcast once no downloads remain. These outcomes are a missing zip, an unzip that returns
     * an empty path, an IOException and success. Only success marks the item downloaded, deletes
     * the zip and saves the item.
     */
    private void onItemDownloaded(final StyleInfo item, final int p, final long mID, final String path) {
        final File dataFile = new File(path);
        final String dirpath;
        if (FileUtils.isExist(dataFile)) {
            try {
                // The unpack directory is named after the hash of the zip path, under the subtitle
                // path or the special path depending on mIsSub.
                File tempDir = new File(mIsSub ? PathUtils.getSubPath() : PathUtils.getSpecialPath(), String.valueOf(path.hashCode()));
                String outDir;
                outDir = tempDir.getAbsolutePath();
                dirpath = FileUtils.unzip(dataFile.getAbsolutePath(), outDir);
                if (!TextUtils.isEmpty(dirpath)) {
                    ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                        @Override
                        public void onBackground() {
                            // The directory returned by unzip becomes the item's local path, and
                            // config.json inside it fills in the item off the calling thread.
                            File configFile = new File(dirpath, "config.json");
                            item.mlocalpath = configFile.getParent();
                            CommonStyleUtils.getConfig(configFile, item);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            StickerDataAdapter.this.maps.remove(mID);
                            StickerDataAdapter.this.notifyItemChanged(p, PROGRESS);
                            if (StickerDataAdapter.this.maps.size() == 0) {
                                StickerDataAdapter.this.sendLoading(StickerDataAdapter.this.mContext, false);
                            }
                            // Set after the row refresh. The payload bind does not check
                            // isdownloaded, and the bar is already hidden because the pid is no
                            // longer in maps.
                            item.isdownloaded = true;
                            dataFile.delete();
                            final Intent intent;
                            // Subtitle items are saved only to SubData, while stickers are put
                            // into both StickerUtils and StickerData. The broadcast action differs
                            // to match.
                            if (StickerDataAdapter.this.mIsSub) {
                                intent = new Intent("Caption_download_success");
                                SubData.getInstance().replace(item);
                            } else {
                                intent = new Intent("Sticker_download_success");
                                StickerUtils.getInstance().putStyleInfo(item);
                                StickerData.getInstance().replace(item);
                            }
                            // Carries the row position captured at download start, so receivers
                            // can find the row.
                            intent.putExtra("downloaded_item_position", p);
                            LocalBroadcastManager.getInstance(StickerDataAdapter.this.mContext).sendBroadcast(intent);
                        }
                    });
                } else {
                    StickerDataAdapter.this.maps.remove(mID);
                    StickerDataAdapter.this.notifyItemChanged(p, PROGRESS);
                    if (StickerDataAdapter.this.maps.size() == 0) {
                        StickerDataAdapter.this.sendLoading(StickerDataAdapter.this.mContext, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                StickerDataAdapter.this.maps.remove(mID);
                StickerDataAdapter.this.notifyItemChanged(p, PROGRESS);
                if (StickerDataAdapter.this.maps.size() == 0) {
                    StickerDataAdapter.this.sendLoading(StickerDataAdapter.this.mContext, false);
                }
            }
        } else {
            StickerDataAdapter.this.maps.remove(mID);
            StickerDataAdapter.this.notifyItemChanged(p, PROGRESS);
            if (StickerDataAdapter.this.maps.size() == 0) {
                StickerDataAdapter.this.sendLoading(StickerDataAdapter.this.mContext, false);
            }
        }
    }

    /**
     * Pairs the row a download belongs to with the last progress value its callback reported.
     */
    public class LineProgress {
        public int position;
        public int progress;

        public LineProgress(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getPosition() {
            return position;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * A linear search by pid. It returns 0 when no item matches, which cannot be told apart from a
     * match on the first row.
     */
    public int getPosition(int pid) {
        int n = 0;
        for (int i = 0; i < getItemCount(); i++) {
            StyleInfo item = getItem(i);
            if (item.pid == pid) {
                n = i;
                break;
            }
        }
        return n;
    }

    /**
     * Rebinds every row so that icons are reloaded, for example after local icon files appear.
     */
    public void updateIcon() {
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no download is tracked. Otherwise it empties maps and then calls the
     * static DownLoadUtils.forceCancelAll.
     */
    public void clearDownloading() {
        if (maps != null && maps.size() > 0) {
            maps.clear();
            DownLoadUtils.forceCancelAll();
        }
    }

    /**
     * Returns the selected position, or -1 after addStyles was called without an index.
     */
    public int getCheckId() {
        return lastCheck;
    }
}
