// Plain stand-in for Huawei's AGConnect configuration (an outside service): it only hands the
// application context on to the video editor stand-in.
package com.huawei.agconnect.config;

import android.content.Context;

import com.huawei.hms.videoeditor.ui.api.MediaApplication;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        MediaApplication.getInstance().attach(context);
        return new AGConnectServicesConfig();
    }
}
