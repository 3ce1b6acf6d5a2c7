/*
 * Describes a scene's background, which is either a solid color in nBgColor or a MediaObject.
 * Integer.MIN_VALUE in nBgColor means the media is used instead of a color. The class also holds
 * runtime links to the scene's transition, its group and the ImageObject built for the background.
 * createBGColorImageObject turns the background into a level-0 ImageObject on the timeline and
 * remembers it in mBindImageObject. Only the color, the background media and the filter id and
 * value pass through the Parcel and copy(); the transient fields and mSceneRect do not.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Transition2;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.PermutationMode;
import com.alvaza.utils.helper.ClipRectHelper;
import com.alvaza.utils.helper.ImageObjectFactory;
import com.alvaza.utils.helper.MediaAttributesHelper;

import java.util.List;

@Keep
public class ExtScene implements Parcelable {
    public static final String TAG = "ExtScene";

    /**
     * Integer.MIN_VALUE is the no-color marker, so that exact value cannot serve as a color.
     */
    public int nBgColor = Integer.MIN_VALUE;
    public MediaObject mBgMediaObject = null;
    public int mBgFilterId = 0;
    public float mBgFilterValue = 0.0f;
    public Rect mSceneRect;
    public transient Transition2 mTransition;
    public transient ImageObject mBindImageObject = null;
    public transient MGroup mMGroup = null;
    public transient boolean isGroupByGroup = false;

    public ExtScene() {

    }

    public ImageObject createBGColorImageObject(final boolean needHw, final int offset, final int scene_come_offset, final Rect dstRect,
                                                final PermutationMode mode, final List<VideoObject> videoObjectHW, FrameRate fps) {
        // Cleared first, so a null return leaves no object bound.
        mBindImageObject = null;
        ImageObject imageObject;
        // Media branch: a copy of dstRect is passed as the in-rect beside dstRect, and the clip
        // rect is computed with the combination-mode flag. The object is made static, takes its
        // background visibility and speed from the media, and is marked as background when it is a
        // video.
        if (Integer.MIN_VALUE == nBgColor) {
            if (null == mBgMediaObject) {
                return null;
            }
            final Rect inDstRect = new Rect(dstRect);
            imageObject = ImageObjectFactory.create(needHw, mBgMediaObject, inDstRect, dstRect,2);
            imageObject.setClipRect(ClipRectHelper.compute(needHw, mBgMediaObject, imageObject, mode == PermutationMode.COMBINATION_MODE, inDstRect, dstRect));

            MediaAttributesHelper.apply(imageObject, mBgMediaObject);
            imageObject.setRenderMode(VisualM.RenderMode.STATIC);
            imageObject.setBackgroundVisible(mBgMediaObject.isBackgroundVisiable());
            imageObject.setSpeed(mBgMediaObject.getSpeed());
            if (imageObject instanceof VideoObject) {
                ((VideoObject) imageObject).setAsBackground(true);
            }
        } else {
            // Color branch: a plain ImageObject filled with nBgColor, using dstRect for both
            // rectangles.
            imageObject = new ImageObject(scene_come_offset)
                    .setColor(nBgColor);
            imageObject.setRects(dstRect, dstRect);
        }

        imageObject.setLevel(0);
        // The span starts at offset and runs scene_come_offset further: offset 2000 with
        // scene_come_offset 3000 gives 2000 to 5000.
        imageObject.setTimeline(offset, scene_come_offset + offset);
        mBindImageObject = imageObject;
        return imageObject;
    }


    /**
     * Copies the color, the filter settings and a copy of the background media; the scene rect,
     * transition, group and bound object stay unset.
     */
    public ExtScene copy() {
        ExtScene extScene = new ExtScene();
        extScene.nBgColor = nBgColor;
        extScene.mBgFilterId = mBgFilterId;
        extScene.mBgFilterValue = mBgFilterValue;
        if (null != mBgMediaObject) {
            extScene.mBgMediaObject = mBgMediaObject.copy();
        }
        return extScene;
    }

    public MediaObject getBackground() {
        return mBgMediaObject;
    }

    public int getBgColor() {
        return nBgColor;
    }


    public ImageObject getBindImageObject() {
        return mBindImageObject;
    }

    public MGroup getMGroup() {
        return mMGroup;
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public Transition2 getTransition() {
        return mTransition;
    }

    public VisualM getVisualM() {
        // Needs setMGroup to have stored a group first, or this throws a NullPointerException.
        return isGroupByGroup ? mMGroup.getChild(0) : mMGroup;
    }

    public boolean isGroupByGroup() {
        return isGroupByGroup;
    }

    /**
     * Changes only the color and keeps the background media, but any color other than
     * Integer.MIN_VALUE makes createBGColorImageObject use the color.
     */
    public void setBackground(final int nBgColor) {
        this.nBgColor = nBgColor;
    }

    public void setMGroup(final boolean isGroupByGroup, final MGroup MGroup) {
        this.isGroupByGroup = isGroupByGroup;
        this.mMGroup = MGroup;
    }

    public void setSceneRect(final Rect rect) {
        this.mSceneRect = rect;
    }

    public void setTransition(final Transition2 transition2) {
        this.mTransition = transition2;
    }

    //===================for parcelable===========================
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(nBgColor);
        parcel.writeParcelable(mBgMediaObject, i);
        parcel.writeInt(mBgFilterId);
        parcel.writeFloat(mBgFilterValue);
    }

    public static final Creator<ExtScene> CREATOR = new Creator<ExtScene>() {
        @Override
        public ExtScene createFromParcel(Parcel parcel) {
            return new ExtScene(parcel);
        }

        @Override
        public ExtScene[] newArray(int i) {
            return new ExtScene[i];
        }
    };

    /**
     * Reads in the order writeToParcel writes: color, media, filter id, filter value.
     */
    public ExtScene(Parcel in) {
        nBgColor = in.readInt();
        mBgMediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        mBgFilterId = in.readInt();
        mBgFilterValue = in.readFloat();

    }

    public void setBackground(MediaObject mediaObject) {
        // Resets the color to the marker so the media is used, and mutes a video background on the
        // passed object itself. A null media makes createBGColorImageObject return null.
        this.nBgColor = Integer.MIN_VALUE;
        this.mBgMediaObject = mediaObject;
        if (null != mBgMediaObject) {
            MediaType type = this.mBgMediaObject.getMediaType();
            if (type == MediaType.MEDIA_VIDEO_TYPE) {
                this.mBgMediaObject.setAudioMute(true);
            }
        }
    }
}
