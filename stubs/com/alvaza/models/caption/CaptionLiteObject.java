// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models.caption;

import android.content.Context;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/** A picture shown over the video (a cover, a sticker frame) in a rect, over a time span. */
public class CaptionLiteObject implements Parcelable {
    private final String path;
    private RectF showRectF = new RectF(0, 0, 1, 1);
    private float timelineFrom, timelineTo;

    public CaptionLiteObject(Context context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setShowRectF(RectF rect) {
        showRectF = new RectF(rect);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(timelineFrom);
        dest.writeFloat(timelineTo);
    }

    protected CaptionLiteObject(Parcel in) {
        path = in.readString();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        timelineFrom = in.readFloat();
        timelineTo = in.readFloat();
    }

    public static final Creator<CaptionLiteObject> CREATOR = new Creator<CaptionLiteObject>() {
        @Override
        public CaptionLiteObject createFromParcel(Parcel in) {
            return new CaptionLiteObject(in);
        }

        @Override
        public CaptionLiteObject[] newArray(int size) {
            return new CaptionLiteObject[size];
        }
    };
}
