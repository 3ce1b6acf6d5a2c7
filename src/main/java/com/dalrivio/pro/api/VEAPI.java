package com.dalrivio.pro.api;

import android.content.Context;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.database.KitDatabase;
import com.dalrivio.publik.model.ShortVideoInfoImp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The pro editor's drafts: the one being edited, and the draft table. */
public class VEAPI {
    public static final String KIND_DRAFT = "draft";
    private static final VEAPI INSTANCE = new VEAPI();
    private ShortVideoInfoImp current;

    public static VEAPI getInstance() {
        return INSTANCE;
    }

    /** The draft being edited, null for a new edit. */
    public ShortVideoInfoImp getShortVideoInfo() {
        return current;
    }

    public void setShortVideoInfo(ShortVideoInfoImp info) {
        current = info;
    }

    /** Writes the draft's row: id, time, length, cover, folder and its clips' files. */
    public void syncToDB(Context context, ShortVideoInfoImp info) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", info.getId());
            json.put("createTime", info.getCreateTime());
            json.put("duration", info.getDuration());
            json.put("cover", info.getCover());
            json.put("basePath", info.getBasePath());
            JSONArray media = new JSONArray();
            for (Scene scene : info.getSceneList()) {
                for (MediaObject m : scene.getAllMedia()) media.put(m.getMediaPath());
            }
            json.put("media", media);
            KitDatabase.get().replace(KIND_DRAFT, String.valueOf(info.getId()), json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
