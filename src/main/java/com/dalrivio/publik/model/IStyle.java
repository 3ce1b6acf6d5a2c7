package com.dalrivio.publik.model;

/** A background or picture resource: cover, file (download URL), name, local copy or drawable. */
public class IStyle {
    private String cover, file, name, localPath;
    private int drawableId;

    public IStyle() {
    }

    public IStyle(String cover, String file, String name) {
        this.cover = cover;
        this.file = file;
        this.name = name;
    }

    /** A local picture: cover and file are the same path. */
    public IStyle(String path, String name) {
        this.cover = path;
        this.file = path;
        this.localPath = path;
        this.name = name;
    }

    public IStyle(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public String getFile() {
        return file;
    }

    /** What Glide or a download loads: the file URL. */
    public String getGlidePath() {
        return file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDrawableId() {
        return drawableId;
    }

    /** The picture's file: the local copy when there is one. */
    public String getAssetFile() {
        return localPath != null ? localPath : file;
    }
}
