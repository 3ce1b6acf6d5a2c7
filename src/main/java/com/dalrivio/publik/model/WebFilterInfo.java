/*
 * An immutable record of a filter lookup picture from the server: its URL, cover, name, local path
 * and update time, all fixed in the constructor.
 */
package com.dalrivio.publik.model;

/** A filter (lookup picture) from the server. */
public class WebFilterInfo {
    /**
     * localPath is given at construction and cannot be set later, so a new download needs a new
     * object.
     */
    private final String url, cover, name, localPath;
    private final long updatetime;

    public WebFilterInfo(String url, String cover, String name, String localPath, long updatetime) {
        this.url = url;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getUpdatetime() {
        return updatetime;
    }
}
