/*
 * Edit operations on a list of scenes, plus draft saving and restoring for a video editor. Callers
 * pass in the scene list, the VirtualVideo, the thumbnail strip and the parameter holders, and
 * most methods change those objects in place. The only state kept here is the edit mode. Timeline
 * helpers add up scene durations converted with Utils.s2ms into integer offsets, which map a
 * playback time to a scene or to its start and end. Draft handling works in two steps:
 * restoreParam moves a ShortVideoInfoImp into the TempVideoParams singleton and an IParamDataImp,
 * and saveDraft gathers those values back, renders a cover and syncs the info through VEAPI.
 */
package com.dalrivio.pro.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.pro.R;
import com.dalrivio.pro.api.VEAPI;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.EffectsTag;
import com.dalrivio.publik.model.ExtPicInfo;
import com.dalrivio.publik.model.ExtSceneParam;
import com.dalrivio.publik.model.ShortVideoInfoImp;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.model.TransitionTagInfo;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.ui.edit.ThumbNailLineGrop;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.TransitionManager;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the current edit mode; every other method works on objects the caller passes in, so
 * the same scene list must be passed in consistently.
 */
public class VideoEditModel {
    public static final String TAG = "VideoEditModel";
    /**
     * Edit-mode values stored in mEditMode by setEditMode and read by getEditMode; nothing in this
     * class branches on them.
     */
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_SPINDLE = 1;
    public static final int MODE_PROPORTION = 2;
    public static final int MODE_TEXT_STICKER = 3;
    public static final int MODE_AUDIO = 4;
    public static final int MODE_PIP = 5;
    public static final int MODE_EFFECT = 6;
    public static final int MODE_FILTER = 7;
    public static final int MODE_BACKGROUND = 8;
    /**
     * Shortest part, in the same units as scene durations, that addFreeze will leave on either
     * side of a split; a closer freeze point inserts the freeze scene next to the scene and does
     * not split it.
     */
    public final double MIN_SQ_TIME = 0.2;
    /**
     * Starts in preview mode until setEditMode changes it.
     */
    public int mEditMode = MODE_PREVIEW;

    /**
     * Makes sure every media object in the scene carries a VideoOb tag whose IMediaParamImp holds
     * the given filter index, type and lookup config. Existing params are updated in place, so
     * other settings kept in them survive. A missing or non-VideoOb tag is replaced by a new
     * VideoOb that wraps the media. A null scene or a null media list does nothing.
     */
    private void applyMediaFilter(Scene scene, int index, int type, VisualFilterConfig lookupConfig) {
        if (scene != null) {
            List<MediaObject> mediaObjects = scene.getAllMedia();
            if (mediaObjects != null) {
                int size = mediaObjects.size();
                for (int i = 0; i < size; i++) {
                    MediaObject mediaObject = mediaObjects.get(i);
                    Object obj = mediaObject.getTag();
                    if (obj instanceof VideoOb) {
                        VideoOb videoOb = (VideoOb) obj;

                        IMediaParamImp mediaParam = videoOb.getMediaParamImp();
                        if (mediaParam != null) {
                            mediaParam.setFilterIndex(index);
                            mediaParam.setCurrentFilterType(type);
                            mediaParam.setLookupConfig(lookupConfig);
                        } else {
                            videoOb.setMediaParamImp(new IMediaParamImp(index, type, lookupConfig));
                        }
                    } else {
                        // Any tag that is not a VideoOb, including null, is overwritten, so the
                        // filter settings always have a place to live.
                        VideoOb videoOb = new VideoOb(mediaObject);
                        videoOb.setMediaParamImp(new IMediaParamImp(index, type, lookupConfig));
                        mediaObject.setTag(videoOb);
                    }
                }
            }
        }
    }

