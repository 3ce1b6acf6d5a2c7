/*
 * Holds everything needed to reopen an edit: scenes, untyped layer lists, mosaic regions,
 * collages, effects, export and UI settings, music, filter, MV, cover and watermark data. The id
 * is the creation time in ms and also names the draft folder through PathUtils.getDraftPath.
 * createTime starts equal to id and is reset when moveToDraft marks the object as a draft. Every
 * list and object passed to a setter is kept by reference, except the scene list, which is copied.
 */
package com.dalrivio.publik.model;

import com.alvaza.Music;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

/** A draft of the editor: its scenes, layers and settings, its folder and cover. */
public class ShortVideoInfoImp {
    /**
     * Final, because getBasePath builds the draft folder from it and the folder must stay the same
     * across saves.
     */
    private final long id;
    private long createTime;
    private boolean draft;
    private float duration, proportion, musicPitch;
    private String cover;
    /**
     * The only list that starts non-null, so getSceneList never returns null.
     */
    private List<Scene> sceneList = new ArrayList<>();
    /**
     * These lists start null, so their getters return null until the matching setter has run.
     */
    private List<Object> wordInfoList, audioInfos, soundInfos, musicInfos, stickerList, graffitiList;
    /**
     * moInfos, collageInfos and effectInfos also stay null until they are set.
     */
    private List<MOInfo> moInfos;
    private List<CollageInfo> collageInfos;
    private ArrayList<EffectInfo> effectInfos;
    private ExportConfiguration exportConfiguration;
    private UIConfiguration uiConfiguration;
    /**
     * factor starts at 100 and musicFactor at 50; every other int starts at 0 until its setter
     * runs.
     */
    private int soundEffectId, factor = 100, musicFactor = 50, musicIndex, filterGroupId, filterIndex, filterType, mvId, bgColor;
    private boolean zoomOut, enableBackground, mediaMute, removeMVMusic;
    private Music music;
    private String musicName;
    private VisualFilterConfig lookupConfig;
    private CaptionLiteObject coverCaption;
    private CollageInfo watermark;

    public ShortVideoInfoImp() {
        // Both come from one clock reading, so id and createTime are equal until moveToDraft runs.
        id = System.currentTimeMillis();
        createTime = id;
    }

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isDraft() {
        return draft;
    }

    /** Marks this edit as a draft, saved now. */
    public void moveToDraft() {
        draft = true;
        // Only createTime moves to the save time; id keeps the first creation time, so the folder
        // from getBasePath does not change.
        createTime = System.currentTimeMillis();
    }

    /** The draft's own folder. */
    public String getBasePath() {
        return PathUtils.getDraftPath(String.valueOf(id));
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<Scene> getSceneList() {
        // Returns the live list, so a caller that adds to it changes this draft.
        return sceneList;
    }

    public void setSceneList(List<Scene> list) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // one. list must not be null, since the ArrayList copy constructor throws on null.
        sceneList = new ArrayList<>(list);
    }

    public List<Object> getWordInfoList() {
        return wordInfoList;
    }

    public void setWordInfoList(List<Object> list) {
        // Kept by reference, unlike setSceneList, so the caller and this draft share one list.
        wordInfoList = list;
    }

    public List<Object> getAudioInfos() {
        return audioInfos;
    }

    public void setAudioInfos(List<Object> list) {
        audioInfos = list;
    }

    public List<Object> getSoundInfos() {
        return soundInfos;
    }

    public void setSoundInfos(List<Object> list) {
        soundInfos = list;
    }

    public List<Object> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(List<Object> list) {
        musicInfos = list;
    }

    public List<Object> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<Object> list) {
        stickerList = list;
    }

    public List<MOInfo> getMOInfos() {
        return moInfos;
    }

    public void setMOInfos(List<MOInfo> list) {
        moInfos = list;
    }

    public List<CollageInfo> getCollageInfos() {
        return collageInfos;
    }

    public void setCollageInfos(List<CollageInfo> list) {
        collageInfos = list;
    }

    public List<Object> getGraffitiList() {
        return graffitiList;
    }

    public void setGraffitiList(List<Object> list) {
        graffitiList = list;
    }

    /**
     * Typed as ArrayList rather than List, so only an ArrayList can be stored or handed back.
     */
    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public void setEffectInfos(ArrayList<EffectInfo> list) {
        effectInfos = list;
    }

    public ExportConfiguration getExportConfiguration() {
        return exportConfiguration;
    }

    public void setExportConfiguration(ExportConfiguration configuration) {
        exportConfiguration = configuration;
    }

    public UIConfiguration getUIConfiguration() {
        return uiConfiguration;
    }

    public void setUIConfiguration(UIConfiguration configuration) {
        uiConfiguration = configuration;
    }

    public int getSoundEffectId() {
        return soundEffectId;
    }

    public void setSoundEffectId(int id) {
        soundEffectId = id;
    }

    public boolean isZoomOut() {
        return zoomOut;
    }

    public void setZoomOut(boolean zoomOut) {
        this.zoomOut = zoomOut;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    /**
     * The setter for enableBackground has no "set" prefix; isEnableBackground reads it back.
     */
    public void enableBackground(boolean enable) {
        enableBackground = enable;
    }

    /** The clips' volume, the music's volume, clips muted, the music's list index, track and name. */
    public void setMusic(int factor, int musicFactor, boolean mediaMute, int musicIndex, Music music, String musicName) {
        // All six values are replaced together, so to change one, pass the current values of the
        // rest from their getters.
        this.factor = factor;
        this.musicFactor = musicFactor;
        this.mediaMute = mediaMute;
        this.musicIndex = musicIndex;
        this.music = music;
        this.musicName = musicName;
    }

    public int getFactor() {
        return factor;
    }

    public int getMusicFactor() {
        return musicFactor;
    }

    public boolean isMediaMute() {
        return mediaMute;
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    public Music getMusic() {
        return music;
    }

    public String getMusicName() {
        return musicName;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public int getFilterGroupId() {
        return filterGroupId;
    }

    public void setFilterGroupId(int id) {
        filterGroupId = id;
    }

    /**
     * Index, type and lookup config are replaced as a group, so a new lookup always comes with its
     * own index and type.
     */
    public void setFilter(int index, int type, VisualFilterConfig lookup) {
        filterIndex = index;
        filterType = type;
        lookupConfig = lookup;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public int getFilterType() {
        return filterType;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    /**
     * The MV id and whether to drop the MV's music are stored together, in one call.
     */
    public void setMV(int id, boolean removeMusic) {
        mvId = id;
        removeMVMusic = removeMusic;
    }

    public int getMVId() {
        return mvId;
    }

    public boolean isRemoveMVMusic() {
        return removeMVMusic;
    }

    public float getMusicPitch() {
        return musicPitch;
    }

    public void setMusicPitch(float pitch) {
        musicPitch = pitch;
    }

    public CaptionLiteObject getCoverCaption() {
        return coverCaption;
    }

    public void setCoverCaption(CaptionLiteObject caption) {
        coverCaption = caption;
    }

    public CollageInfo getWatermark() {
        return watermark;
    }

    public void setWatermark(CollageInfo watermark) {
        this.watermark = watermark;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }
}
