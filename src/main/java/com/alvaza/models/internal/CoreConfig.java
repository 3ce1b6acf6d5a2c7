/*
 * Holds an app key and secret, a license key, a root path and a software-decoder flag as public
 * fields with plain getters, and moves them across an Android Parcel. writeToParcel writes the
 * four strings and then one byte, and the Parcel constructor reads them back in that same order.
 * CREATOR builds instances through that constructor, so any change to the field set must be made
 * on both sides together.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class CoreConfig implements Parcelable {

    public String appKey;
    public String appSecret;
    public String licenseKey;
    public String rootPath;
    public boolean forceSWDecoder;

    /**
     * Takes rootPath first, unlike the field and parcel order, so callers must pass arguments in
     * this signature's order.
     */
    public CoreConfig(String rootPath, String appKey, String appSecret,
                      String licenseKey, boolean forceSWDecoder) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.licenseKey = licenseKey;
        this.rootPath = rootPath;
        this.forceSWDecoder = forceSWDecoder;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getRootPath() {
        return rootPath;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    @Override
    public String toString() {
        return "CoreConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", licenseKey='" + licenseKey + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", forceSWDecoder=" + forceSWDecoder +
                '}';
    }

    //=================for parcelable===========================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appKey);
        parcel.writeString(appSecret);
        parcel.writeString(licenseKey);
        parcel.writeString(rootPath);
        // The boolean travels as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (forceSWDecoder ? 1 : 0));
    }

    public CoreConfig(Parcel in) {
        appKey = in.readString();
        appSecret = in.readString();
        licenseKey = in.readString();
        rootPath = in.readString();
        // Any nonzero byte reads back as true.
        forceSWDecoder = in.readByte() != 0;
    }


    public static final Creator<CoreConfig> CREATOR = new Creator<CoreConfig>() {
        public CoreConfig createFromParcel(Parcel in) {
            return new CoreConfig(in);
        }

        public CoreConfig[] newArray(int size) {
            return new CoreConfig[size];
        }
    };
}
