package com.dalrivio.publik.database;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.model.StyleInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A store of caption or sticker styles, keyed by their file (caption) and custom-API flag. */
public abstract class StyleData {
    private static final Gson GSON = new Gson();
    private final String kind;

    protected StyleData(String kind) {
        this.kind = kind;
    }

    public void initilize(Context context) {
        KitDatabase.initilize(context);
    }

    public void close() {
        KitDatabase.closeAll();
    }

    private static String key(StyleInfo info) {
        return (info.isbUseCustomApi() ? "api:" : "local:") + info.caption;
    }

    /** The stored styles of the custom API (true) or of the local set (false). */
    public ArrayList<StyleInfo> getAll(boolean customApi) {
        ArrayList<StyleInfo> out = new ArrayList<>();
        KitDatabase db = KitDatabase.get();
        if (db == null) return out;
        for (String json : db.all(kind)) {
            StyleInfo info = GSON.fromJson(json, StyleInfo.class);
            if (info != null && info.isbUseCustomApi() == customApi) out.add(info);
        }
        return out;
    }

    public void replace(StyleInfo info) {
        KitDatabase db = KitDatabase.get();
        if (db != null && info != null && info.caption != null) db.replace(kind, key(info), GSON.toJson(info));
    }

    /** Stores exactly these styles. */
    public void replaceAll(List<StyleInfo> list) {
        KitDatabase db = KitDatabase.get();
        if (db == null || list == null) return;
        db.deleteAll(kind);
        for (StyleInfo info : list) replace(info);
    }

    /**
     * Whether the server's style replaces a stored download: when it is newer, the stored files
     * and record are deleted and true is returned.
     */
    public boolean checkDelete(StyleInfo fromServer, StyleInfo stored) {
        if (fromServer.nTime <= stored.nTime) return false;
        if (stored.mlocalpath != null) FileUtils.deleteAll(stored.mlocalpath);
        KitDatabase db = KitDatabase.get();
        if (db != null) db.delete(kind, key(stored));
        return true;
    }
}
