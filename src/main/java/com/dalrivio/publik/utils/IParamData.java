package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.CollageInfo;

/** The editing screen's settings that its panels share: duration, filter, watermark. */
public interface IParamData {
    /** The media's duration (ms). */
    int getDuration();

    int getFilterIndex();

    CollageInfo getWatermark();

    void setWatermark(CollageInfo info);
}
