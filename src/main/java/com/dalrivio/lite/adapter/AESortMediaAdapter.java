/*
 * Shows the scenes of an AE template as a reorderable strip of numbered thumbnail cards. The last
 * scene acts as a trailing slot that renders empty, cannot be moved, and is refused by remove().
 * Thumbnails come from a cached file. A missing one is generated on a shared single-thread
 * executor and applied only if the row still shows the same media. Delete and add clicks, plus
 * debounced image clicks, go to an OnItemClickListener, and an image click also marks that row as
 * checked. Drag callbacks reorder mArrItems, and releasing a drag rebinds every row and reports
 * onMove.
 */
package com.dalrivio.lite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.lite.R;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.publik.listener.RecyclerMoveListener;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AESortMediaAdapter extends RecyclerView.Adapter<AESortMediaAdapter.ViewHolder> implements RecyclerMoveListener {
    public LayoutInflater mLayoutInflater;
    public OnItemClickListener mOnItemClickListener;
    public List<Scene> mArrItems = new ArrayList<Scene>();
    /**
     * Only its first entry is read, in updateCheckProgress, to choose between the edit and replace
     * prompts.
     */
    public List<AEFragmentInfo> mRepeatAEList = new ArrayList<>();
    /**
     * Position of the row most recently long-pressed, or -1 before any long press.
     * isLongPressDragEnabled reads it.
     */
    public int mLongItem = -1;
    /**
     * Time in milliseconds of the last image click, used by onClickOpter to debounce.
     */
    public long nLastTime;
    /**
     * Row drawn as checked, where -1 means none.
     */
    public int lastCheck = -1;
    /**
     * Recomputed by updateCheckProgress whenever the checked row binds, then passed along by image
     * clicks.
     */
    public boolean isEdit;
    /**
     * 各项时长信息
     */
    public List<LayerInfo> lOrderTime = new ArrayList<>();
    /**
     * Static, so every adapter instance shares one queue holding at most 100 pending thumbnail
     * jobs.
     */
    public static final BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(100);
    public static ThreadPoolExecutor threadPoolExecutor;

    static {
        // The handler does nothing, so a job submitted while the queue is full is dropped without
        // notice and that row keeps whatever cover it had.
        RejectedExecutionHandler rejected = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        };
        // With one core thread and one maximum thread, thumbnails are generated one at a time in
        // submission order.
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, blockingQueue, rejected);
    }

    /**
     * 设置图片
     *
     * @param v
     * @param path
     */
    private void setCover(ImageView v, String path) {
        GlideUtils.setCover(v, path, true, 150, 150, 2, R.drawable.veliteuisdk_ve_default);
    }

    public void addAll(List<Scene> arr) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show here. Null or empty input leaves the adapter empty.
        mArrItems.clear();
        if (arr != null && arr.size() > 0) {
            mArrItems.addAll(arr);
        }
        notifyDataSetChanged();
    }

    public List<Scene> getArrItems() {
        return mArrItems;
    }

    public void addmRepeatAEList(List<AEFragmentInfo> repeatAEList) {
        this.mRepeatAEList = repeatAEList;
    }

    /**
     * Maps a row to the first media object of its scene, so each scene must hold at least one.
     * Indices outside 0..count-1 return null.
     */
    public MediaObject getItem(int index) {
        if (index >= 0 && index <= (getItemCount() - 1)) {
            return mArrItems.get(index).getAllMedia().get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mArrItems.size();
    }

    public void remove(int index) {
        // The upper bound excludes the last index, so the trailing slot is never removed. With 5
        // items, only indices 0 to 3 are accepted.
        if (index >= 0 && index < mArrItems.size() - 1) {
            mArrItems.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // A move that starts or ends on the trailing slot is refused, which keeps that slot last.
        if (fromPosition == mArrItems.size() - 1 || toPosition == mArrItems.size() - 1) {
            return false;
        }
        // Adjacent swaps shift the dragged item one step at a time. Moving from 1 to 3 swaps (1,2)
        // then (2,3), so the item ends at 3 and the former items at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mArrItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mArrItems, i, i - 1);
            }
        }
        // Only the move is announced, so row numbers and the positions stored in listeners stay
        // stale until clearView rebinds the whole list.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onItemImgClick(int position, boolean isNew, boolean isEdit);

        void onLongClick();

        void onMove();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == mLayoutInflater) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View rowView = mLayoutInflater.inflate(R.layout.veliteuisdk_item_sort_media, parent, false);
        final ViewHolder viewHolder = new ViewHolder(rowView);

        ViewDeleteClickListener deleteClickListener = new ViewDeleteClickListener();
        viewHolder.delete.setOnClickListener(deleteClickListener);
        viewHolder.delete.setTag(deleteClickListener);

        ViewClickListener clickListener = new ViewClickListener();
        viewHolder.mBtnAdd.setOnClickListener(clickListener);
        viewHolder.mBtnAdd.setTag(clickListener);

        ViewImgClickListener viewImgClickListener = new ViewImgClickListener();
        viewHolder.mImageView.setOnClickListener(viewImgClickListener);
        viewHolder.mImageView.setTag(viewImgClickListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        /*选中与未选中情况判定*/
        updateCheckProgress(holder, position);

        // The listeners come from the view tags set in onCreateViewHolder, and each bind gives
        // them the current position.
        ViewClickListener clickListener = (ViewClickListener) holder.mBtnAdd.getTag();
        clickListener.setPosition(position);
        ViewImgClickListener viewImgClickListener = (ViewImgClickListener) holder.mImageView.getTag();
        viewImgClickListener.setPosition(position);
        // The trailing position hides the add button, the data area and the number, so it renders
        // as an empty cell.
        if (position >= mArrItems.size() - 1) {
            holder.mBtnAdd.setVisibility(View.GONE);
            holder.mRlData.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.mBtnAdd.setVisibility(View.GONE);
            holder.mRlData.setVisibility(View.VISIBLE);
            ViewDeleteClickListener deleteClickListener = (ViewDeleteClickListener) holder.delete.getTag();
            deleteClickListener.setPosition(position);
            // Numbers are 1-based, so position 0 shows "1".
            holder.tvNum.setText(Integer.toString(position + 1));

            final MediaObject mediaObject = getItem(position);
            if (null != mediaObject) {
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.tvDuration.setVisibility(View.VISIBLE);
                // The duration comes from lOrderTime at the same position, not from the media
                // object.
                holder.tvDuration.setText(DateTimeUtils.stringForTime(lOrderTime.get(position).getDuration()));
                holder.ivType.setVisibility(View.VISIBLE);
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    //视频类型
                    holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_video);
                } else {
                    //图片类型可能是普通图片、透明文字占位、透明图片占位
                    Object tag = mediaObject.getTag();
                    if(tag instanceof VideoOb){
                        VideoOb videoOb=(VideoOb)tag;
                        // A VideoOb tag with isExtPic equal to 1 marks a text placeholder. Any
                        // other tag falls back to the image icon.
                        if(videoOb!=null&&videoOb.isExtPic == 1){
                            //透明文字占位文件类型
                            holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_text);
                        }else {
                            //普通素材和透明图片占位
                            holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                        }
                    } else {
                        //普通素材和透明图片占位
                        holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                    }
                }

                // The cached thumbnail path for this media. If the file already exists, it is used
                // directly without queuing a job.
                final String dst = Utils.getMediaThumbPath(mediaObject);

                if (!FileUtils.isExist(dst)) {
                    threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                        @Override
                        public void onBackground() {
                            // Thumbnail generation receives a copy of the media object, not the
                            // one held by the scene.
                            Utils.getMediaThumb(mediaObject.copy(), dst);
                        }

                        @Override
                        public void onEnd() {
                            // The holder may be rebound to another row before the job ends. The
                            // cover is set only if the holder still has a valid, non-trailing
                            // position whose media is this same object.
                            int pos = holder.getAdapterPosition();
                            if (pos < 0 || pos >= mArrItems.size() - 1 || getItem(pos) != mediaObject) {
                                return;
                            }
                            // If generation produced no file, the cover falls back to the media's
                            // own path.
                            if (!FileUtils.isExist(dst)) {
                                setCover(holder.mImageView, mediaObject.getMediaPath());
                            } else {
                                setCover(holder.mImageView, dst);
                            }
                        }
                    });
                } else {
                    setCover(holder.mImageView, dst);
                }
            }
        }

        // Each bind installs a new long-click listener that captures this bind's position.
        // Returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongItem = position;
                return false;
            }
        });

        holder.mBtnAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongItem = position;
                return false;
            }
        });

    }

    /**
     * 选中与未选中情况
     *
     * @param holder
     * @param position
     */
    public void updateCheckProgress(ViewHolder holder, int position) {
        // Only the checked row shows the drag frame and the edit or replace prompt. Every other
        // row has them hidden, since holders are recycled.
        if (position == lastCheck) {
            holder.mImageView.setChecked(true);
            holder.mFlDrag.setVisibility(View.VISIBLE);
            // With no repeat entries, or a first entry whose width and height are both positive,
            // the prompt says edit and isEdit becomes true. A first entry with a zero or negative
            // size says replace and sets isEdit to false.
            if (mRepeatAEList.size() > 0) {
                int w = mRepeatAEList.get(0).getWidth();
                int h = mRepeatAEList.get(0).getHeight();
                if (w > 0 && h > 0) {
                    isEdit = true;
                    holder.edit_or_th.setText(R.string.veliteuisdk_click_edit);
                } else {
                    isEdit = false;
                    holder.edit_or_th.setText(R.string.veliteuisdk_click_replace);
                }
            } else {
                isEdit = true;
                holder.edit_or_th.setText(R.string.veliteuisdk_click_edit);
            }
            holder.edit_or_th.setVisibility(View.VISIBLE);
            holder.edit_or_th_img.setVisibility(View.VISIBLE);
        } else {
            holder.mFlDrag.setVisibility(View.GONE);
            holder.mImageView.setChecked(false);
            holder.edit_or_th.setVisibility(View.GONE);
            holder.edit_or_th_img.setVisibility(View.GONE);
        }
    }

    public class ViewImgClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            // Passes the adapter's isEdit as last set by updateCheckProgress, that is, by the most
            // recent bind of the checked row.
            onClickOpter(position, false, isEdit);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public class ViewDeleteClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onDelete(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public class ViewClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void onClickOpter(int position, boolean isNew, boolean isEdit) {
        // A click is forwarded only if more than 500 ms have passed since the previous one, and
        // nLastTime is updated even for ignored clicks. Clicks at 0, 300 and 700 ms forward only
        // the first, because each later click is within 500 ms of the one before it.
        if (System.currentTimeMillis() - nLastTime > 500) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemImgClick(position, isNew, isEdit);
                // The clicked row becomes checked and every row rebinds, so the previously checked
                // row loses its highlight. This happens only when a listener is set.
                lastCheck = position;
                notifyDataSetChanged();
            }
        }
        nLastTime = System.currentTimeMillis();
    }

    @Override
    public boolean onItemRemove(final int position) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onDelete(position);
        }
        return true;
    }

    public boolean mIsSwipe = false;

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mIsSwipe;
    }

    /**
     * Dragging is allowed unless the last long-pressed row is the trailing slot.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return mLongItem != mArrItems.size() - 1;
    }

    /**
     * Set when a drag starts, so clearView refreshes the list only after a drag.
     */
    public boolean DRAG = false;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            DRAG = true;
        }
        // A picked-up row shows its drag frame and the device vibrates. The listener's onLongClick
        // is called on every selection change, even when viewHolder is null.
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).mFlDrag.setVisibility(View.VISIBLE);
            Utils.onVibrator(viewHolder.itemView.getContext());
        }
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onLongClick();
        }
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView mRecyclerView) {
        // After a drag, the whole list rebinds so row numbers and stored positions match the new
        // order.
        if (DRAG) {
            //拖拽的时候避免当前界面正在执行计算等操作，否则会报异常：Cannot call this method while RecyclerView is computing a layout or scrolling
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        AESortMediaAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                AESortMediaAdapter.this.notifyDataSetChanged();
            }
            // Cleared so that a later release that was not a drag does not trigger a refresh or
            // onMove.
            DRAG = false;
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onMove();
            }
        }
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).mFlDrag.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSwipe(boolean isSwipe) {
        mIsSwipe = isSwipe;
    }

    /**
     * Removes cancelled jobs from the shared queue. Because the pool is static, this affects every
     * adapter instance.
     */
    public void purge() {
        threadPoolExecutor.purge();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View delete;
        public TextView tvDuration;
        public TextView tvNum;
        public ExtRoundRectSimpleDraweeView mImageView;
        public FrameLayout mFlDrag;
        public RelativeLayout mRlData;
        public ImageView mBtnAdd;
        public View buttomLayout;
        public ImageView ivType;
        public ImageView edit_or_th_img;//重新编辑文字提示图标
        public TextView edit_or_th;//编辑与替换提示
        public RelativeLayout mPreviewFrameLayout;//容器

        public ViewHolder(View itemView) {
            super(itemView);
            buttomLayout = itemView.findViewById(R.id.buttomLayout);
            ivType = (ImageView) itemView.findViewById(R.id.ivItemType);
            edit_or_th_img = (ImageView) itemView.findViewById(R.id.edit_or_th_img);
            mPreviewFrameLayout = (RelativeLayout) itemView.findViewById(R.id.previewFrame);
            delete = itemView.findViewById(R.id.part_delete);
            tvDuration = (TextView) itemView.findViewById(R.id.item_duration);
            tvNum = (TextView) itemView.findViewById(R.id.tv_media_num);
            edit_or_th = (TextView) itemView.findViewById(R.id.edit_or_th);
            mImageView = (ExtRoundRectSimpleDraweeView) itemView.findViewById(R.id.cover);
            mFlDrag = (FrameLayout) itemView.findViewById(R.id.fl_drag);
            mRlData = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            mBtnAdd = (ImageView) itemView.findViewById(R.id.btn_add);
        }


    }

    /**
     * 设置各项时长信息
     *
     * @param lOrderTime 列表
     */
    public void setlOrderTime(List<LayerInfo> lOrderTime) {
        // Stored by reference. Before binding, it must cover every non-trailing row, because
        // onBindViewHolder indexes it by position.
        this.lOrderTime = lOrderTime;
    }
}
