// Plain stand-in for the Huawei video editor (a host program that can't be had): it keeps a draft
// store in a local file, makes a draft for each new edit, opens a plain editor screen
// (VideoEditorActivity) and calls the registered MediaExportCallBack with the media path on export.
// Nothing is rendered.
package com.huawei.hms.videoeditor.ui.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaApplication {
    private static final String DRAFTS_FILE = "hms_drafts.txt";
    private static MediaApplication instance;
    private Context context;
    private String licenseId;
    private String apiKey;
    private MediaExportCallBack exportCallBack;

    public static synchronized MediaApplication getInstance() {
        if (instance == null) {
            instance = new MediaApplication();
        }
        return instance;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The licence id and the API key are only stored and are read by nothing in this stub. The
     * Huawei kit needs them to authorise the editor.
     */
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOnMediaExportCallBack(MediaExportCallBack callBack) {
        this.exportCallBack = callBack;
    }

    /** Start mode 2 opens the option's draft; anything else makes a new draft first. */
    public void launchEditorActivity(Context context, VideoEditorLaunchOption option) {
        attach(context);
        String draftId = option != null && option.getStartMode() == 2 ? option.getDraftId() : newDraft();
        Intent intent = new Intent(context, VideoEditorActivity.class)
                .putExtra(VideoEditorActivity.EXTRA_DRAFT_ID, draftId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public List<DraftInfo> getDraftList() {
        List<DraftInfo> drafts = new ArrayList<>();
        File file = draftsFile();
        if (file == null || !file.exists()) {
            return drafts;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\\|", -1);
                if (fields.length == 3) {
                    drafts.add(new DraftInfo(fields[0], Long.parseLong(fields[1]), fields[2]));
                }
            }
        } catch (IOException | NumberFormatException e) {
            return drafts;
        }
        return drafts;
    }

    public void deleteDrafts(List<String> draftIds) {
        List<DraftInfo> kept = new ArrayList<>();
        for (DraftInfo draft : getDraftList()) {
            if (!draftIds.contains(draft.getDraftId())) {
                kept.add(draft);
            }
        }
        save(kept);
    }

    /** The editor's export: writes the draft's media file and reports it to the callback. */
    void export(String draftId) {
        if (exportCallBack == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "hms_export");
        File media = new File(dir, draftId + ".mp4");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(media)) {
                // The written .mp4 holds only the draft id as UTF-8 text, not a rendered video
                // like the Huawei editor's export. Its path still reaches onMediaExportSuccess.
                out.write(draftId.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            exportCallBack.onMediaExportFailed(-1);
            return;
        }
        exportCallBack.onMediaExportSuccess(new MediaInfo(media.getAbsolutePath()));
    }

    private String newDraft() {
        String id = UUID.randomUUID().toString();
        List<DraftInfo> drafts = getDraftList();
        drafts.add(0, new DraftInfo(id, System.currentTimeMillis(), ""));
        save(drafts);
        return id;
    }

    private void save(List<DraftInfo> drafts) {
        StringBuilder text = new StringBuilder();
        for (DraftInfo draft : drafts) {
            text.append(draft.getDraftId()).append('|').append(draft.getDraftCreateTime()).append('|')
                    .append(draft.getDraftCoverPath()).append('\n');
        }
        try {
            Files.write(draftsFile().toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Drafts could not be saved", e);
        }
    }

    private File draftsFile() {
        return context == null ? null : new File(context.getFilesDir(), DRAFTS_FILE);
    }
}
