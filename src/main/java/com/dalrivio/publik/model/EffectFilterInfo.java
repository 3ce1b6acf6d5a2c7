package com.dalrivio.publik.model;

/**
 * A special effect from the server: name, file (zip URL), cover, type; once downloaded, its local
 * folder and the id the engine registered it under.
 */
public class EffectFilterInfo implements IApiInfo {
    private String name, file, cover, type, localPath;
    private long updatetime;
    private int coreFilterId;
    private float duration;

    public EffectFilterInfo(String name, String file, String cover, long updatetime, String type) {
        this.name = name;
        this.file = file;
        this.cover = cover;
        this.updatetime = updatetime;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    private int color;

    /** The colour the effect's range shows in on the time line. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
