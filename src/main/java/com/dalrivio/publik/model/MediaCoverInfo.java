/*
 * Holds a video cover either as a photo path or as a caption taken at coverTime, plus a change
 * flag. It can copy another instance's values through setData or travel through a Parcel.
 * writeToParcel and the Parcel constructor must stay in step, field for field and in the same
 * order.
 */
package com.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.caption.CaptionLiteObject;

/** A video's cover: a photo, or a frame of the video at coverTime (s) shown as a caption. */
public class MediaCoverInfo implements Parcelable {
    private String photoPath;
    private CaptionLiteObject cover;
    private boolean coverVideo;
    private float coverTime;
    private boolean change;

    public MediaCoverInfo() {
    }

    /** Takes the other's values (none when null). */
    public void setData(MediaCoverInfo o) {
        // A null source leaves every field as it was rather than clearing it.
        if (o == null) return;
        photoPath = o.photoPath;
        // The caption is shared by reference with o rather than copied, so later edits to it show
        // in both objects.
        cover = o.cover;
        coverVideo = o.coverVideo;
        coverTime = o.coverTime;
        change = o.change;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public CaptionLiteObject getCover() {
        return cover;
    }

    public void setCover(CaptionLiteObject cover) {
        this.cover = cover;
    }

    public boolean isCoverVideo() {
        return coverVideo;
    }

    public void setCoverVideo(boolean coverVideo) {
        this.coverVideo = coverVideo;
    }

    public float getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(float coverTime) {
        this.coverTime = coverTime;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeParcelable(cover, flags);
        // Packs both booleans into one byte, with bit 0 for coverVideo and bit 1 for change. For
        // example, coverVideo true and change false writes 1, and both true writes 3.
        dest.writeByte((byte) ((coverVideo ? 1 : 0) | (change ? 2 : 0)));
        dest.writeFloat(coverTime);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: string, parcelable, flag byte, then float.
     * Changing one side without the other would misread the parcel.
     */
    protected MediaCoverInfo(Parcel in) {
        photoPath = in.readString();
        // Passing the caption class's loader lets the parcel find CaptionLiteObject's Parcelable
        // creator.
        cover = in.readParcelable(CaptionLiteObject.class.getClassLoader());
        byte b = in.readByte();
        // Unpacks the flag byte: for example, 3 gives coverVideo true and change true, and 2 gives
        // only change.
        coverVideo = (b & 1) != 0;
        change = (b & 2) != 0;
        coverTime = in.readFloat();
    }

    /**
     * The Parcelable contract needs this creator so the platform can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<MediaCoverInfo> CREATOR = new Creator<MediaCoverInfo>() {
        @Override
        public MediaCoverInfo createFromParcel(Parcel in) {
            return new MediaCoverInfo(in);
        }

        @Override
        public MediaCoverInfo[] newArray(int size) {
            return new MediaCoverInfo[size];
        }
    };
}
