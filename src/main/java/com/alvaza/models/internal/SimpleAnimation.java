/*
 * Holds an animation id, a float duration and an isScreen flag, and moves them across an Android
 * Parcel behind a small version header.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class SimpleAnimation implements Parcelable {
    public int animId;
    public float duration;
    public boolean isScreen = false;

    public SimpleAnimation(int animId, float duration, boolean isScreen) {
        this.animId = animId;
        this.duration = duration;
        this.isScreen = isScreen;
    }

    public int getAnimId() {
        return animId;
    }

    public float getDuration() {
        return duration;
    }


    public boolean isScreen() {
        return isScreen;
    }

    @Override
    public String toString() {
        return "SimpleAnimation{" +
                "animId=" + animId +
                ", duration=" + duration +
                '}';
    }

    //=============for parcelable==========================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The header, VER_TAG followed by VER, lets the reader tell this layout apart from a bare
        // layout of only id and duration, which the reader also accepts.
        parcel.writeString(VER_TAG);
        parcel.writeInt(VER);
        parcel.writeByte(isScreen ? (byte) 1 : 0);
        parcel.writeInt(animId);
        parcel.writeFloat(duration);
    }

    /**
     * Records the position before reading, since the first string read decides the layout. With
     * the tag present, version 1 or higher means the flag byte follows; a lower version reads no
     * byte and leaves isScreen false.
     */
    public SimpleAnimation(Parcel parcel) {
        isScreen = false;
        int dataPosition = parcel.dataPosition();
        if (VER_TAG.equals(parcel.readString())) {
            if (parcel.readInt() >= 1) {
                isScreen = parcel.readByte() == 1;
            }
        } else {
            // Without the tag, the bytes just read belong to animId and duration, so the position
            // is rewound and isScreen stays false.
            parcel.setDataPosition(dataPosition);
        }
        animId = parcel.readInt();
        duration = parcel.readFloat();
    }

    public static final Creator<SimpleAnimation> CREATOR = new Creator<SimpleAnimation>() {
        public SimpleAnimation createFromParcel(Parcel in) {
            return new SimpleAnimation(in);
        }

        public SimpleAnimation[] newArray(int size) {
            return new SimpleAnimation[size];
        }
    };

    public final static String VER_TAG = "201221simpleobj";
    public static final int VER = 1;
}
