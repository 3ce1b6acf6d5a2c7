/*
 * Carries the video kit's switches and limits across a Parcel: 53 booleans, 12 ints, 4 floats and
 * 2 strings, all with defaults set in their declarations. Writing and reading go in a fixed order.
 * The booleans go as one array, then the ints, floats and strings each in declaration order. The
 * Parcel constructor must read everything in exactly the order writeToParcel writes it. Adding a
 * field therefore means changing both methods at the same position, and for a boolean also the
 * array length.
 */
package com.zenrolin.jianying.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kit's settings the same-style page pushes before each job (editor modules, camera, trim,
 * export), kept in the "demo" preferences through SdkService.restoreObject.
 */
public class ConfigData implements Parcelable {
    /**
     * Base address that the public endpoint constants below are built on by concatenation.
     */
    private static final String SERVER = "https://api.media-service.example/appManage/app/";
    /** The AE template list of the template server. */
    public static final String AE_URL = SERVER + "ae/u/aelist";
    /** The category list of the template server. */
    public static final String TYPE_URL = SERVER + "ae/u/catlist";
    /** The cloud music list; the local server serves none (see the README). */
    public static final String MUSIC_URL = SERVER + "music/u/musicList";
    /** Where the kit's cloud resources (filters, fonts, titling, effects) are listed. */
    public static final String RESOURCE_URL = SERVER + "aepsd/u/typeList";

    /**
     * Feature switches. Each one's position in the boolean array of writeToParcel is its index in
     * the Parcel constructor, from enableCollage at 0 to enableCloudResource at 52.
     */
    public boolean enableCollage = true;
    public boolean enableCover = true;
    public boolean enableGraffiti = true;
    public boolean enableSoundEffect = true;
    public boolean enableDewatermark = true;
    public boolean enableDraft = true;
    public boolean enableWizard = false;
    public boolean enableAutoRepeat = false;
    public boolean enableAlbumCamera = true;
    public boolean enableSoundtrack = true;
    public boolean enableDubbing = true;
    public boolean enableSound = true;
    public boolean enableMusicMany = true;
    public boolean enableFilter = true;
    public boolean enableTitling = true;
    public boolean enableSpecialEffects = true;
    public boolean enableEffects = true;
    public boolean enableClipEditing = true;
    public boolean enableImageDuration = true;
    public boolean enableClipEdit = true;
    public boolean enableTrim = true;
    public boolean enableSpeed = true;
    public boolean enableSplit = true;
    public boolean enableCopy = true;
    public boolean enableProportion = true;
    public boolean enableSort = true;
    public boolean enableText = true;
    public boolean enableReverse = true;
    public boolean enableVolume = true;
    public boolean enableRotate = true;
    public boolean enableFlipVertical = true;
    public boolean enableFlipHorizontal = true;
    public boolean enableLocalMusic = true;
    public boolean enableTitlingOuter = true;
    public boolean enableNewMv = false;
    public boolean default1x1CropMode = false;
    public boolean enable1x1 = true;
    public boolean enableWatermark = true;
    public boolean enableTextWatermark = false;
    public boolean enableMultiMerge = true;
    public boolean multiRecordSaveToAlbum = false;
    public boolean useMultiShoot = false;
    public boolean singleCameraSaveToAlbum = false;
    public boolean enableFaceu = true;
    public boolean defaultRearCamera = false;
    public boolean enableAlbum = true;
    public boolean hideMv = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    public boolean enableFrontMirror = false;
    public boolean enablePlayMusic = true;
    public boolean enableBeauty = true;
    public boolean enableCloudResource = true;
    /**
     * Numeric settings, written and read as ints in the order declared, from voiceLayoutType first
     * to orientation last.
     */
    public int voiceLayoutType = 1;
    public int albumSupportFormat = 0;
    public int videoProportion = 0;
    public int mediaCountLimit = 0;
    public int trimReturnMode = 0;
    public int trimType = 0;
    public int watermarkGravity = 85;
    /**
     * With the defaults, the video length range is 3 to 15, the same as the camera MV range and
     * the trim range below.
     */
    public int videoMinTime = 3;
    public int videoMaxTime = 15;
    public int cameraMvMinTime = 3;
    public int cameraMvMaxTime = 15;
    public int orientation = 0;
    public float trimMinDuration = 3f;
    public float trimMaxDuration = 15f;
    /**
     * Starts equal to trimMaxDuration, so with no changes the trim target is the 15 upper bound.
     */
    public float trimDuration = 15f;
    public float videoDuration = 0f;
    /**
     * Defaults to the resource list endpoint. It is parcelled, so the value set on the sender is
     * the one the receiver sees.
     */
    public String resourceUrl = RESOURCE_URL;
    /**
     * May stay null. writeString accepts null and readString returns null, so a null survives the
     * round trip.
     */
    public String trailerPath = null;

    /**
     * Leaves every field at its declared default.
     */
    public ConfigData() {
    }

