package com.dalrivio.publik;

import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/** What the editor's screens share about the video being edited: its length and theme span. */
public class TempVideoParams {
    private static TempVideoParams sInstance;
    private int themeHeader, themeLast, editingVideoDuration;
    private final List<DewatermarkObject> markList = new ArrayList<>();

    public static synchronized TempVideoParams getInstance() {
        if (sInstance == null) sInstance = new TempVideoParams();
        return sInstance;
    }

    /** The theme's opening (ms) at the head of the time line. */
    public int getThemeHeader() {
        return themeHeader;
    }

    /** The theme's ending (ms) at the tail of the time line. */
    public int getThemeLast() {
        return themeLast;
    }

    public void setThemeHeader(int ms) {
        themeHeader = ms;
    }

    public void setThemeLast(int ms) {
        themeLast = ms;
    }

    public int getEditingVideoDuration() {
        return editingVideoDuration;
    }

    public void setEditingVideoDuration(int ms) {
        editingVideoDuration = ms;
    }

    /**
     * Fits what is kept to a video of durationMs: the theme spans end inside it, and erase
     * regions that begin after its end are dropped.
     */
    public void checkParams(int durationMs) {
        themeHeader = Math.min(themeHeader, durationMs);
        themeLast = Math.min(themeLast, durationMs - themeHeader);
        for (int i = markList.size() - 1; i >= 0; i--) {
            if (markList.get(i).getTimelineFrom() * 1000 >= durationMs) markList.remove(i);
        }
    }

    public List<DewatermarkObject> getMarkList() {
        return markList;
    }

    // The edit's layers a draft keeps: captions, stickers, dubbing, sounds, music, mosaics, collages.
    private final ArrayList<Object> subs = new ArrayList<>(), specials = new ArrayList<>(), audios = new ArrayList<>(),
            soundInfos = new ArrayList<>(), musicInfos = new ArrayList<>();
    private final ArrayList<com.dalrivio.publik.model.MOInfo> mosaics = new ArrayList<>();
    private final ArrayList<com.dalrivio.publik.model.CollageInfo> collages = new ArrayList<>();
    private com.alvaza.Music music;

    private static <T> void set(ArrayList<T> to, List<? extends T> from) {
        to.clear();
        if (from != null) to.addAll(from);
    }

    public void setSubs(List<Object> list) {
        set(subs, list);
    }

    public ArrayList<Object> getSubsDuraionChecked() {
        return new ArrayList<>(subs);
    }

    public void setSpecial(List<Object> list) {
        set(specials, list);
    }

    public ArrayList<Object> getSpecailsDurationChecked() {
        return new ArrayList<>(specials);
    }

    public void setAudioList(List<Object> list) {
        set(audios, list);
    }

    public ArrayList<Object> getAudios() {
        return new ArrayList<>(audios);
    }

    public void setSoundInfoList(List<Object> list) {
        set(soundInfos, list);
    }

    public ArrayList<Object> getSoundInfoList() {
        return new ArrayList<>(soundInfos);
    }

    public void setMusicInfoList(List<Object> list) {
        set(musicInfos, list);
    }

    public ArrayList<Object> getMusicInfoList() {
        return new ArrayList<>(musicInfos);
    }

    public void setMosaics(List<com.dalrivio.publik.model.MOInfo> list) {
        set(mosaics, list);
    }

    public ArrayList<com.dalrivio.publik.model.MOInfo> getMosaicDuraionChecked() {
        return new ArrayList<>(mosaics);
    }

    public void setCollageList(List<com.dalrivio.publik.model.CollageInfo> list) {
        set(collages, list);
    }

    /** The collages that start inside the edited video. */
    public ArrayList<com.dalrivio.publik.model.CollageInfo> getCollageDurationChecked() {
        ArrayList<com.dalrivio.publik.model.CollageInfo> list = new ArrayList<>();
        for (com.dalrivio.publik.model.CollageInfo c : collages) {
            if (editingVideoDuration <= 0 || c.getSubInfo().getStart() < editingVideoDuration) list.add(c);
        }
        return list;
    }

    public void setMusicObject(com.alvaza.Music music) {
        this.music = music;
    }

    public com.alvaza.Music getMusic() {
        return music;
    }

    private int mThemeId;

    /** The theme (AE template) of the editing video; 0 for none. */
    public void setThemeId(int themeId) {
        mThemeId = themeId;
    }

    private final List<com.alvaza.models.caption.CaptionObject> mCaptions = new ArrayList<>();

    /** The captions of the editing video (the subtitle panel adds them). */
    public List<com.alvaza.models.caption.CaptionObject> getCaptionObjects() {
        return mCaptions;
    }

    public void recycle() {
        themeHeader = themeLast = editingVideoDuration = 0;
        markList.clear();
        subs.clear();
        specials.clear();
        audios.clear();
        soundInfos.clear();
        musicInfos.clear();
        mosaics.clear();
        collages.clear();
        mCaptions.clear();
        music = null;
    }
}
