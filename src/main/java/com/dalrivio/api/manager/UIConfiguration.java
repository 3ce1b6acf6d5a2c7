package com.dalrivio.api.manager;

/**
 * The editor's interface settings a draft keeps, and where the kit's screens fetch their lists
 * (music, filters, resources).
 */
public class UIConfiguration {
    public String cloudMusicUrl;
    public String newCloudMusicUrl;
    public String newCloudMusicTypeUrl;
    public String mResTypeUrl;
    public String filterUrl;
    public String mCloudAuthorizationInfo;
    public boolean enableWatermark = true;
    public boolean enableBackground = true;
}
