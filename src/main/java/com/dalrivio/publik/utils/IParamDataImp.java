/*
 * Keeps the editing screen's whole-video settings in plain fields. restore loads them from a
 * ShortVideoInfoImp draft, and the getters hand them to the panels, both through IParamData and
 * directly. Only duration, filter index, watermark, cover caption and background colour have
 * setters; the rest change only through restore. Duration is not part of restore and has to be set
 * on its own.
 */
package com.dalrivio.publik.utils;

import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.ShortVideoInfoImp;

import java.util.ArrayList;
import java.util.List;

/** The editor's settings for the whole video (the panels share them; a draft keeps them). */
public class IParamDataImp implements IParamData {
    /**
     * Defaults before any restore are factor 100, musicFactor 50 and bgColor Integer.MIN_VALUE;
     * the other fields start at 0 or false.
     */
    private int soundEffectId, factor = 100, musicFactor = 50, musicIndex, filterId, filterIndex, currentFilterType, mvId,
            bgColor = Integer.MIN_VALUE;
    private boolean zoomOut, enableBackground, mediaMute, removeMVMusic;
    private String musicName;
    private float musicPitch;
    private VisualFilterConfig lookupConfig;
    /**
     * Starts empty, and restore swaps a null draft list for a new empty one, so getGraffitiList
     * never returns null.
     */
    private List<Object> graffitiList = new ArrayList<>();
    private CaptionLiteObject coverCaption;
    private CollageInfo watermark;

    /** Takes the settings a draft kept. */
    public void restore(ShortVideoInfoImp info) {
        // Overwrites every setting except duration, so setter calls made before it are lost.
        soundEffectId = info.getSoundEffectId();
        factor = info.getFactor();
        musicFactor = info.getMusicFactor();
        musicIndex = info.getMusicIndex();
        musicName = info.getMusicName();
        mediaMute = info.isMediaMute();
        zoomOut = info.isZoomOut();
        enableBackground = info.isEnableBackground();
        filterId = info.getFilterGroupId();
        filterIndex = info.getFilterIndex();
        currentFilterType = info.getFilterType();
        lookupConfig = info.getLookupConfig();
        mvId = info.getMVId();
        removeMVMusic = info.isRemoveMVMusic();
        musicPitch = info.getMusicPitch();
        coverCaption = info.getCoverCaption();
        watermark = info.getWatermark();
        bgColor = info.getBgColor();
        // The draft's list is kept as the same object, so changes made through getGraffitiList
        // also reach the draft's list.
        graffitiList = info.getGraffitiList() == null ? new ArrayList<>() : info.getGraffitiList();
    }

    /**
     * Left out of restore; only setDuration fills it, and getDuration returns 0 until then.
     */
    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setFilterIndex(int index) {
        filterIndex = index;
    }

    @Override
    public CollageInfo getWatermark() {
        return watermark;
    }

    @Override
    public void setWatermark(CollageInfo info) {
        watermark = info;
    }

    public CaptionLiteObject getCoverCaption() {
        return coverCaption;
    }

    public void setCoverCaption(CaptionLiteObject caption) {
        coverCaption = caption;
    }

    public int getSoundEffectId() {
        return soundEffectId;
    }

    public boolean isZoomOut() {
        return zoomOut;
    }

    public boolean isEnableBackground() {
        return enableBackground;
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

    public String getMusicName() {
        return musicName;
    }

    public int getFilterId() {
        return filterId;
    }

    @Override
    public int getFilterIndex() {
        return filterIndex;
    }

    public int getCurrentFilterType() {
        return currentFilterType;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public int getMVId() {
        return mvId;
    }

    public boolean isRemoveMVMusic() {
        return removeMVMusic;
    }

    public List<Object> getGraffitiList() {
        return graffitiList;
    }

    public float getMusicPitch() {
        return musicPitch;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }
}
