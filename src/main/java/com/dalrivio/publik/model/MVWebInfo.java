package com.dalrivio.publik.model;

/** An MV template on the server: name, cover, zip URL and, once downloaded, its local copy. */
public class MVWebInfo {
    private final String name, cover, url;
    private String localPath;

    public MVWebInfo(String name, String cover, String url) {
        this.name = name;
        this.cover = cover;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
