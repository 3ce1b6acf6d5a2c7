/*
 * Loads one category of AE templates for a MySortModel callback. getRecorderAE fetches the JSON
 * through ModeDataUtils on the thread pool and parses it there. It then posts the result to the
 * model's handler, where it is dropped if the model was recycled. parse accepts only a JSON object
 * with code 0. It turns each element of "data" into an AETemplateInfo and returns null for empty,
 * malformed or non-zero-code input.
 */
package com.dalrivio.lite.mvp.model;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The AE template lists of the template server: categories (getApiSort) and a category's templates. */
public class AESortModel extends MySortModel {

    public AESortModel(SortAndDataCallBack callBack, String typeUrl, String dataUrl, String type) {
        super(callBack, typeUrl, dataUrl, type);
    }

    /** The templates of category id, as AETemplateInfo (name, cover, file url, update time), to onData. */
    public void getRecorderAE(final String id) {
        ThreadPoolUtils.execute(() -> {
            String json = ModeDataUtils.getModeData(mDataUrl, mType, id);
            final List<AETemplateInfo> list = parse(json);
            mHandler.post(() -> {
                // Checked on the handler so that a recycle between the fetch and the delivery
                // suppresses the callback.
                if (isRecycled || mCallBack == null) return;
                if (list == null) mCallBack.onFailed();
                else ((SortAndDataCallBack) mCallBack).onData(list, id);
            });
        });
    }

    private static List<AETemplateInfo> parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject root = new JSONObject(json);
            // A missing code reads as -1 and is treated as a failure like any other non-zero code.
            if (root.optInt("code", -1) != 0) return null;
            JSONArray data = root.optJSONArray("data");
            List<AETemplateInfo> list = new ArrayList<>();
            // A missing "data" array gives an empty list, which reaches onData rather than
            // onFailed.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                AETemplateInfo info = new AETemplateInfo();
                // optString gives "" and optLong gives 0 for absent keys, so incomplete entries
                // are still added.
                info.setName(o.optString("name"));
                info.setIconPath(o.optString("cover"));
                info.setUrl(o.optString("file"));
                info.setUpdatetime(o.optLong("updatetime"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
