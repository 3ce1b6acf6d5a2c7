package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.Utils;

/** A picture laid over the video (a watermark or a collage item): its media, thumbnail and line. */
public class CollageInfo {
    private static int sId;
    /**
     * Assigned at construction from the shared counter, so a copy gets a new id rather than its
     * source's.
     */
    private final int id = ++sId;
    private MediaObject mediaObject;
    private String thumbPath;
    private SubInfo subInfo;
    private float disf = 1f;

    public CollageInfo(MediaObject media, String thumb, SubInfo subInfo) {
        this.mediaObject = media;
        this.thumbPath = thumb;
        this.subInfo = subInfo;
    }

    public CollageInfo(CollageInfo info) {
        // Needs info.subInfo to be non-null; the new SubInfo takes its start, end and id.
        this(info.mediaObject, info.thumbPath, new SubInfo(info.subInfo.getStart(), info.subInfo.getEnd(), info.subInfo.getId()));
        // disf is copied separately because the chained constructor starts it at 1.
        disf = info.disf;
    }

    public void setMedia(MediaObject media, String thumb) {
        mediaObject = media;
        thumbPath = thumb;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    /** Lays the media over start..end (seconds) of the time line. */
    public void fixMediaLine(float start, float end) {
        // Needs a non-null media object; the two ranges only stay in step when they are changed
        // through this method.
        mediaObject.setTimelineRange(start, end);
        subInfo.setStart(Utils.s2ms(start));
        subInfo.setEnd(Utils.s2ms(end));
    }

    public int getId() {
        return id;
    }
}
