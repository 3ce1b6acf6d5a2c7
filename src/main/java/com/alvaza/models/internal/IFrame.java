/*
 * Pairs an int atTime with a path string, offering getters and a readable toString, and moves both
 * across an Android Parcel through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class IFrame implements Parcelable {
    public int atTime;
    public String path;

    public IFrame(int atTime, String path) {
        this.atTime = atTime;
        this.path = path;
    }

    public int getAtTime() {
        return atTime;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "IFrame{" +
                "atTime=" + atTime +
                ", path='" + path + '\'' +
                '}';
    }

    //=============for parcelable===============================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(atTime);
        parcel.writeString(path);
    }

    /**
     * Reads atTime and then path, the order writeToParcel writes them; changing one side without
     * the other misreads the data.
     */
    public IFrame(Parcel in) {
        atTime = in.readInt();
        path = in.readString();
    }

    public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
        public IFrame createFromParcel(Parcel in) {
            return new IFrame(in);
        }

        public IFrame[] newArray(int size) {
            return new IFrame[size];
        }
    };
}
