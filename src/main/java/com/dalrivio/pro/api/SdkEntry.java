package com.dalrivio.pro.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.IShortVideoInfo;
import com.dalrivio.pro.VideoEditActivity;
import com.dalrivio.publik.database.KitDatabase;
import com.dalrivio.publik.utils.PathUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pro kit's entry points: the editor (editMedia) and the drafts. The drafts are the rows the
 * editor saves (VEAPI.syncToDB) in the kit's database: listed newest first, edited in the kit's
 * editor, exported by the engine, deleted.
 */
public class SdkEntry extends BaseSdkEntry {
    private static VirtualVideo sExporting;

    public static List<IShortVideoInfo> getDraftList(Context context) {
        KitDatabase.initilize(context);
        List<IShortVideoInfo> drafts = new ArrayList<>();
        Gson gson = new Gson();
        for (String json : KitDatabase.get().all(VEAPI.KIND_DRAFT)) {
            drafts.add(gson.fromJson(json, Draft.class));
        }
        Collections.sort(drafts, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        return drafts;
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo draft) {
        KitDatabase.initilize(context);
        if (draft == null || draft.getId() == null) return false;
        int before = KitDatabase.get().all(VEAPI.KIND_DRAFT).size();
        KitDatabase.get().delete(VEAPI.KIND_DRAFT, draft.getId());
        return KitDatabase.get().all(VEAPI.KIND_DRAFT).size() < before;
    }

    /**
     * Opens the draft in the kit's editor, which edits it in place, for requestCode's result; an
     * InvalidArgumentException when the draft's media is gone.
     */
    public static void onEditDraft(Context context, IShortVideoInfo draft, int requestCode) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putStringArrayListExtra(VideoEditActivity.EXTRA_MEDIA, checkedMedia(draft));
        intent.putExtra(VideoEditActivity.EXTRA_DRAFT, draft.getId());
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor on the media files; the export comes back to the caller under requestCode
     * as "edit_result". Throws when there is no media or a file is missing.
     */
    public static void editMedia(Context context, ArrayList<String> mediaPaths, int requestCode) throws InvalidArgumentException {
        if (mediaPaths == null || mediaPaths.isEmpty()) {
            throw new InvalidArgumentException("no media to edit");
        }
        for (String path : mediaPaths) {
            if (path == null || !new File(path).isFile()) {
                throw new InvalidArgumentException("media not found: " + path);
            }
        }
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putStringArrayListExtra(VideoEditActivity.EXTRA_MEDIA, mediaPaths);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Exports the draft's scenes as kept with the engine into the kit's video folder, reporting to
     * listener on the main thread; returns the path the video is written to.
     */
    public static String onExportDraft(Context context, IShortVideoInfo draft, ExportListener listener) {
        checkedMedia(draft);
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : VEAPI.getInstance().readDraft(context, draft.getId()).getSceneList()) {
            video.addScene(scene);
        }
        String out = PathUtils.getMp4FileNameForSdcard();
        sExporting = video;
        new Thread(() -> video.export(context, out, null, listener), "draft-export").start();
        return out;
    }

    public static void cancelExport() {
        if (sExporting != null) {
            sExporting.cancelExport();
        }
    }

    /** The draft's media; an InvalidArgumentException when it has none or one is gone. */
    private static ArrayList<String> checkedMedia(IShortVideoInfo draft) {
        List<String> media = draft == null ? null : draft.getMediaList();
        if (media == null || media.isEmpty()) {
            throw new InvalidArgumentException("the draft has no media");
        }
        for (String path : media) {
            if (path == null || !new File(path).isFile()) {
                throw new InvalidArgumentException("the draft's media is gone: " + path);
            }
        }
        return new ArrayList<>(media);
    }

    /** A draft record as the database keeps it. */
    static class Draft implements IShortVideoInfo {
        String id;
        String cover;
        long createTime;
        float duration;
        List<String> media;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public float getDuration() {
            return duration;
        }

        @Override
        public List<String> getMediaList() {
            return media;
        }
    }
}
