// Plain stand-in for the Huawei video editor (a host program that can't be had): its API as the
// app calls it.
package com.huawei.hms.videoeditor.ui.api;

public interface MediaExportCallBack {
    void onMediaExportSuccess(MediaInfo info);

    void onMediaExportFailed(int code);
}
