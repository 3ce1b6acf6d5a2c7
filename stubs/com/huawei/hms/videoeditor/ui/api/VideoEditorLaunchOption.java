// Plain stand-in for the Huawei video editor (a host program that can't be had): its API as the
// app calls it.
package com.huawei.hms.videoeditor.ui.api;

public class VideoEditorLaunchOption {
    /** 1 opens a new edit, 2 the draft of {@link #getDraftId()}. */
    private final int startMode;
    private final String draftId;

    private VideoEditorLaunchOption(int startMode, String draftId) {
        this.startMode = startMode;
        this.draftId = draftId;
    }

    public int getStartMode() {
        return startMode;
    }

    public String getDraftId() {
        return draftId;
    }

    public static class Builder {
        private int startMode = 1;
        private String draftId;

        public Builder setStartMode(int startMode) {
            this.startMode = startMode;
            return this;
        }

        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        public VideoEditorLaunchOption build() {
            return new VideoEditorLaunchOption(startMode, draftId);
        }
    }
}
