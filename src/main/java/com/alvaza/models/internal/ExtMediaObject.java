/*
 * Wraps a MediaObject with the state the editor keeps for it while building a scene: its display
 * and scene rectangles, its span on the timeline in nLineFrom and nLineTo, the visual objects
 * built for it, and a map from each EffectInfo to the EffectItem timed against that span. setLines
 * stores the span and rebuilds the map from the media object's own effects. applyEffects rebuilds
 * the map from a given list and also collects what the core filter must apply, and both paths
 * shift non-special effects through createEffect. As a BroadcastReceiver, it is registered by
 * setExtraDrawFrameListener through registerDrawReceivers for the extra-draw actions of its
 * group's children or bound image object; onReceive hands each frame to the listener, and recycle
 * unregisters it.
 */
package com.alvaza.models.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.helper.AspectRatioHelper;
import com.alvaza.utils.helper.LocalBroadcastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ExtMediaObject extends BroadcastReceiver {
    public final MediaObject mMediaObject;
    /**
     * Defaults to the whole unit square; setCoreShowRectF replaces it with a copy of the given
     * rectangle.
     */
    public RectF mCoreShowRectF = new RectF(0, 0, 1, 1);
    public RectF mShowRectF;
    public Rect mSceneRect = new Rect();
    public boolean visible = false;
    public boolean isMediaGroup;
    public boolean isMine = false;
    public boolean isDarkness = false;
    /**
     * Each EffectInfo has at most one item: buildEffects removes an entry before putting its
     * replacement, and applyEffects starts from an emptied map.
     */
    public Map<EffectInfo, EffectItem> effectMap = new HashMap<>();
    public float nLineFrom;// 用于虚拟合成视频
    public float nLineTo;// 用于虚拟合成
    public int nMediaType = 0;
    public VisualM visualM = null;
    /**
     * Keyed by the hashCode of each child's extra-draw action string, as registerDrawReceivers
     * stores them and onReceive looks them up; registerDrawReceivers fills it only when a listener
     * is set.
     */
    public SparseArray<VisualM> visualsByHash = new SparseArray<>();
    public transient MGroup mMGroup = null;
    public Rect mSceneShowRect = new Rect();
    public MGroup childGroup;
    public ExtraDrawFrameListener extraDrawFrameListener;
    public List<AnimationEffects> animEffects;

    public ExtMediaObject(final MediaObject mMediaObject) {
        this.mMediaObject = mMediaObject;
    }

    /**
     * Rebuilds the map from the media object's own effect list. Types from SLOW through REVERSE
     * get an item with their raw start and end times and no filter; every other type goes through
     * createEffect, and an effect that createEffect rejects is removed from the media object's
     * list. The i-- after a removal keeps the loop on the same index: with [a, b, c] and b
     * rejected at i = 1, i drops to 0 and then rises to 1, which now holds c.
     */
    private void buildEffects() {
        ArrayList<EffectInfo> effectInfos = mMediaObject.getEffectInfos();
        if (effectInfos != null) {
            for (int i = 0; i < effectInfos.size(); ++i) {
                EffectInfo effectInfo = effectInfos.get(i);
                effectMap.remove(effectInfo);

                EffectType type = effectInfo.getEffectType();
                EffectItem effectItem;
                // This range test depends on the enum's declaration order: every constant declared
                // between SLOW and REVERSE, inclusive, is handled as special.
                if (type.ordinal() >= EffectType.SLOW.ordinal() && type.ordinal() <= EffectType.REVERSE.ordinal()) {// 特殊特效
                    effectItem = new EffectItem(null, -1, type, effectInfo.getStartTime(), effectInfo.getEndTime(), null, 1);
                } else {
                    effectItem = createEffect(effectInfo);
                }

                if (effectItem != null) {
                    effectMap.put(effectInfo, effectItem);
                } else {
                    effectInfos.remove(i--);
                }
            }
        }
    }

    /**
     * Recreates the map when it is null and otherwise empties it in place, so applyEffects always
     * starts from no entries.
     */
    private void resetEffectMap() {
        if (effectMap == null) {
            effectMap = new HashMap<>();
        } else {
            effectMap.clear();
        }
    }

    public MGroup getMGroup() {
        return mMGroup;
    }

    public RectF getCoreShowRectF() {
        return mCoreShowRectF;
    }

    public int getMediaType() {
        return nMediaType;
    }

    /**
     * Passes the span length nLineTo - nLineFrom to MiscUtils.s2ms; with from 2.0 and to 5.5 the
     * argument is 3.5.
     */
    public int getLineDurationMs() {
        return MiscUtils.s2ms(nLineTo - nLineFrom);
    }

    public void setSceneRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move this scene rectangle.
        mSceneRect = new Rect(rect);
    }

    public VisualM getVisualM() {
        return visualM;
    }

    public MGroup getChildGroup() {
        return childGroup;
    }

    public Rect getSceneShowRect() {
        return mSceneShowRect;
    }

    /**
     * Copies the non-null items into a new list on each call; their order follows HashMap
     * iteration, not the effect list. Returns null rather than an empty list when there are no
     * entries.
     */
    public List<EffectItem> getEffectList() {
        if (effectMap != null && effectMap.size() > 0) {
            List<EffectItem> list = new ArrayList<>();
            Iterator<Map.Entry<EffectInfo, EffectItem>> it = effectMap.entrySet()
                    .iterator();
            EffectItem item;
            while (it.hasNext()) {
                Map.Entry<EffectInfo, EffectItem> entry = it.next();
                if (entry != null) {
                    item = entry.getValue();
                    if (item != null)
                        list.add(item);
                }
            }
            return list;
        }
        return null;
    }

    public void clearDarkness() {
        this.isDarkness = false;
    }

    public List<AnimationEffects> getAnimEffects() {
        return animEffects;
    }

    /**
     * Drops the visual and group references and unregisters this receiver, so no extra-draw
     * broadcast reaches onReceive until registerDrawReceivers runs again.
     */
    public void recycle() {
        visualM = null;
        mMGroup = null;
        childGroup = null;
        isMediaGroup = false;
        LocalBroadcastHelper.getInstance().unregisterReceiver(this);
    }

    public boolean isMine() {
        return isMine;
    }

    public boolean isDarkness() {
        return isDarkness;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an ExtraDrawIntent carries the frame and time, and with no listener there is
        // nothing to draw with, so either case returns at once.
        if (extraDrawFrameListener == null || !(intent instanceof ExtraDrawIntent)) {
            return;
        }
        ExtraDrawIntent extraDrawIntent = (ExtraDrawIntent) intent;
        long time = extraDrawIntent.time;
        String action = intent.getAction();
        if (action != null && visualsByHash.get(action.hashCode()) != null) {
            // Child visuals are looked up by the action's hashCode, the key registerDrawReceivers
            // stored them under. A child that is not a VideoObject keeps the intent's own time; an
            // action of no child is the bound image object's, handled below.
            VisualM visualM = visualsByHash.get(action.hashCode());
            if (visualM instanceof VideoObject) {
                time = ((VideoObject) visualM).getCurrentTime();
            }
        } else if (mMediaObject.getBindedImageObject() instanceof VideoObject) {
            // The action matched no stored child, so the bound image object's current time
            // replaces the intent's time when that object is a VideoObject.
            time = ((VideoObject) mMediaObject.getBindedImageObject()).getCurrentTime();
        }
        // Writes the listener's result into the intent itself, where the sender that holds this
        // same intent object can read drawResult.
        extraDrawIntent.drawResult = extraDrawFrameListener.onDrawFrame(extraDrawIntent.getFrame(), time, null);
    }

    public void registerDrawReceivers() {
        // Unregisters first, so each call starts with no registrations and registers only the
        // actions the current listener and group call for.
        LocalBroadcastHelper.getInstance().unregisterReceiver(this);
        int len;
        if (null != extraDrawFrameListener) {
            // With a listener, the group's children take precedence over the bound image object.
            // The bound object's action is not put in visualsByHash, so onReceive handles it
            // through its fallback branch.
            if (null != mMGroup) {
                len = mMGroup.getCount();
                VisualM visualM;
                for (int i = 0; i < len; i++) {
                    visualM = mMGroup.getChild(i);
                    if (null != visualM) {
                        visualM.setExtraDrawEnabled(true);
                        String action = ExtraDrawIntent.actionOf(visualM);
                        visualsByHash.put(action.hashCode(), visualM);
                        LocalBroadcastHelper.getInstance().registerReceiver(this, new IntentFilter(action));
                    }
                }
            } else if (null != mMediaObject.getBindedImageObject()) {
                mMediaObject.getBindedImageObject().setExtraDrawEnabled(true);
                String action = ExtraDrawIntent.actionOf(mMediaObject.getBindedImageObject());
                LocalBroadcastHelper.getInstance().registerReceiver(this, new IntentFilter(action));
            }
        } else {
            // Without a listener, extra drawing is switched off on the same objects and the hash
            // lookup is emptied.
            if (null != mMGroup) {
                len = mMGroup.getCount();
                for (int i = 0; i < len; i++) {
                    if (null != mMGroup.getChild(i)) {
                        mMGroup.getChild(i).setExtraDrawEnabled(false);
                    }
                }
            } else if (null != mMediaObject.getBindedImageObject()) {
                mMediaObject.getBindedImageObject().setExtraDrawEnabled(false);
            }
            visualsByHash.clear();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 是否是无任何特效/滤镜的纯视频。
     */
    public boolean isFlatCopy() {
        // 仅针对视频有效
        MediaType curType = mMediaObject.getMediaType();
        // Every check below must pass for true, and any media type other than video returns false.
        if (curType == MediaType.MEDIA_VIDEO_TYPE) {
            // 不透明度必须为100；
            if (mMediaObject.getMixFactor() != 100) {
                return false;
            }
            // 必须带声音
            if (mMediaObject.isAudioMute()) {
                return false;
            }

            ArrayList<EffectInfo> listEffect = mMediaObject.getEffectInfos();// 无任何特效
            if (null != listEffect && listEffect.size() != 0) {
                return false;
            }

            FlipType type = mMediaObject.getFlipType();// 无任何翻转
            if (type != null
                    && type != FlipType.FLIP_TYPE_NONE) {
                return false;
            }

            RectF rectF = mMediaObject.getClipRectF();// 无任何裁剪
            if (null != rectF && !rectF.isEmpty()) {
                return false;
            }

            // This is an exact float comparison, so a speed of 1.0001 already counts as changed.
            if (mMediaObject.getSpeed() != 1.0f) { // 倍速为1
                return false;
            }

            // 无时长变化
            if (mMediaObject.getDuration() != mMediaObject
                    .getIntrinsicDuration()) {
                return false;
            }

            if (0 != mMediaObject.getAngle()) {
                return false;
            }

            if (mMediaObject.getAspectRatioFitMode() != null && mMediaObject.getAspectRatioFitMode() != AspectRatioFitMode.KEEP_ASPECTRATIO) {
                return false;
            }
            if (null != mMediaObject.getAnimGroupList() && mMediaObject.getAnimGroupList().size() != 0) {
                return false;
            }

            // The filter list decides last: no list or an empty one gives true, a single entry
            // whose isValid is false also gives true, and any other list gives false.
            List<VisualFilterConfig> filterList = mMediaObject.getFilterList();
            if (null == filterList || filterList.size() == 0) {
                return true;
            } else {
                if (null != filterList) {
                    if (1 == filterList.size()) {
                        if (!filterList.get(0).isValid()) {
                            return true;
                        }
                    }
                    if (filterList.size() > 0) ;
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public String toString() {
        return "ExtMediaObject{" +
                "mCoreShowRectF=" + mCoreShowRectF +
                ", mShowRectF=" + mShowRectF +
                ", mSceneRect=" + mSceneRect +
                ", mMediaObject=" + mMediaObject +
                ", nLineFromForVirtual=" + nLineFrom +
                ", nLineToForVirtaul=" + nLineTo +
                ", mMGroup=" + mMGroup +
                ", childGroup=" + childGroup +
                ", nMediaType=" + nMediaType +
                ", isMediaGroup=" + isMediaGroup +
                '}';
    }

    public boolean hasExtraDrawFrameListener() {
        return extraDrawFrameListener != null;
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public void setMediaGroup(boolean mediaGroup) {
        this.isMediaGroup = mediaGroup;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setDarkness(boolean darkness) {
        this.isDarkness = darkness;
    }

    public void setShowRectF(RectF showRectF) {
        this.mShowRectF = showRectF;
    }

    public void setCoreShowRectF(RectF rectF) {
        this.mCoreShowRectF = new RectF(rectF);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSceneShowRect(Rect sceneShowRect) {
        this.mSceneShowRect = sceneShowRect;
    }

    public void setMMGroup(MGroup MGroup) {
        this.mMGroup = MGroup;
    }

    public void setChildGroup(MGroup childGroup) {
        this.childGroup = childGroup;
    }

    public void setNMediaType(int nMediaType) {
        this.nMediaType = nMediaType;
    }

    public void setAnimEffects(List<AnimationEffects> animEffects) {
        this.animEffects = animEffects;
    }

    public void setVisualM(VisualM visualM) {
        this.visualM = visualM;
    }

    /**
     * Setting the span immediately rebuilds the effect map, since the times of every non-special
     * item are derived from nLineFrom and nLineTo.
     */
    public void setLines(float from, float to) {
        nLineFrom = from;
        nLineTo = to;
        if (null != mMediaObject) {
            buildEffects();
        }
    }

    /**
     * Shifts the effect's times by nLineFrom and clips the end at nLineTo when nLineTo is
     * positive; a zero or negative nLineTo means no clipping. With nLineFrom 10 and nLineTo 12, an
     * effect from 1 to 5 becomes 11 to 12. An effect from 3 to 4 gives 13 to 12 and returns null,
     * because from must be below to.
     */
    private EffectItem createEffect(EffectInfo effectInfo, Object... objects) {
        float from = nLineFrom + effectInfo.getStartTime();
        float to = nLineFrom + effectInfo.getEndTime();
        if (nLineTo > 0) {
            to = Math.min(nLineTo, to);
        }
        if (from < to) {

            return new EffectItem(effectInfo.getFilterConfig(),
                    effectInfo.getFilterId(), effectInfo.getEffectType(),
                    from, to, effectInfo.getPIPMediaobject(),
                    effectInfo.getApplyRange(), objects);
        }
        return null;
    }


    /**
     * Rebuilds effectMap from appliedEffect and appends to needApplyToCoreFilter each entry the
     * core must handle. An entry with a filter id other than -1 goes only to that list and gets no
     * EffectItem. An entry with id -1 and a type gets an item: a special type with raw times, any
     * other type through createEffect. Such an entry is added to the list only if an item was
     * made. Null entries, and entries with id -1 and no type, are skipped.
     */
    public void applyEffects(final ArrayList<EffectInfo> appliedEffect, final ArrayList<EffectInfo> needApplyToCoreFilter, final ImageObject media) {
        resetEffectMap();
        // With no effect list or no media object, the effect flag on media is reset to 0 and the
        // aspect-ratio step at the end is skipped.
        if (appliedEffect == null || mMediaObject == null) {
            if (null != media) media.setEffectFlag(0);
            return;
        }
        int size = appliedEffect.size();
        if (size <= 0) {
            if (null != media) media.setEffectFlag(0);
            return;
        }
        EffectInfo effectInfo;
        for (int i = 0; i < size; i++) {
            effectInfo = appliedEffect.get(i);
            if (effectInfo == null) {
                continue;
            }
            if (-1 != effectInfo.getFilterId()) {
                needApplyToCoreFilter.add(effectInfo);
            } else if (effectInfo.getEffectType() != null) {
                EffectType type = effectInfo.getEffectType();
                EffectItem item;
                {
                    if (type.ordinal() >= EffectType.SLOW.ordinal() && type.ordinal() <= EffectType.REVERSE.ordinal()) { // 特殊特效
                        needApplyToCoreFilter.add(effectInfo);
                        item = new EffectItem(null, -1, type, effectInfo.getStartTime(), effectInfo.getEndTime(), null, 1);
                        effectMap.put(effectInfo, item);
                    } else {
                        item = createEffect(effectInfo);
                        if (item != null) {
                            needApplyToCoreFilter.add(effectInfo);
                            effectMap.put(effectInfo, item);
                        }
                    }
                }
            }
        }
        AspectRatioHelper.apply(mMediaObject, mMediaObject.getOutputAspectRatio(), Collections.singletonList(media));
    }

    public void setExtraDrawFrameListener(ExtraDrawFrameListener extraDrawFrameListener) {
        // Setting the listener re-registers at once; passing null switches extra drawing off and
        // leaves this receiver unregistered.
        this.extraDrawFrameListener = extraDrawFrameListener;
        registerDrawReceivers();
    }
}
