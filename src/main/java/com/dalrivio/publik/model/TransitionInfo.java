package com.dalrivio.publik.model;

/** A transition resource: its kind, cover, name, file, and the filter id it is registered under. */
public class TransitionInfo {
    private final String kind, cover, name, path;
    private int filterId;

    public TransitionInfo(String kind, String cover, String name, String path, int filterId) {
        this.kind = kind;
        this.cover = cover;
        this.name = name;
        this.path = path;
        this.filterId = filterId;
    }

    public String getPath() {
        return path;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }
}
