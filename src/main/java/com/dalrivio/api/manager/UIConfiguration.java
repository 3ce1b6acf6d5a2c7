package com.dalrivio.api.manager;

/** The editor's interface settings a draft keeps. */
public class UIConfiguration {
    public boolean enableWatermark = true;
    public boolean enableBackground = true;
}
