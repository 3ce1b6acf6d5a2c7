/*
 * Holds one speaker entry: a name, a style label that SpeakerAdapter displays, and a font_name
 * that the adapter passes to its item listener. The class implements both Parcelable and
 * Serializable.
 */
package com.dalrivio.publik.tts;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SpeakerModel  implements Parcelable, Serializable {
    public String name;
    public String style;
    public String font_name;

    public SpeakerModel(String name, String style, String font_name) {
        this.name = name;
        this.style = style;
        this.font_name = font_name;
    }

    public SpeakerModel(Parcel in) {
    }

    /**
     * Android's Parcelable contract looks up this factory by name, and it builds every instance
     * through the Parcel constructor.
     */
    public static final Creator<SpeakerModel> CREATOR = new Creator<SpeakerModel>() {
        @Override
        public SpeakerModel createFromParcel(Parcel in) {
            return new SpeakerModel(in);
        }

        @Override
        public SpeakerModel[] newArray(int size) {
            return new SpeakerModel[size];
        }
    };

    public static Creator<SpeakerModel> getCREATOR() {
        return CREATOR;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
