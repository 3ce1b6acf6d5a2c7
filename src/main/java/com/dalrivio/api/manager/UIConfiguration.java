package com.dalrivio.api.manager;

/** What the kit's screens show, and the servers their resource lists come from. */
public class UIConfiguration {
    /** Category list of the resources (templates); empty for none. */
    public String mResTypeUrl;
    /** List of the AE templates. */
    public String mAEUrl;
}
