// Plain stand-in for the Huawei video editor (a host program that can't be had): its API as the
// app calls it.
package com.huawei.hms.videoeditor.ui.api;

public class DraftInfo {
    private final String draftId;
    private final long draftCreateTime;
    private final String draftCoverPath;

    public DraftInfo(String draftId, long draftCreateTime, String draftCoverPath) {
        this.draftId = draftId;
        this.draftCreateTime = draftCreateTime;
        this.draftCoverPath = draftCoverPath;
    }

    public String getDraftId() {
        return draftId;
    }

    public long getDraftCreateTime() {
        return draftCreateTime;
    }

    public String getDraftCoverPath() {
        return draftCoverPath;
    }
}
