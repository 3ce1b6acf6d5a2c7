package com.dalrivio.publik.model;

/** A font: its name, download URL, cover and, once downloaded, its local file. */
public class TtfInfo {
    public String code, url, icon, local_path;
    public long timeunix;

    public TtfInfo(String code, String url, String icon, long timeunix) {
        this.code = code;
        this.url = url;
        this.icon = icon;
        this.timeunix = timeunix;
    }
}
