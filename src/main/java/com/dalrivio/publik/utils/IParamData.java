package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.CollageInfo;

/** The edit's settings that the panels share. */
public interface IParamData {
    CollageInfo getWatermark();

    void setWatermark(CollageInfo info);
}
