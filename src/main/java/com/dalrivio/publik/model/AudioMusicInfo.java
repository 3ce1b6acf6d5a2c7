/*
 * An immutable music choice that can travel in an Android Parcel. writeToParcel writes the two
 * strings and then the three ints. The Parcel constructor reads them back in that same order and
 * passes them to the main constructor.
 */
package com.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked music: its file, name, and the trimmed range and full length (ms). */
public class AudioMusicInfo implements Parcelable {
    private final String path, name;
    private final int start, end, duration;

    public AudioMusicInfo(String path, String name, int start, int end, int duration) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    /**
     * Java evaluates arguments left to right, so the reads run path, name, start, end, duration,
     * matching the write order; changing one order without the other would swap fields.
     */
    protected AudioMusicInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so 0 is reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AudioMusicInfo> CREATOR = new Creator<AudioMusicInfo>() {
        @Override
        public AudioMusicInfo createFromParcel(Parcel in) {
            return new AudioMusicInfo(in);
        }

        @Override
        public AudioMusicInfo[] newArray(int size) {
            return new AudioMusicInfo[size];
        }
    };
}
