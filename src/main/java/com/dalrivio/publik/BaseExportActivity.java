package com.dalrivio.publik;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;

/** A kit screen that exports: prepareExport leads to onExportVideo with the export settings. */
public class BaseExportActivity extends BaseActivity {
    /** exportType: what is exported (the caller's code); the screen exports in onExportVideo. */
    public void prepareExport(int exportType) {
        onExportVideo();
    }

    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    public void onExportVideo() {
    }
}
