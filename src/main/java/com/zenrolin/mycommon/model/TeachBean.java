/*
 * A tutorial record built in one call from five strings: the picture to show, its label, the
 * title, the creation date text and the video address. It has only getters, so each value stays
 * exactly as passed to the constructor, null included.
 */
package com.zenrolin.mycommon.model;

/** A tutorial: its picture, label, title, date and the video it plays. */
public class TeachBean {
    private String showImg;
    private String labelTag;
    private String title;
    private String createDate;
    private String url;

    public TeachBean(String showImg, String labelTag, String title, String createDate, String url) {
        this.showImg = showImg;
        this.labelTag = labelTag;
        this.title = title;
        this.createDate = createDate;
        this.url = url;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getLabelTag() {
        return labelTag;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUrl() {
        return url;
    }
}
