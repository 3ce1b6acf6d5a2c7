/*
 * Holds one AE template: listing data, folder, timing, and the engine objects and media it feeds
 * into a video. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. The process steps travel as a count followed by one int per step. Any field left out of
 * the parcel comes back at its default after a round trip. The list getters return the live lists,
 * which callers such as parseAE fill directly.
 */
package com.dalrivio.lite.ae.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An AE template: what the list shows of it, its folder, and what it puts into a video. A parcel
 * carries what the list shows and the folder; the engine's parts are loaded again from it.
 */
public class AETemplateInfo implements Parcelable {
    /**
     * iconPath also backs getCoverUrl and setCoverUrl, so both pairs of methods read and write the
     * same value.
     */
    private String name, iconPath, url, zipFile, outCover, dataPath;
    private long updatetime;
    private int coverWidth, coverHeight, durationMs;
    private int videoNum, textNum, picNum;
    private boolean swDecode, enableRepeat;
    private AEFragmentInfo aeFragmentInfo;
    private Music music;
    private final List<BackgroundMedia> background = new ArrayList<>();
    private final List<BlendEffectObject> blendEffects = new ArrayList<>();
    /**
     * Not final, because setMediaObjects installs a new list; a list obtained earlier from
     * getMediaObjects then no longer belongs to the template.
     */
    private List<MediaObject> mediaObjects = new ArrayList<>();
    private final List<PreProcessInfo> processInfoList = new ArrayList<>();

    public AETemplateInfo() {
    }

    /**
     * The fragment, music, background, blend effects, media, counts, group, frame rate and cuts
     * are not read here. They come back as null, empty, or their defaults, e.g. frameRate 30.
     */
    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        iconPath = in.readString();
        url = in.readString();
        zipFile = in.readString();
        outCover = in.readString();
        dataPath = in.readString();
        updatetime = in.readLong();
        coverWidth = in.readInt();
        coverHeight = in.readInt();
        durationMs = in.readInt();
        // Booleans travel as the ints 1 and 0, matching writeToParcel.
        enableRepeat = in.readInt() == 1;
        // Reads the count and then that many flags; a count of 0 leaves the list empty.
        for (int i = in.readInt(); i > 0; i--) processInfoList.add(new PreProcessInfo(in.readInt() == 1));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(url);
        dest.writeString(zipFile);
        dest.writeString(outCover);
        dest.writeString(dataPath);
        dest.writeLong(updatetime);
        dest.writeInt(coverWidth);
        dest.writeInt(coverHeight);
        dest.writeInt(durationMs);
        dest.writeInt(enableRepeat ? 1 : 0);
        // The count goes first so the reader knows how many step flags follow.
        dest.writeInt(processInfoList.size());
        for (PreProcessInfo p : processInfoList) dest.writeInt(p.isSegment() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this CREATOR, which calls the Parcel constructor.
     */
    public static final Creator<AETemplateInfo> CREATOR = new Creator<AETemplateInfo>() {
        @Override
        public AETemplateInfo createFromParcel(Parcel in) {
            return new AETemplateInfo(in);
        }

        @Override
        public AETemplateInfo[] newArray(int size) {
            return new AETemplateInfo[size];
        }
    };

    /** What the template asks of the camera before its layers are drawn (portrait cut-out). */
    // The music album's listing and layout: its category, whether it starts one, how many pictures
    // a block takes, the opening and ending cuts (s) and the animation's frame rate.
    private String groupId;
    private boolean startItem;
    /**
     * frameRate starts at 30, so a template built without setFrameRate still has a rate.
     */
    private int editLayerNum, frameRate = 30;
    private float opening, ending;

    public String getCoverUrl() {
        return iconPath;
    }

    public void setCoverUrl(String coverUrl) {
        iconPath = coverUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isStartItem() {
        return startItem;
    }

    public void setStartItem(boolean startItem) {
        this.startItem = startItem;
    }

    /** Forgets the media laid into the template (they are set again with setMediaObjects). */
    public void clear() {
        // Empties the current list in place, so a list earlier taken from getMediaObjects is
        // emptied too.
        mediaObjects.clear();
    }

    public int getEditLayerNum() {
        return editLayerNum;
    }

    public void setEditLayerNum(int editLayerNum) {
        this.editLayerNum = editLayerNum;
    }

    public float getOpening() {
        return opening;
    }

    public float getEnding() {
        return ending;
    }

    public void setOpeningEnding(float opening, float ending) {
        this.opening = opening;
        this.ending = ending;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Returns the live list; parseAE appends the cut-out step to it directly.
     */
    public List<PreProcessInfo> getProcessInfoList() {
        return processInfoList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setOutCover(String outCover) {
        this.outCover = outCover;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setCoverSize(int width, int height) {
        coverWidth = width;
        coverHeight = height;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public float getCoverAsp() {
        // Width over height, e.g. 720 by 1280 gives 0.5625; a height of zero or less gives 1,
        // which avoids dividing by zero.
        return coverHeight > 0 ? coverWidth / (float) coverHeight : 1f;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setMediaNum(int video, int text, int pic) {
        videoNum = video;
        textNum = text;
        picNum = pic;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getTextNum() {
        return textNum;
    }

    public int getPicNum() {
        return picNum;
    }

    public boolean isSwDecode() {
        return swDecode;
    }

    public void setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return aeFragmentInfo;
    }

    /**
     * The decode flag and the fragment are always set together; parseAE passes false.
     */
    public void setAEFragmentInfo(boolean swDecode, AEFragmentInfo info) {
        this.swDecode = swDecode;
        this.aeFragmentInfo = info;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public List<BackgroundMedia> getBackground() {
        // Returns the live list; there is no setter, so callers add backgrounds through it.
        return background;
    }

    public List<BlendEffectObject> getBlendEffectObject() {
        return blendEffects;
    }

    public void setMediaObjects(List<MediaObject> list) {
        // Builds a fresh list of the non-null entries, so a null list gives an empty one and later
        // changes to the caller's list do not reach the template.
        mediaObjects = new ArrayList<>();
        if (list != null) for (MediaObject m : list) if (m != null) mediaObjects.add(m);
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }
}
