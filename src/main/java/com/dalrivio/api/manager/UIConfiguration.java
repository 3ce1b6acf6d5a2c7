package com.dalrivio.api.manager;

/** The editor's interface settings a draft keeps, and the servers the kit's resource lists come from. */
public class UIConfiguration {
    public boolean enableWatermark = true;
    public boolean enableBackground = true;
    /** Category list of the resources (templates); empty for none. */
    public String mResTypeUrl;
    /** List of the AE templates. */
    public String mAEUrl;
}
