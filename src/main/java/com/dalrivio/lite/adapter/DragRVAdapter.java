/*
 * Shows a horizontal strip of scenes as a RecyclerView adapter, with one row per Scene: a
 * thumbnail, a 1-based index, the duration, a media-type icon, a delete button and a transition
 * label. A null entry in the list is drawn as an add button instead. Thumbnails are rendered on a
 * two-thread pool through a throwaway VirtualVideo snapshot and stored in a SparseArray keyed by
 * getKey; mCacheLock guards that array because worker threads and the UI thread share it. After
 * each render, the Handler triggers a full rebind, and each row then reads its bitmap back from
 * the cache. Tapping a row selects it through lastCheck and notifies the listener; delete and
 * transition taps go to the same listener cast to RVItemClickListener.
 */
package com.dalrivio.lite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.lite.R;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.ui.ExtListItemView;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.ThumbNailUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DragRVAdapter extends BaseRVAdapter<DragRVAdapter.VH> {

    public Context mContext;
    public List<Scene> mArrItems = new ArrayList<>();
    public LayoutInflater mInflater;
    /**
     * When true, getThumb renders a new thumbnail even if one is already cached for the key.
     */
    public boolean mHasSort = false;
    /**
     * When true, the transition label is hidden on every row, not just the last one.
     */
    public boolean hideTransition=false;
    public String mNone;
    /**
     * Maps a getKey value to a rendered thumbnail. Pool threads write to it and the UI thread
     * reads it, and updateThumb replaces the whole array, so every access goes through mCacheLock.
     */
    public SparseArray<Bitmap> mCacheArray=new SparseArray<>();
    private final Object mCacheLock = new Object();
    /**
     * The Message.what value the Handler uses to rebind after a thumbnail becomes available.
     */
    public final int ITEM_THUMB_OK = 6;
    /**
     * Created lazily by getThreadPool. onDestroy shuts it down and nulls it, so a later bind
     * creates a fresh pool.
     */
    public ExecutorService mImageThreadPool = null;

    public DragRVAdapter(Context context, List<Scene> arrayList) {
        this.mContext = context;
        this.mArrItems = arrayList;
        mNone =mContext.getString(R.string.veliteuisdk_nothing);
        // The first row starts out selected.
        lastCheck = 0;
    }

    /**
     * Returns null for positions at or past the end. A negative position is not checked, so
     * List.get would throw for it.
     */
    public Scene getItem(int position) {
        if (position < mArrItems.size()) {
            return mArrItems.get(position);
        }
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater  = LayoutInflater.from(parent.getContext());
        }
        VH viewHolder = new VH(mInflater.inflate(R.layout.veliteuisdk_item_edit_priview, null));
        // Each holder gets one listener, kept in the view's tag, so each bind only updates its
        // position instead of allocating a new click handler.
        ItemClickListener itemClickListener=new ItemClickListener();
        viewHolder.extListItemView.setOnClickListener(itemClickListener);
        viewHolder.extListItemView.setTag(itemClickListener);
        return viewHolder;
    }
    /**
     * Handler() with no Looper binds to the thread that constructs the adapter. Worker threads
     * post ITEM_THUMB_OK here, and a full rebind lets every visible row pick up its cached bitmap.
     */
    public Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==ITEM_THUMB_OK){
                notifyDataSetChanged();
            }
        }
    };
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        ((ItemClickListener)holder.extListItemView.getTag()).setPosition(position);
        final Scene item = mArrItems.get(position);
        if (null == item) {
            //如果为空，显示添加
            holder.extListItemView.setBackgroundResource(R.drawable.veliteuisdk_edit_add_video_button);
            holder.tvItemNum.setVisibility(View.INVISIBLE);
            holder.deleteLayout.setVisibility(View.INVISIBLE);
            holder.hideTransition(true);
            return;
        } else {
            // Restores the background captured when the holder was created, because a recycled
            // holder may last have shown the add button.
            holder.extListItemView.setBackgroundDrawable(holder.defaultBackground);
            holder.tvItemNum.setVisibility(View.VISIBLE);
            // A transition sits between a scene and the next one, so the last row never shows a
            // label.
            if(!hideTransition&&position<getItemCount()-1) {
                holder.hideTransition(false);
                Transition transition=item.getTransition();
                // Shows mNone when there is no transition or when its title equals the "none"
                // string. The title must be non-null for the equals call.
                holder.tvTransitionTitle.setText(transition!=null&&!transition.getTitle().equals(mContext.getResources().getString(R.string.veliteuisdk_none))?transition.getTitle():mNone);
                holder.tvTransitionTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RVItemClickListener)mOnItemClickListener).onTransition(position);
                    }
                });
            }else{
                holder.hideTransition(true);
            }
            // setResource also clears a stale bitmap from a reused view. On a cache miss a render
            // is queued, and every bind that still misses queues another one.
            if (!setResource(holder.extListItemView, getKey(item))) {
                getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getThumb(item);
                            // Keeps the worker busy for 200 ms after each snapshot, which spaces
                            // renders on the two threads.
                            Thread.sleep(200);
                        } catch (Exception e) {
                            // thumbnail failures are ignored
                        }
                    }
                });
            }
        }
        holder.extListItemView.setSelected(lastCheck == position);

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RVItemClickListener)mOnItemClickListener).onDelete(position);
            }
        });
        holder.tvItemNum.setText(Integer.toString(position + 1));
        // Scene duration is in seconds. s2ms converts it to milliseconds before formatting, so 2.5
        // becomes 2500.
        holder.tvDuration.setText(DateTimeUtils.stringForMillisecondTime(MiscUtils.s2ms(item.getDuration()),true,true));
        // Only the selected row centres its duration and shows the delete button.
        if (lastCheck == position) {
            holder.tvDuration.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.INVISIBLE);
            holder.tvDuration.setGravity(Gravity.LEFT);
        }
        // The type icon is set only for single-media scenes. Otherwise ivType is cleared.
        if(item.getAllMedia().size() == 1) {
            if (item.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_video);
            } else {
                // Non-video single media is split into text or image by asking the listener,
                // because the Scene alone does not say which.
                boolean isText=((RVItemClickListener)mOnItemClickListener).isExtPic(position);
                if (isText){
                    holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_text);
                }else{
                    holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                }
            }
        } else {
            holder.ivType.setImageDrawable(null);
        }
    }

    /**
     * Treats a recycled bitmap like a missing one, so the caller queues a new render instead of
     * drawing a dead bitmap.
     */
    private Bitmap getBmp(int key) {
        Bitmap resBmp;
        synchronized (mCacheLock) {
            resBmp = mCacheArray.get(key);
        }
        if (resBmp != null && !resBmp.isRecycled())
            return resBmp;
        return null;
    }

    /**
     * Removes and recycles one scene's thumbnail. The key includes scene.hashCode(), so the scene
     * must be in the same state as when the thumbnail was cached, or nothing is found.
     */
    public void onClear(Scene scene){
        synchronized (mCacheLock) {
            if (mCacheArray != null && mCacheArray.size() > 0) {
                if (null != scene) {
                    int key = getKey(scene);
                    Bitmap bitmap = mCacheArray.get(key);
                    if (null != bitmap) {
                        mCacheArray.remove(key);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
    }
    /**
     * shutdownNow interrupts running renders. All cached bitmaps are then recycled and the map
     * emptied, and pending rebind messages are dropped.
     */
    public void onDestroy() {
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
        synchronized (mCacheLock) {
            if (mCacheArray != null && mCacheArray.size() > 0) {
                for (int i = 0; i < mCacheArray.size(); i++) {
                    Bitmap bitmap = mCacheArray.valueAt(i);
                    if (null != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                mCacheArray.clear();
            }
        }
        mhandler.removeMessages(ITEM_THUMB_OK);
    }

    private ExecutorService getThreadPool() {
        if(null == mImageThreadPool) {
            // Double-checked lazy creation, locking on ExecutorService.class, so that racing
            // callers share one pool.
            synchronized(ExecutorService.class){
                if(null == mImageThreadPool){
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return mImageThreadPool;
    }
    /**
     * Skips rendering when a bitmap is cached and mHasSort is false, and only schedules a rebind.
     * Otherwise it renders a THUMB_HEIGHT square from a copy of the scene, so the displayed Scene
     * object is never added to the VirtualVideo.
     */
    @WorkerThread
    private void getThumb(Scene mScene) {
        int key=getKey(mScene);
        Bitmap map;
        synchronized (mCacheLock) {
            map = mCacheArray.get(key);
        }
        boolean has = false;
        if (map == null || mHasSort) {
            int byteNum = ThumbNailUtils.THUMB_HEIGHT;
            Bitmap bitmap = Bitmap.createBitmap(byteNum, byteNum, Bitmap.Config.ARGB_8888);
            VirtualVideo virtualVideo = new VirtualVideo();
            Scene tempScene = mScene.copy();
            virtualVideo.addScene(tempScene);
            // Snapshots at time getKind(mScene). The last argument is true only when the scene
            // holds more than one media.
            has = virtualVideo.getSnapshot(mContext, getKind(mScene), bitmap, (mScene.getAllMedia().size() > 1));
            if (has) {
                synchronized (mCacheLock) {
                    if (mCacheArray != null) {
                        mCacheArray.put(key, bitmap);
                        // The 100 ms delay lets thumbnails that finish close together arrive
                        // before the rebind runs.
                        mhandler.sendEmptyMessageDelayed(ITEM_THUMB_OK, 100);
                    } else {
                        // Recycles the new bitmap when no cache map is present to hold it.
                        bitmap.recycle();
                    }
                }
            } else {
                bitmap.recycle();
            }
            virtualVideo.release();
        } else {
            mhandler.sendEmptyMessageDelayed(ITEM_THUMB_OK, 100);
        }
    }
    /**
     * Builds a string from the first media's flip, angle and trim range, plus the snapshot time,
     * media count and scene hashCode. It prefixes the media hashCode, hashes with MD5 and reduces
     * to an int, so changing any of these inputs leads to a cache miss. The scene needs at least
     * one media, or get(0) throws.
     */
    private int getKey(Scene scene){
        MediaObject video = scene.getAllMedia().get(0);
        final String scenekey = "flip:" + video.getFlipType()
                + "angle: " + video.getAngle()
                + " trim:" + video.getTrimStart() + "<>" + video.getTrimEnd()
                + getKind(scene)
                + "scene:" + scene.getAllMedia().size()
                + " _" + scene.hashCode();
        return MD5.getMD5(video.hashCode() + scenekey).hashCode();
    }
    /**
     * Snapshot time in seconds, capped at 0.2. A 3 s scene gives 0.2 and a 0.1 s scene gives 0.1.
     */
    private float getKind(Scene scene) {
        return Math.min(0.2f, scene.getDuration());
    }
    private boolean setResource(ExtListItemView mCircleImage, int key) {
        Bitmap bmp = getBmp(key);
        mCircleImage.setBitmap(bmp);
        return bmp!=null;
    }

    @Override
    public int getItemCount() {
        return mArrItems.size();
    }

    public void setHideTransition(boolean hideTransition) {
        this.hideTransition = hideTransition;
    }

    /**
     * Moves the selection and rebinds every row, so the old and new rows both update their delete
     * button and duration alignment.
     */
    public void setCheckId(int lastCheck) {
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    /**
     * 更新
     *
     * @param arrayList 记录集合
     */
    public void update(List<Scene> arrayList) {
        // Keeps the caller's list itself, not a copy.
        this.mArrItems = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Clears the pool and all thumbnails, then installs a fresh map so the rebind renders every
     * row again.
     */
    public void updateThumb() {
        onDestroy();
        synchronized (mCacheLock) {
            mCacheArray = new SparseArray<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once. defaultBackground is captured here so later binds can restore
     * it after the add-button background.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ExtListItemView extListItemView;
        public Drawable defaultBackground;
        public TextView tvItemNum;
        public ImageView ivType;
        public TextView tvDuration;
        public RelativeLayout deleteLayout;
        public TextView tvTransitionTitle;
        public View transitionLayout;

        public VH(View itemView) {
            super(itemView);
            extListItemView = (ExtListItemView) Utils.$(itemView, R.id.ivItemExt);
            defaultBackground = extListItemView.getBackground();
            tvItemNum = (TextView) Utils.$(itemView, R.id.tvItemNum1);
            ivType = (ImageView) Utils.$(itemView, R.id.ivItemType);
            tvDuration = (TextView) Utils.$(itemView, R.id.tvDuration);
            deleteLayout = (RelativeLayout) Utils.$(itemView, R.id.rlRemove);
            tvTransitionTitle = (TextView) Utils.$(itemView, R.id.tvTransitionTitle);
            transitionLayout = Utils.$(itemView, R.id.transitionLayout);
        }
        public void hideTransition(boolean hide){
            transitionLayout.setVisibility(hide?View.GONE:View.VISIBLE);
        }
    }

    /**
     * The adapter casts its item listener to this type on binds and on delete or transition taps,
     * so the listener it is given must implement it.
     */
    public interface RVItemClickListener<E> extends OnItemClickListener<E> {
        void onDelete(int position);
        void onTransition(int position);
        boolean isExtPic(int position);
    }

    public class ItemClickListener extends BaseRVAdapter.BaseItemClickListener {

        @Override
        public void onClick(View view) {
            // A tap on the already selected row is ignored unless enableRepeatClick is set. The
            // selection is updated before the callback runs.
            if(enableRepeatClick||lastCheck != position) {
                setCheckId(position);
                mOnItemClickListener.onItemClick(position,mArrItems.get(position));
            }
        }
    }

}
