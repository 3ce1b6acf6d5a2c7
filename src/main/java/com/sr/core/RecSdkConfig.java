package com.sr.core;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.welnelin.api.CaptureInfo;

/**
 * The settings of one recording, handed to RecSdkService with a start command: where the file
 * goes, orientation (0 auto, 1 landscape, 2 portrait), quality (0, 1, 2) and mute.
 */
public class RecSdkConfig implements Parcelable {
    /** Short side in pixels and bitrate in Mbps for each quality. */
    private static final int[] SHORT_SIDE = {720, 1080, 1440};
    private static final int[] BITRATE = {4, 8, 12};

    public String savePath;
    public int orientation;
    public int quality;
    public boolean mute;

    public RecSdkConfig(String savePath, int orientation, int quality, boolean mute) {
        this.savePath = savePath;
        this.orientation = orientation;
        this.quality = quality;
        this.mute = mute;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Auto takes the screen's own orientation; an unknown quality takes the first. */
    public CaptureInfo toCaptureInfo() {
        int q = quality >= 0 && quality < SHORT_SIDE.length ? quality : 0;
        int shortSide = SHORT_SIDE[q], longSide = shortSide * 16 / 9;
        boolean landscape = orientation == 1;
        if (orientation == 0) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            landscape = dm.widthPixels > dm.heightPixels;
        }
        return new CaptureInfo(savePath, landscape ? longSide : shortSide, landscape ? shortSide : longSide,
                BITRATE[q], mute);
    }

    protected RecSdkConfig(Parcel in) {
        savePath = in.readString();
        orientation = in.readInt();
        quality = in.readInt();
        mute = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(savePath);
        dest.writeInt(orientation);
        dest.writeInt(quality);
        dest.writeInt(mute ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecSdkConfig> CREATOR = new Creator<RecSdkConfig>() {
        @Override
        public RecSdkConfig createFromParcel(Parcel in) {
            return new RecSdkConfig(in);
        }

        @Override
        public RecSdkConfig[] newArray(int size) {
            return new RecSdkConfig[size];
        }
    };
}
