// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.VisualM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A video or picture on the time line. Its size and intrinsic duration come from the file (a
 * picture lasts IMAGE_DURATION seconds); everything else is what the kit sets.
 */
public class MediaObject implements Parcelable {
    public static final float IMAGE_DURATION = 3f;
    private String mediaPath;
    private MediaType mediaType = MediaType.MEDIA_VIDEO_TYPE;
    private int width, height;
    private float intrinsicDuration;
    private float trimStart, trimEnd;
    private float timelineFrom, timelineTo;
    private float speed = 1f;
    private int angle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private AspectRatioFitMode fitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private RectF clipRectF = new RectF();
    private RectF showRectF = new RectF();
    private int mixFactor = 100;
    private boolean audioMute, backgroundVisiable = true, forceSWDecoder, blendEnabled, clearImageDefaultAnimation;
    private int showAngle;
    private float alpha = 1f;
    private float outputAspectRatio;
    private Object tag;
    private ArrayList<EffectInfo> effectInfos;
    private List<AnimationGroup> animGroupList;
    private List<VisualFilterConfig> filterList = new ArrayList<>();

    public MediaObject(String mediaPath) {
        if (mediaPath == null || !new File(mediaPath).exists()) {
            throw new InvalidArgumentException("media not found: " + mediaPath);
        }
        this.mediaPath = mediaPath;
        VideoConfig config = new VideoConfig();
        float duration = VirtualVideo.getMediaInfo(mediaPath, config);
        if (config.hasVideo() && duration > 0) {
            width = config.getVideoWidth();
            height = config.getVideoHeight();
            intrinsicDuration = duration;
        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaPath, o);
            if (o.outWidth <= 0 && duration <= 0) {
                throw new InvalidArgumentException("not a media file: " + mediaPath);
            }
            if (o.outWidth > 0) {
                mediaType = MediaType.MEDIA_IMAGE_TYPE;
                width = o.outWidth;
                height = o.outHeight;
                intrinsicDuration = IMAGE_DURATION;
            } else {
                mediaType = MediaType.MEDIA_AUDIO_TYPE;
                intrinsicDuration = duration;
            }
        }
        trimEnd = intrinsicDuration;
        timelineTo = intrinsicDuration;
    }

    public MediaObject(Context context, String mediaPath) {
        this(mediaPath);
    }

    protected MediaObject(MediaObject o) {
        mediaPath = o.mediaPath;
        mediaType = o.mediaType;
        width = o.width;
        height = o.height;
        intrinsicDuration = o.intrinsicDuration;
        trimStart = o.trimStart;
        trimEnd = o.trimEnd;
        timelineFrom = o.timelineFrom;
        timelineTo = o.timelineTo;
        speed = o.speed;
        angle = o.angle;
        flipType = o.flipType;
        fitMode = o.fitMode;
        clipRectF = new RectF(o.clipRectF);
        showRectF = new RectF(o.showRectF);
        mixFactor = o.mixFactor;
        audioMute = o.audioMute;
        backgroundVisiable = o.backgroundVisiable;
        forceSWDecoder = o.forceSWDecoder;
        blendEnabled = o.blendEnabled;
        outputAspectRatio = o.outputAspectRatio;
        tag = o.tag;
        showAngle = o.showAngle;
        alpha = o.alpha;
        clearImageDefaultAnimation = o.clearImageDefaultAnimation;
        effectInfos = o.effectInfos == null ? null : new ArrayList<>(o.effectInfos);
        animGroupList = o.animGroupList == null ? null : new ArrayList<>(o.animGroupList);
        filterList = new ArrayList<>(o.filterList);
    }

    public MediaObject copy() {
        return new MediaObject(this);
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return (angle % 180 == 0) ? width : height;
    }

    public int getHeight() {
        return (angle % 180 == 0) ? height : width;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public void setIntrinsicDuration(float duration) {
        this.intrinsicDuration = duration;
        if (trimEnd <= 0 || trimEnd > duration) trimEnd = duration;
    }

    public MediaObject setTimeRange(float start, float end) {
        trimStart = Math.max(0, start);
        trimEnd = end <= 0 ? intrinsicDuration : Math.min(end, Math.max(intrinsicDuration, end));
        return this;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    /** Seconds the media lasts on the time line: its trimmed span at its speed. */
    public float getDuration() {
        return (trimEnd - trimStart) / (speed <= 0 ? 1 : speed);
    }

    public MediaObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = ((angle % 360) + 360) % 360;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return fitMode;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        this.fitMode = mode;
    }

    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF rect) {
        clipRectF = rect == null ? new RectF() : new RectF(rect);
    }

    public Rect getClipRect() {
        Rect r = new Rect();
        clipRectF.round(r);
        return r;
    }

    public void setClipRect(Rect rect) {
        clipRectF = rect == null ? new RectF() : new RectF(rect);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rect) {
        showRectF = rect == null ? new RectF() : new RectF(rect);
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean mute) {
        this.audioMute = mute;
    }

    public boolean isBackgroundVisiable() {
        return backgroundVisiable;
    }

    public void setBackgroundVisiable(boolean visible) {
        this.backgroundVisiable = visible;
    }

    public void setForceSWDecoder(boolean force) {
        this.forceSWDecoder = force;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    public void setBlendEnabled(boolean enabled) {
        this.blendEnabled = enabled;
    }

    public float getOutputAspectRatio() {
        return outputAspectRatio;
    }

    public void setOutputAspectRatio(float asp) {
        this.outputAspectRatio = asp;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public void setEffectInfos(List<EffectInfo> list) {
        effectInfos = list == null ? null : new ArrayList<>(list);
    }

    public List<AnimationGroup> getAnimGroupList() {
        return animGroupList;
    }

    public void setAnimationList(List<AnimationGroup> list) {
        animGroupList = list;
    }

    public void addAnimationGroup(AnimationGroup group) {
        if (animGroupList == null) animGroupList = new ArrayList<>();
        animGroupList.add(group);
    }

    /** One animation group of these key frames. */
    public void setAnimationObjectList(List<AnimationObject> list) {
        animGroupList = new ArrayList<>();
        animGroupList.add(new AnimationGroup(list));
    }

    /** Whether a picture drops the engine's default slow zoom. */
    public void setClearImageDefaultAnimation(boolean clear) {
        clearImageDefaultAnimation = clear;
    }

    public boolean isClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    /** The angle the media is shown at in its show rect (degrees). */
    public int getShowAngle() {
        return showAngle;
    }

    public void setShowAngle(int angle) {
        showAngle = angle;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** The engine filter id at this strength as the media's only filter. */
    public void changeFilter(int id, float value) {
        filterList = new ArrayList<>();
        filterList.add(new VisualFilterConfig(id).setDefaultValue(value));
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    public void changeFilterList(List<VisualFilterConfig> list) {
        filterList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The engine's render object bound to this media; none without a renderer. */
    public VisualM getBindedImageObject() {
        return null;
    }

    public void refresh() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineFrom);
        dest.writeFloat(timelineTo);
        dest.writeFloat(speed);
        dest.writeInt(angle);
        dest.writeInt(flipType.ordinal());
        dest.writeInt(fitMode.ordinal());
        dest.writeParcelable(clipRectF, flags);
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(mixFactor);
        dest.writeByte((byte) ((audioMute ? 1 : 0) | (backgroundVisiable ? 2 : 0)));
        dest.writeFloat(outputAspectRatio);
    }

    protected MediaObject(Parcel in) {
        mediaPath = in.readString();
        mediaType = MediaType.values()[in.readInt()];
        width = in.readInt();
        height = in.readInt();
        intrinsicDuration = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineFrom = in.readFloat();
        timelineTo = in.readFloat();
        speed = in.readFloat();
        angle = in.readInt();
        flipType = FlipType.values()[in.readInt()];
        fitMode = AspectRatioFitMode.values()[in.readInt()];
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        mixFactor = in.readInt();
        byte b = in.readByte();
        audioMute = (b & 1) != 0;
        backgroundVisiable = (b & 2) != 0;
        outputAspectRatio = in.readFloat();
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
