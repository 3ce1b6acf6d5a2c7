package com.dalrivio.api.manager;

/** Where the kit's screens fetch their lists (music, filters, resources). */
public class UIConfiguration {
    public String cloudMusicUrl;
    public String newCloudMusicUrl;
    public String newCloudMusicTypeUrl;
    public String mResTypeUrl;
    public String filterUrl;
    public String mCloudAuthorizationInfo;
}
