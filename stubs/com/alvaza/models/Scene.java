// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A time-line scene: its media play side by side; it lasts as long as the longest. */
public class Scene implements Parcelable {
    private final ArrayList<MediaObject> media = new ArrayList<>();
    private Transition transition;
    private MediaObject background;
    private int backgroundColor;
    private Object tag;

    public Scene() {
    }

    public MediaObject addMedia(String path) {
        MediaObject m = new MediaObject(path);
        media.add(m);
        return m;
    }

    public Scene addMedia(MediaObject m) {
        if (m != null) media.add(m);
        return this;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    public float getDuration() {
        float d = 0;
        for (MediaObject m : media) d = Math.max(d, m.getDuration());
        return d;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public MediaObject getBackground() {
        return background;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackground(int color) {
        this.backgroundColor = color;
        this.background = null;
    }

    public void setBackground(MediaObject media) {
        this.background = media;
    }

    public void changeFilterList(List<VisualFilterConfig> list) {
        for (MediaObject m : media) m.changeFilterList(list);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Scene copy() {
        Scene s = new Scene();
        for (MediaObject m : media) s.media.add(m.copy());
        s.transition = transition;
        s.background = background == null ? null : background.copy();
        s.backgroundColor = backgroundColor;
        s.tag = tag;
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(media);
        dest.writeParcelable(background, flags);
        dest.writeInt(backgroundColor);
    }

    protected Scene(Parcel in) {
        in.readTypedList(media, MediaObject.CREATOR);
        background = in.readParcelable(MediaObject.class.getClassLoader());
        backgroundColor = in.readInt();
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
