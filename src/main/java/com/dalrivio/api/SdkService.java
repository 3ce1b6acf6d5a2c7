package com.dalrivio.api;

import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/** The kit's settings that its screens read. */
public class SdkService {
    private ExportConfiguration exportConfig = new ExportConfiguration();
    private CameraConfiguration cameraConfig = new CameraConfiguration();
    private UIConfiguration uiConfig = new UIConfiguration();

    public CameraConfiguration getCameraConfig() {
        return cameraConfig;
    }

    public void initCameraConfig(CameraConfiguration config) {
        if (config != null) cameraConfig = config;
    }

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    public void initExportConfiguration(ExportConfiguration config) {
        if (config != null) exportConfig = config;
    }
}
