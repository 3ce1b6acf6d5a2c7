package com.dalrivio.api.manager;

/**
 * The editor's interface settings a draft keeps, and where the kit's screens fetch their lists
 * (music, filters, resources).
 */
public class UIConfiguration {
    public String cloudMusicUrl;
    public String newCloudMusicUrl;
    public String newCloudMusicTypeUrl;
    public String filterUrl;
    public String mCloudAuthorizationInfo;
    public boolean enableWatermark = true;
    public boolean enableBackground = true;
    /** Category list of the resources (templates); empty for none. */
    public String mResTypeUrl;
    /** List of the AE templates. */
    public String mAEUrl;
    /** Caption styles and fonts of the subtitle panel. */
    public String subUrl, fontUrl;
    /** Captions and special effects drawn outside the picture (over the whole frame). */
    public boolean enableTitlingAndSpecialEffectOuter;
}
