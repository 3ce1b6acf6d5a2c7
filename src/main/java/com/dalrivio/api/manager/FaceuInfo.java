/*
 * Carries four beauty levels across a Parcel. The Parcel constructor reads them in the order
 * writeToParcel writes them: blur, color, eye, cheek. If that order differs at the two ends,
 * values land in the wrong fields. Setters store any float unchecked.
 */
package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/** The beauty levels (0..1) a recording was made with. */
public class FaceuInfo implements Parcelable {
    private float blur_level, color_level, eye_enlarging, cheek_thinning;

    public FaceuInfo() {
    }

    /**
     * Every field is a float, so adding a field or changing a type needs the same change in
     * writeToParcel, at the same place in the order.
     */
    protected FaceuInfo(Parcel in) {
        blur_level = in.readFloat();
        color_level = in.readFloat();
        eye_enlarging = in.readFloat();
        cheek_thinning = in.readFloat();
    }

    public float getBlur_level() {
        return blur_level;
    }

    public void setBlur_level(float v) {
        blur_level = v;
    }

    public float getColor_level() {
        return color_level;
    }

    public void setColor_level(float v) {
        color_level = v;
    }

    public float getEye_enlarging() {
        return eye_enlarging;
    }

    public void setEye_enlarging(float v) {
        eye_enlarging = v;
    }

    public float getCheek_thinning() {
        return cheek_thinning;
    }

    public void setCheek_thinning(float v) {
        cheek_thinning = v;
    }

    @Override
    public String toString() {
        return "FaceuInfo{blur=" + blur_level + ", color=" + color_level + ", eye=" + eye_enlarging
                + ", thin=" + cheek_thinning + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeFloat(blur_level);
        dest.writeFloat(color_level);
        dest.writeFloat(eye_enlarging);
        dest.writeFloat(cheek_thinning);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This creator lets Parcel, and helpers such as SdkService.restoreObject, rebuild an instance
     * through the Parcel constructor.
     */
    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel in) {
            return new FaceuInfo(in);
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };
}
