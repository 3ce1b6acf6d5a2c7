package com.dalrivio.api;

import com.dalrivio.api.manager.ExportConfiguration;

/** The kit's settings that its screens read. */
public class SdkService {
    private ExportConfiguration exportConfig = new ExportConfiguration();

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    public void initExportConfiguration(ExportConfiguration config) {
        if (config != null) exportConfig = config;
    }
}
