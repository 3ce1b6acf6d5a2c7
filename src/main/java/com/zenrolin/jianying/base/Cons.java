package com.zenrolin.jianying.base;

import com.zenrolin.mycommon.net.HostSetting;

public class Cons {
    /** The app's server (MainService's paths web/app/... are relative to it): the local server. */
    public static final String BASE_URL = HostSetting.server() + "/";
}