    /**
     * Inserts a freeze-frame scene at the given time and reports whether the time fell inside the
     * list. It walks the scenes, adding up their durations, until time lies before the running
     * end. cut is then the offset inside that scene (time minus the scene start). Example with
     * scenes 2 and 3 long: time 2.1 gives timeLine 5 and cut 2.1+3-5 = 0.1, so no split happens
     * and the freeze is placed before scene 1. Time 3 gives cut 1, so scene 1 is split into parts
     * of 1 and 2 with the freeze between them. Both scenes and the thumbnail strip are changed in
     * place, and time at or past the total returns false.
     */
    public boolean addFreeze(List<Scene> scenes, float time,
                             ThumbNailLineGrop mThumbNailLineGrop, int currentFreeze,
                             EffectFilterInfo freezeInfo, String freezePath) {
        int size = scenes.size();
        float timeLine = 0;
        for (int i = 0; i < size; i++) {
            Scene scene = scenes.get(i);
            timeLine += scene.getDuration();
            if (time < timeLine) {
                float nt = time + scene.getDuration();
                float cut = nt - timeLine;
                // The near-end test is checked first below, so when both parts are short the
                // freeze goes after the scene.
                if (cut <= 0.2 || scene.getDuration() - cut <= MIN_SQ_TIME) {
                    try {
                        Scene freezeScene = VirtualVideo.createScene();
                        MediaObject meobj = new MediaObject(freezePath);
                        meobj.setIntrinsicDuration(freezeInfo.getDuration());
                        EffectInfo effectInfo = new EffectInfo(freezeInfo.getCoreFilterId());
                        effectInfo.setTag(new EffectsTag(freezeInfo.getFile(), freezeInfo.getName(), freezeInfo.getType(),
                                Utils.getEffectId()));
                        ArrayList<EffectInfo> arrayList = new ArrayList<>();
                        arrayList.add(effectInfo);
                        meobj.setEffectInfos(arrayList);
                        meobj.setClearImageDefaultAnimation(true);

                        freezeScene.addMedia(meobj);

                        // Near the end the freeze follows the scene at i+1; near the start it
                        // takes index i and pushes the scene back one place. The thumbnail strip
                        // gets the same index so it stays in step with the list.
                        if (scene.getDuration() - cut <= MIN_SQ_TIME) {
                            scenes.add(i + 1, freezeScene);
                            mThumbNailLineGrop.addScene(i + 1, freezeScene);
                        } else {
                            scenes.add(i, freezeScene);
                            mThumbNailLineGrop.addScene(i, freezeScene);
                        }
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    // Returns true even when building the freeze scene threw, so true means the
                    // time was inside the list, not that a scene was added.
                    return true;
                }

                // Split path: each media object is copied twice. The first copy covers trimStart
                // to trimStart+cut, and the second runs from there to the original trim end.
                ArrayList<MediaObject> mediaObjects1 = new ArrayList<>();
                ArrayList<MediaObject> mediaObjects2 = new ArrayList<>();
                List<MediaObject> allMedia = scene.getAllMedia();
                //把一个scene分成两个scene,并做一些本身就拥有的参数数据恢复(只针对背景图的恢复)
                for (int j = 0; j < allMedia.size(); j++) {
                    MediaObject mediaObject = allMedia.get(j);
                    if (mediaObject != null) {
                        MediaObject tmp1 = mediaObject.copy();
                        // Example: trimStart 1 and cut 1.5 give a first part trimmed to 1..2.5.
                        tmp1.setTimeRange(tmp1.getTrimStart(), tmp1.getTrimStart() + cut);
                        tmp1.setAngle(mediaObject.getAngle());
                        tmp1.setEffectInfos(mediaObject.getEffectInfos());
                        tmp1.setSpeed(mediaObject.getSpeed());
                        mediaObjects1.add(tmp1);

                        MediaObject tmp2 = mediaObject.copy();
                        tmp2.setAngle(mediaObject.getAngle());
                        tmp2.setEffectInfos(mediaObject.getEffectInfos());
                        tmp2.setSpeed(mediaObject.getSpeed());

                        float trimEnd = tmp2.getTrimEnd();
                        // Images use the span of scene currentFreeze from getIndexTime, converted
                        // with Utils.ms2s, as their end. The list has not been changed yet at this
                        // point, so the indices still refer to the scenes before the split.
                        if (Utils.isImage(tmp2.copy())) {
                            int[] ints = getIndexTime(currentFreeze, scenes);
                            trimEnd = Utils.ms2s(ints[1] - ints[0]);
                        }
                        // The second part starts where the first ends, tmp1's trimStart plus cut.
                        tmp2.setTimeRange(tmp1.getTrimStart() + cut, trimEnd);
                        mediaObjects2.add(tmp2);
                    }
                }

                Scene sc1 = VirtualVideo.createScene();
                // When the background is built from the same file as the first media, a fresh
                // background is made from the split part's path. It reuses the old background's
                // filter list, so each half gets its own background object.
                if (scene.getBackground() != null && scene.getBackground().getMediaPath()
                        .equals(allMedia.get(0).getMediaPath())) {
                    try {
                        MediaObject mediaObject = new MediaObject(mediaObjects1.get(0).getMediaPath());
                        mediaObject.changeFilterList(scene.getBackground().getFilterList());
                        sc1.setBackground(mediaObject);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    sc1.setBackground(scene.getBackground());
                }
                sc1.setBackground(scene.getBackgroundColor());
                for (int ci = 0; ci < mediaObjects1.size(); ci++) {
                    sc1.addMedia(mediaObjects1.get(ci));
                }
                // The first half replaces the original scene at i, and the second half goes right
                // after it.
                scenes.set(i, sc1);

                Scene sc2 = VirtualVideo.createScene();
                if (scene.getBackground() != null && scene.getBackground().getMediaPath()
                        .equals(allMedia.get(0).getMediaPath())) {
                    try {
                        MediaObject mediaObject = new MediaObject(mediaObjects2.get(0).getMediaPath());
                        mediaObject.changeFilterList(scene.getBackground().getFilterList());
                        sc2.setBackground(mediaObject);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    sc2.setBackground(scene.getBackground());
                }
                sc2.setBackground(scene.getBackgroundColor());

                for (int ci = 0; ci < mediaObjects2.size(); ci++) {
                    sc2.addMedia(mediaObjects2.get(ci));
                }

                scenes.add(i + 1, sc2);

                try {
                    Scene freezeScene = VirtualVideo.createScene();
                    MediaObject meobj = new MediaObject(freezePath);
                    meobj.setIntrinsicDuration(freezeInfo.getDuration());
                    EffectInfo effectInfo = new EffectInfo(freezeInfo.getCoreFilterId());
                    effectInfo.setTag(new EffectsTag(freezeInfo.getFile(), freezeInfo.getName(), freezeInfo.getType(),
                            Utils.getEffectId()));
                    ArrayList<EffectInfo> arrayList = new ArrayList<>();
                    arrayList.add(effectInfo);
                    meobj.setEffectInfos(arrayList);
                    meobj.setClearImageDefaultAnimation(true);

                    freezeScene.addMedia(meobj);
                    // Also inserting at i+1 pushes the second half to i+2, which gives the order
                    // first half, freeze, second half.
                    scenes.add(i + 1, freezeScene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                // The thumbnail line follows the split scene list, as it follows the edge path's insert.
                mThumbNailLineGrop.setSceneList(scenes);
                return true;
            }
        }
        return false;
    }

    /**
     * Gives every scene's first media object its own copy of the skin-beauty config, so scenes do
     * not share one instance. Each scene must hold at least one media object. Media whose tag is
     * not a VideoOb are skipped.
     */
    public void applyBeautyList(List<Scene> scenes, VisualFilterConfig.SkinBeauty beauty) {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            Scene scene = scenes.get(i);
            MediaObject mediaObject = scene.getAllMedia().get(0);
            VisualFilterConfig.SkinBeauty skinBeauty = beauty.copy();
            Object obj = mediaObject.getTag();
            if (obj instanceof VideoOb) {
                VideoOb videoOb = (VideoOb) obj;
                try {
                    IMediaParamImp param = videoOb.getMediaParamImp();
                    List<VisualFilterConfig> filterConfigList = mediaObject.getFilterList();
                    // The first config with id 65549 is removed before the new copy is appended by
                    // applyListFilter; the rebuilt list is then set with changeFilterList.
                    VisualFilterConfig oldBeauty = getVisualFilterConfig(filterConfigList, 65549);
                    if (oldBeauty != null) {
                        filterConfigList.remove(oldBeauty);
                    }
                    mediaObject.changeFilterList(applyListFilter(skinBeauty, filterConfigList));
                    // The copy is also stored in the params when they exist, so the setting is
                    // kept with the media's tag.
                    if (param != null) {
                        param.setBeauty(skinBeauty);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a new list with the existing configs first and the given filter last. A null or
     * empty input list gives just the filter, and a null filter gives a copy of the list, so the
     * result is never null.
     */
    public List<VisualFilterConfig> applyListFilter(VisualFilterConfig filter, List<VisualFilterConfig> mediaObjectList) {
        List<VisualFilterConfig> filterConfigs = new ArrayList<>();
        if (mediaObjectList != null && mediaObjectList.size() > 0) {
            filterConfigs.addAll(mediaObjectList);
        }
        if (filter != null) {
            filterConfigs.add(filter);
        }
        return filterConfigs;
    }

    /**
     * A non-null scene takes precedence and only that scene is updated. Only when it is null is
     * every scene in the list updated, and when both are null nothing changes.
     */
    public void clearMediaFilter(Scene scene, List<Scene> scenes, int index, int type, VisualFilterConfig lookupConfig) {

        if (scene != null) {
            applyMediaFilter(scene, index, type, lookupConfig);
        } else if (scenes != null) {
            for (Scene vs : scenes) {
                applyMediaFilter(vs, index, type, lookupConfig);
            }
        }
    }

    /**
     * Only fills a missing tag: a media object that already has a tag keeps it unchanged. The new
     * VideoOb is built from the media's current trim start and end, the image select time, the pic
     * info and 0.
     */
    public void fixMediaTag(MediaObject mediaObject, int imageSelectTime, ExtPicInfo extPicInfo) {
        if (mediaObject.getTag() == null) {
            mediaObject.setTag(new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(),
                    mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(), imageSelectTime,
                    extPicInfo, 0));
        }
    }

    /**
     * Returns the index of the scene that contains the playback time start, with durations summed
     * through Utils.s2ms. Example: s2ms values 2000 and 3000 with start 2500 stop at index 1,
     * since 2500 < 5000. A start at or past the end runs the loop to size and is clamped to the
     * last index. An empty list returns -1.
     */
    public int getCurrentSceneIndex(List<Scene> scene, int start) {
        int index = 0;
        int time = 0;
        int sceneLength = scene.size();
        for (; index < sceneLength; index++) {
            time += Utils.s2ms(scene.get(index).getDuration());
            if (start < time) {
                break;
            }
        }

        index = Math.min(index, scene.size() - 1);
        return index;
    }

    public int getEditMode() {
        return mEditMode;
    }

    /**
     * Total playback length built from Utils.s2ms values. For each scene with a transition whose
     * type is not TRANSITION_BLINK_WHITE or TRANSITION_NULL, the smaller of the scene and
     * transition lengths is subtracted. Example: scenes of 3000 and 2000 with a 500 transition on
     * the second give 3000 + 2000 - 500 = 4500. Capping at the scene length means a transition
     * longer than its scene removes only that scene's own length.
     */
    public int getEditingMediasDuration(List<Scene> scenes) {
        int duration = 0;

        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            Scene scene = scenes.get(i);
            Transition transition = scene.getTransition();
            if (transition != null) {
                TransitionType type = transition.getType();
                if (type != TransitionType.TRANSITION_BLINK_WHITE
                        && type != TransitionType.TRANSITION_BLINK_WHITE
                        && type != TransitionType.TRANSITION_NULL) {
                    duration -= (scene.getDuration() < transition.getDuration()
                            ? Utils.s2ms(scene.getDuration()) : Utils.s2ms(transition.getDuration()));
                }
            }
            duration += Utils.s2ms(scene.getDuration());
        }
        return duration;
    }

    /**
     * Returns {start, end} of one scene in s2ms units, with current clamped into 0..size-1.
     * Example: values 2000 and 3000 with current 1 give {2000, 5000}, and current 7 is clamped to
     * 1 and gives the same result. The list must not be empty, because the clamp then gives -1 and
     * get fails.
     */
    public int[] getIndexTime(int current, List<Scene> scenes) {
        int index = Math.max(0, current);
        index = Math.min(index, scenes.size() - 1);
        int start = 0;
        int end;
        for (int i = 0; i < index; i++) {
            start += Utils.s2ms(scenes.get(i).getDuration());
        }
        end = start + Utils.s2ms(scenes.get(index).getDuration());
        return new int[]{start, end};
    }

    /**
     * Matches the ratio by exact float equality. Each constant is the float that the division
     * gives, so 4f/3f produces 1.3333334f and 16f/9f produces 1.7777778f. Any other value,
     * including a slightly different rounding, falls back to the localized "original" label. The
     * first assignment is always overwritten by one of the branches.
     */
    public String getProportionText(Context context, float ratio) {
        String text = "1:1";
        if (ratio == 1.0f) {
            text = "1:1";
        } else if (ratio == 0.75f) {
            text = "3:4";
        } else if (ratio == 1.3333334f) {
            text = "4:3";
        } else if (ratio == 1.7777778f) {
            text = "16:9";
        } else if (ratio == 0.5625f) {
            text = "9:16";
        } else {
            text = context.getString(R.string.proportion_original);
        }
        return text;
    }

    /**
     * Start offset of a scene: the sum of s2ms durations of all scenes before it. The index is
     * capped at size-1 but not raised from below, so a zero or negative index returns 0. Example:
     * values 2000 and 3000 with index 1 return 2000.
     */
    public int getSceneTimeLineFrom(List<Scene> scenes, int currSceneIndex) {
        int timelineFrom = 0;
        currSceneIndex = Math.min(currSceneIndex, scenes.size() - 1);
        for (int i = 0; i < currSceneIndex; i++) {
            timelineFrom += Utils.s2ms(scenes.get(i).getDuration());
        }
        return timelineFrom;
    }

    /**
     * Returns the first config with a matching id, or null for a null or empty list or when none
     * matches.
     */
    public VisualFilterConfig getVisualFilterConfig(List<VisualFilterConfig> filterConfigList, int id) {
        if (filterConfigList != null && filterConfigList.size() != 0) {
            for (VisualFilterConfig filterConfig : filterConfigList) {
                if (filterConfig.getId() == id) {
                    return filterConfig;
                }
            }
        }

        return null;
    }

    /**
     * Builds a separate VirtualVideo for rendering stills: each scene is copied, its media lose
     * their effect infos and the copy loses its transition. The caller owns the result and must
     * release it, as saveDraft does after taking the cover.
     */
    public VirtualVideo initSnapshotEditorImp(List<Scene> scenes) {
        VirtualVideo virtualVideo = new VirtualVideo();
        //使用深拷贝
        for (Scene scene : scenes) {
            Scene s = scene.copy();
            List<MediaObject> allMedia = s.getAllMedia();
            for (int i = 0, size = allMedia.size(); i < size; i++) {
                MediaObject mediaObject = allMedia.get(i);
                mediaObject.setEffectInfos(null);
            }
            s.setTransition(null);
            virtualVideo.addScene(s);
        }

        return virtualVideo;
    }

    /**
     * Carries the old scene's background settings, filters and animations over to newScene after
     * it has been rebuilt from a reversed clip. The new scene's first media must have a VideoOb
     * tag, since its params are read without a type check.
     */
    public void processReverseResult(Context mContext, Scene oldScene, Scene newScene) {
        Object tag = oldScene.getTag();
        List<MediaObject> allMedia = newScene.getAllMedia();
        MediaObject firstMediaObject = allMedia.get(0);
        if (tag instanceof ExtSceneParam) {//恢复旧数据
            ExtSceneParam extSceneParam = (ExtSceneParam) tag;
            ExtSceneParam param = new ExtSceneParam();
            param.setAngle(extSceneParam.getAngle());
            int color = extSceneParam.getColor();
            String bgPath = extSceneParam.getBgPath();
            float bgBlur = extSceneParam.getBgBlur();
            param.setBgPath(bgPath);
            param.setBgBlur(bgBlur);
            param.setColor(color);
            newScene.setTag(extSceneParam);

            MediaObject oldBG = oldScene.getBackground();
            // Background priority: blur comes first, but only when bgBlur is not -1 and the old
            // scene had a background. A colour comes next, where -1 and Integer.MIN_VALUE both
            // mean none; setBGBlur and setBGImage write MIN_VALUE for that. An image path comes
            // last.
            if (bgBlur != -1 && oldBG != null) { //恢复模糊
                MediaObject mediaObject;
                try {
                    // The blurred background is rebuilt from the new scene's first media, with its
                    // trim, clip and flip copied. Its angle goes through Utils.getBGShowAngle, and
                    // filter 65548 is applied with the stored blur value.
                    mediaObject = new MediaObject(firstMediaObject.getMediaPath());
                    mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                    mediaObject.setTimeRange(firstMediaObject.getTrimStart(), firstMediaObject.getTrimEnd());
                    mediaObject.setClipRectF(firstMediaObject.getClipRectF());
                    mediaObject.setShowAngle(Utils.getBGShowAngle(firstMediaObject.getShowAngle()));
                    mediaObject.setFlipType(firstMediaObject.getFlipType());
                    mediaObject.changeFilter(65548, bgBlur);
                    newScene.setBackground(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else if (color != -1 && color != Integer.MIN_VALUE) {
                newScene.setBackground(color);
            } else if (!TextUtils.isEmpty(bgPath)) {
                try {
                    MediaObject mediaObject = new MediaObject(mContext, bgPath);
                    // Image backgrounds use KEEP_ASPECTRATIO_EXPANDING, while the blur background
                    // above uses KEEP_ASPECTRATIO.
                    mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    newScene.setBackground(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // The filter list is rebuilt from the params on the new first media's tag and applied to
        // the whole scene.
        IMediaParamImp mediaParamImp = ((VideoOb) firstMediaObject.getTag()).getMediaParamImp();
        if (mediaParamImp != null) {
            try {
                //设置回旧滤镜
                List<VisualFilterConfig> filterConfigList = Utils.getFilterList(mediaParamImp);
                newScene.changeFilterList(filterConfigList);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        //恢复动画
        MediaObject oldMediaObject = oldScene.getAllMedia().get(0);
        // Animation groups are appended to the new first media; whatever it already had is kept.
        if (oldMediaObject.getAnimGroupList() != null && oldMediaObject.getAnimGroupList().size() > 0) {
            for (int i = 0, size = oldMediaObject.getAnimGroupList().size(); i < size; i++) {
                firstMediaObject.addAnimationGroup(oldMediaObject.getAnimGroupList().get(i));
            }
        }
    }

    /**
     * Collects the freeze effects found on each scene's first media as new EffectInfo objects.
     * Each one is placed on the timeline over the whole span of its scene. Example: scenes 2 and 3
     * long with a freeze on the second give a range of 2 to 5. Effects whose tag is not an
     * EffectsTag, or whose type EffectsDataAdapter.isFreeze rejects, are left out.
     */
    public ArrayList<EffectInfo> readDGList(List<Scene> scenes) {
        ArrayList<EffectInfo> infoList = new ArrayList<>();

        // Kept in scene-duration units, not milliseconds, because it feeds setTimelineRange
        // directly.
        float start = 0;
        for (Scene scene : scenes) {
            List<MediaObject> allMedia = scene.getAllMedia();
            ArrayList<EffectInfo> effectInfos = allMedia.get(0).getEffectInfos();
            if (effectInfos != null && effectInfos.size() > 0) {
                for (EffectInfo info : effectInfos) {
                    Object tag = info.getTag();
                    if (tag instanceof EffectsTag) {
                        EffectsTag effectsTag = (EffectsTag) tag;
                        if (EffectsDataAdapter.isFreeze(effectsTag.getEffectType())) {
                            EffectInfo effectInfo = new EffectInfo(info.getFilterId());
                            effectInfo.setTag(info.getTag());
                            effectInfo.setEffectType(info.getEffectType());
                            effectInfo.setTimelineRange(start, start + scene.getDuration());
                            infoList.add(effectInfo);
                        }
                    }
                }
            }

            start += scene.getDuration();
        }

        return infoList;
    }

    /**
     * Loads a saved project: the caller's scene list is cleared and refilled from videoInfo. The
     * overlay and audio data goes into the TempVideoParams singleton, and paramDataImp restores
     * itself. A null or empty scene list leaves oldSceneList empty.
     */
    public void restoreParam(Context mContext, ShortVideoInfoImp videoInfo,
                             List<Scene> oldSceneList, IParamDataImp paramDataImp) {
        List<Scene> sceneList = videoInfo.getSceneList();
        oldSceneList.clear();
        if (sceneList != null && sceneList.size() > 0) {
            oldSceneList.addAll(sceneList);
        }


        TempVideoParams.getInstance().setAudioList(videoInfo.getAudioInfos());
        TempVideoParams.getInstance().setSubs(videoInfo.getWordInfoList());
        TempVideoParams.getInstance().setSpecial(videoInfo.getStickerList());
        TempVideoParams.getInstance().setMosaics(videoInfo.getMOInfos());
        TempVideoParams.getInstance().setMusicObject(videoInfo.getMusic());
        //音效的恢复
        TempVideoParams.getInstance().setSoundInfoList(videoInfo.getSoundInfos());
        TempVideoParams.getInstance().setMusicInfoList(videoInfo.getMusicInfos());
        TempVideoParams.getInstance().setCollageList(videoInfo.getCollageInfos());
        paramDataImp.restore(videoInfo);
        //恢复后要设置转场的滤镜id
        int size = oldSceneList.size();
        for (int i = 0; i < size; i++) {
            Scene scene = oldSceneList.get(i);
            Transition transition = scene.getTransition();
            if (transition != null) {
                Object tag = transition.getTag();
                if (tag instanceof String) {
                    String path = (String) tag;
                    int filterId = TransitionManager.getInstance().getFilterId(path);
                    // -1 means TransitionManager does not know the path. Only paths starting with
                    // "asset", in any case, are then registered through fixTransition as json
                    // transitions, and the id that comes back is used. Other unknown paths keep
                    // whatever filter id the transition already had.
                    if (filterId == -1) {
                        String s = path.toLowerCase();
                        if (s.startsWith("asset".toLowerCase()) ) {
                            TransitionInfo transitionInfo = new TransitionInfo("json", null,
                                    "transition", path, 0);
                            transitionInfo = TransitionManager.getInstance().fixTransition(mContext, transitionInfo);
                            transition.setFilterId(transitionInfo.getFilterId());
                        }
                    } else {
                        transition.setFilterId(filterId);
                    }
                } else if (tag instanceof TransitionTagInfo) {
                    String path = ((TransitionTagInfo) tag).getPath();
                    int filterId = TransitionManager.getInstance().getFilterId(path);
                    if (filterId == -1) {
                        String s = path.toLowerCase();
                        if (s.startsWith("asset".toLowerCase())) {
                            TransitionInfo transitionInfo = new TransitionInfo("json", null,
                                    "transition", path, 0);
                            transitionInfo = TransitionManager.getInstance().fixTransition(mContext, transitionInfo);
                            transition.setFilterId(transitionInfo.getFilterId());
                        }
                    } else {
                        transition.setFilterId(filterId);
                    }
                }
            }
        }
    }

    /**
     * Writes the current edit state into a draft and syncs it to the database. It must run off the
     * main thread, because it may render a cover image. The duration argument is turned back into
     * seconds with Utils.ms2s.
     */
    @WorkerThread
    public void saveDraft(Context mContext, ShortVideoInfoImp videoInfo,
                                        int duration,
                                        List<Scene> oldSceneList, ExportConfiguration exportConfiguration,
                                        UIConfiguration uiConfiguration,
                                        ArrayList<EffectInfo> effectInfoList,
                                        IParamDataImp paramDataImp,
                                        float proportion,
                                        int mTimelineW, int mTimelineH
    ) {
        // The info VEAPI currently holds is preferred, and the passed videoInfo is used only when
        // there is none.
        ShortVideoInfoImp info = VEAPI.getInstance().getShortVideoInfo();
        if (info == null) {
            info = videoInfo;
        }

        info.setDuration(Utils.ms2s(duration));
        info.setSceneList(oldSceneList);

        // The duration-checked getters of TempVideoParams are used for subtitles, stickers,
        // mosaics and collages.
        info.setWordInfoList(TempVideoParams.getInstance().getSubsDuraionChecked());
        info.setAudioInfos(TempVideoParams.getInstance().getAudios());
        //音效的存储
        info.setSoundInfos(TempVideoParams.getInstance().getSoundInfoList());
        info.setMusicInfos(TempVideoParams.getInstance().getMusicInfoList());
        info.setStickerList(TempVideoParams.getInstance().getSpecailsDurationChecked());
        info.setMOInfos(TempVideoParams.getInstance().getMosaicDuraionChecked());

        info.setExportConfiguration(exportConfiguration);

        info.setUIConfiguration(uiConfiguration);

        info.setEffectInfos(effectInfoList);
        info.setSoundEffectId(paramDataImp.getSoundEffectId());
        info.setZoomOut(paramDataImp.isZoomOut());
        info.enableBackground(paramDataImp.isEnableBackground());
        info.setMusic(paramDataImp.getFactor(), paramDataImp.getMusicFactor(), paramDataImp.isMediaMute(),
                paramDataImp.getMusicIndex(), TempVideoParams.getInstance().getMusic(),
                paramDataImp.getMusicName());
        info.setProportion(proportion);
        info.setFilterGroupId(paramDataImp.getFilterId());
        info.setFilter(paramDataImp.getFilterIndex(), paramDataImp.getCurrentFilterType(), paramDataImp.getLookupConfig());
        info.setMV(paramDataImp.getMVId(), paramDataImp.isRemoveMVMusic());
        info.setCollageInfos(TempVideoParams.getInstance().getCollageDurationChecked());
        info.setGraffitiList(paramDataImp.getGraffitiList());
        info.setMusicPitch(paramDataImp.getMusicPitch());
        info.setCoverCaption(paramDataImp.getCoverCaption());
        info.setWatermark(paramDataImp.getWatermark());
        //保存草稿
        info.moveToDraft();

        // A cover caption supplies the cover path directly. Otherwise a still is rendered from a
        // temporary snapshot video at the timeline size. An empty result keeps whatever cover the
        // info had, and the snapshot is released in either case.
        if (info.getCoverCaption() != null) {
            info.setCover(info.getCoverCaption().getPath());
        } else {
            VirtualVideo mEditorImp = initSnapshotEditorImp(oldSceneList);
            String coverPng = Utils.getCover(mContext, mEditorImp, mTimelineW, mTimelineH,
                    exportConfiguration.getVideoMinSide(), info.getBasePath());
            if (!TextUtils.isEmpty(coverPng)) {
                info.setCover(coverPng);
            }
            mEditorImp.release();
        }
        info.setBgColor(paramDataImp.getBgColor());
        // Syncing comes last so that every field set above, including cover and background colour,
        // is stored.
        VEAPI.getInstance().syncToDB(mContext, info);
    }

    /**
     * Gives every scene except currentIndex a blurred copy of its own first media as background.
     * Passing an index outside the list therefore changes every scene.
     */
    public void setBGBlur(float blur, List<Scene> scenes, int currentIndex, VirtualVideo mVirtualVideo,
                          int screenWidth, int screenHeight) {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            if (i != currentIndex) {
                Scene scene = scenes.get(i);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                String mediaPath = mediaObject.getMediaPath();
                Object tag = scene.getTag();
                ExtSceneParam sceneParam;

                if (tag instanceof ExtSceneParam) {
                    sceneParam = (ExtSceneParam) tag;
                } else {
                    sceneParam = new ExtSceneParam();
                }
                // MIN_VALUE marks the colour as unset. The media path is stored as bgPath, so the
                // tag describes an image-based background.
                sceneParam.setColor(Integer.MIN_VALUE);
                sceneParam.setBgPath(mediaPath);
                scene.setTag(sceneParam);

                MediaObject blurMediaObject = null;
                try {
                    blurMediaObject = new MediaObject(mediaPath);
                    blurMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                    // The blur source has the same trim and clip as the media it sits behind, so
                    // both line up in time and frame. Filter 65548 is applied with the blur value
                    // before Utils.backgroundBlur runs.
                    blurMediaObject.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
                    blurMediaObject.setClipRectF(mediaObject.getClipRectF());
                    blurMediaObject.changeFilter(65548, blur);

                    Utils.backgroundBlur(mediaObject, blurMediaObject, blur, screenWidth, screenHeight);

                    scene.setBackground(blurMediaObject);
                    // The VirtualVideo is refreshed one scene at a time, using the two-argument
                    // updateScene with false.
                    mVirtualVideo.updateScene(scene, false);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets a solid colour behind every scene except currentIndex. The tag keeps the colour and
     * clears bgPath, so processReverseResult restores the colour and not an image.
     */
    public void setBGColor(int color, List<Scene> scenes, int currentIndex, VirtualVideo mVirtualVideo) {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            if (i != currentIndex) {
                Scene scene = scenes.get(i);
                scene.setBackground(color);

                Object tag = scene.getTag();
                ExtSceneParam sceneParam;
                if (tag instanceof ExtSceneParam) {
                    sceneParam = (ExtSceneParam) tag;
                } else {
                    sceneParam = new ExtSceneParam();
                }

                sceneParam.setColor(color);

                sceneParam.setBgPath(null);
                scene.setTag(sceneParam);
                // The single-argument updateScene is used here, while the blur and image setters
                // pass false.
                mVirtualVideo.updateScene(scene);
            }
        }
    }

    /**
     * Sets the image at path as background for every scene except currentIndex, and records it in
     * each scene's tag with the colour marked unset. A null or empty path removes the background
     * but is still written to the tag.
     */
    public void setBGImage(Context mContext, String path, List<Scene> scenes, int currentIndex,
                           VirtualVideo mVirtualVideo) {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            if (i != currentIndex) {
                Scene scene = scenes.get(i);
                Object tag = scene.getTag();
                ExtSceneParam sceneParam;
                if (tag instanceof ExtSceneParam) {
                    sceneParam = (ExtSceneParam) tag;
                } else {
                    sceneParam = new ExtSceneParam();
                }


                sceneParam.setColor(Integer.MIN_VALUE);

                sceneParam.setBgPath(path);
                scene.setTag(sceneParam);
                if (TextUtils.isEmpty(path)) {
                    scene.setBackground(null);
                } else {
                    try {
                        MediaObject newMediaObject =
                                new MediaObject(mContext, path);
                        scene.setBackground(newMediaObject);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                mVirtualVideo.updateScene(scene, false);
            }
        }
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    /**
     * Fits every media object of every scene with KEEP_ASPECTRATIO and hides its own background.
     * The flag is applied negated: passing true sets clear-image-default-animation to false on
     * each media.
     */
    public void setMediaBGMode(List<Scene> sceneList, boolean isClearImageDefaultAnimation) {
        for (Scene scene : sceneList) {
            List<MediaObject> allMedia = scene.getAllMedia();
            for (MediaObject mediaObject : allMedia) {
                mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                mediaObject.setBackgroundVisiable(false);
                mediaObject.setClearImageDefaultAnimation(!isClearImageDefaultAnimation);
            }
        }
    }
}
