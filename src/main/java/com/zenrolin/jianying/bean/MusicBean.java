package com.zenrolin.jianying.bean;

/** A piece of music: its cover, name, length as shown, and where it is fetched from. */
public class MusicBean {
    private String img;
    private String name;
    private String timeLength;
    private String path;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getPath() {
        return path;
    }
}