    protected ConfigData(Parcel in) {
        // Must be 53, the number of entries writeToParcel puts in its array.
        // Parcel.readBooleanArray throws a RuntimeException when the stored length differs from
        // the array passed in.
        boolean[] b = new boolean[53];
        in.readBooleanArray(b);
        // Index i here must name the same field as entry i in writeToParcel's array. For example,
        // b[35] is default1x1CropMode in both places.
        enableCollage = b[0];
        enableCover = b[1];
        enableGraffiti = b[2];
        enableSoundEffect = b[3];
        enableDewatermark = b[4];
        enableDraft = b[5];
        enableWizard = b[6];
        enableAutoRepeat = b[7];
        enableAlbumCamera = b[8];
        enableSoundtrack = b[9];
        enableDubbing = b[10];
        enableSound = b[11];
        enableMusicMany = b[12];
        enableFilter = b[13];
        enableTitling = b[14];
        enableSpecialEffects = b[15];
        enableEffects = b[16];
        enableClipEditing = b[17];
        enableImageDuration = b[18];
        enableClipEdit = b[19];
        enableTrim = b[20];
        enableSpeed = b[21];
        enableSplit = b[22];
        enableCopy = b[23];
        enableProportion = b[24];
        enableSort = b[25];
        enableText = b[26];
        enableReverse = b[27];
        enableVolume = b[28];
        enableRotate = b[29];
        enableFlipVertical = b[30];
        enableFlipHorizontal = b[31];
        enableLocalMusic = b[32];
        enableTitlingOuter = b[33];
        enableNewMv = b[34];
        default1x1CropMode = b[35];
        enable1x1 = b[36];
        enableWatermark = b[37];
        enableTextWatermark = b[38];
        enableMultiMerge = b[39];
        multiRecordSaveToAlbum = b[40];
        useMultiShoot = b[41];
        singleCameraSaveToAlbum = b[42];
        enableFaceu = b[43];
        defaultRearCamera = b[44];
        enableAlbum = b[45];
        hideMv = b[46];
        hidePhoto = b[47];
        hideRec = b[48];
        enableFrontMirror = b[49];
        enablePlayMusic = b[50];
        enableBeauty = b[51];
        enableCloudResource = b[52];
        // The twelve ints follow the boolean array, read in the same order writeToParcel writes
        // them.
        voiceLayoutType = in.readInt();
        albumSupportFormat = in.readInt();
        videoProportion = in.readInt();
        mediaCountLimit = in.readInt();
        trimReturnMode = in.readInt();
        trimType = in.readInt();
        watermarkGravity = in.readInt();
        videoMinTime = in.readInt();
        videoMaxTime = in.readInt();
        cameraMvMinTime = in.readInt();
        cameraMvMaxTime = in.readInt();
        orientation = in.readInt();
        // The four floats come after the ints: the trim minimum, maximum and target, then
        // videoDuration.
        trimMinDuration = in.readFloat();
        trimMaxDuration = in.readFloat();
        trimDuration = in.readFloat();
        videoDuration = in.readFloat();
        // The strings come last. resourceUrl is read before trailerPath, matching the write order.
        resourceUrl = in.readString();
        trailerPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Listing order fixes each flag's index. Moving or inserting an entry shifts every later
        // index unless the constructor is changed to match.
        dest.writeBooleanArray(new boolean[]{enableCollage, enableCover, enableGraffiti, enableSoundEffect, enableDewatermark,
                enableDraft, enableWizard, enableAutoRepeat, enableAlbumCamera, enableSoundtrack,
                enableDubbing, enableSound, enableMusicMany, enableFilter, enableTitling,
                enableSpecialEffects, enableEffects, enableClipEditing, enableImageDuration,
                enableClipEdit, enableTrim, enableSpeed, enableSplit, enableCopy, enableProportion,
                enableSort, enableText, enableReverse, enableVolume, enableRotate, enableFlipVertical,
                enableFlipHorizontal, enableLocalMusic, enableTitlingOuter, enableNewMv,
                default1x1CropMode, enable1x1, enableWatermark, enableTextWatermark, enableMultiMerge,
                multiRecordSaveToAlbum, useMultiShoot, singleCameraSaveToAlbum, enableFaceu,
                defaultRearCamera, enableAlbum, hideMv, hidePhoto, hideRec, enableFrontMirror,
                enablePlayMusic, enableBeauty, enableCloudResource});
        // Ints are written one by one in declaration order, so the constructor reads them back by
        // position alone.
        dest.writeInt(voiceLayoutType);
        dest.writeInt(albumSupportFormat);
        dest.writeInt(videoProportion);
        dest.writeInt(mediaCountLimit);
        dest.writeInt(trimReturnMode);
        dest.writeInt(trimType);
        dest.writeInt(watermarkGravity);
        dest.writeInt(videoMinTime);
        dest.writeInt(videoMaxTime);
        dest.writeInt(cameraMvMinTime);
        dest.writeInt(cameraMvMaxTime);
        dest.writeInt(orientation);
        // Floats follow the ints, in the same order the constructor reads them.
        dest.writeFloat(trimMinDuration);
        dest.writeFloat(trimMaxDuration);
        dest.writeFloat(trimDuration);
        dest.writeFloat(videoDuration);
        // Strings go last. Either one may be null.
        dest.writeString(resourceUrl);
        dest.writeString(trailerPath);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR; the platform uses it to rebuild
     * instances from a Parcel.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads fields in the write order.
            return new ConfigData(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            // Returns an array of nulls of the requested size, for typed-array unmarshalling.
            return new ConfigData[size];
        }
    };
}
