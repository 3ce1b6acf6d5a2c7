/*
 * Fetches a category list on a pool thread and parses it there. The result is handed to the
 * callback on the main thread: onSuccess with the list, or onFailed when parse yields null.
 */
package com.dalrivio.publik.mvp.model;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.bean.TypeBean;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Loads the categories of one kind of resource, answered as {"code":0,"data":[...]}. */
public class TypeDataModel extends BaseModel {

    public TypeDataModel(ICallBack<TypeBean> callBack) {
        super(callBack);
    }

    public void getTypeList(final String url, final String type) {
        ThreadPoolUtils.execute(() -> {
            List<TypeBean> list = parse(ModeDataUtils.getModeData(url, type));
            mHandler.post(() -> {
                // The post runs later, so recycle() may have cleared the callback by then; such
                // results are dropped.
                if (isRecycled || mCallBack == null) return;
                if (list == null) {
                    mCallBack.onFailed();
                } else {
                    mCallBack.onSuccess(list);
                }
            });
        });
    }

    /** The categories of the answer, or null when it is not a successful one. */
    static List<TypeBean> parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
            // A missing "code" or a non-object answer throws and is caught below as null.
            // {"code":0,"data":[]} gives an empty list, which still counts as success, while
            // {"code":1} gives null.
            if (answer.get("code").getAsInt() != 0 || !answer.has("data")) return null;
            JsonArray data = answer.getAsJsonArray("data");
            List<TypeBean> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                list.add(gson.fromJson(data.get(i), TypeBean.class));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
