/*
 * Fetches category lists and per-category resource lists (subtitles, stickers, filters, effects,
 * backgrounds) as JSON text from ModeDataUtils on a ThreadPoolUtils task, parses the
 * {"code","data"} reply into model objects and hands them back through mHandler. Each public
 * getter pairs a URL with a kind string. It sends an empty reply to onFailed and passes any other
 * reply to its parse method, which posts onSort or onData, so mCallBack must implement
 * SortAndDataCallBack for results to arrive. Subtitle and sticker parsing also merge each item
 * with records held in SubData or StickerData, so download state carries over, then store the
 * merged list back.
 */
package com.dalrivio.publik.mvp.model;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.model.WebFilterInfo;
import com.dalrivio.publik.net.StickerUtils;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.ModeDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mCallBack, mHandler and isRecycled from BaseModel. Every success post checks
 * isRecycled on the pool thread before posting and drops the result once it is set; some failure
 * paths check it too.
 */
public class MySortModel extends BaseModel {

    public final String TAG = "MySortModel";
    /**
     * Second argument to getModeData when fetching the category list; the data getters pass a
     * fixed kind string there instead.
     */
    public String mType;
    /**
     * Source for the category list read by getApiSort.
     */
    public String mTypeUrl;
    /**
     * Shared by every per-category getter, each pairing it with its own kind string ("sub_title",
     * "stickers", "filter2", "specialeffects", "scale") and an id.
     */
    public String mDataUrl;

    public MySortModel(ICallBack callBack, String typeUrl, String dataUrl, String type) {
        super(callBack);
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
    }

    /**
     * Requests the category list; a non-empty reply goes to onParseTypeJson and ends in onSort, an
     * empty one posts onFailed unless the model is recycled.
     */
    public void getApiSort() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // getModeData runs on the pool thread; only a null or empty string counts as
                // failure here, anything else goes to the parser even if it is not valid JSON.
                String json = ModeDataUtils.getModeData(mTypeUrl, mType);
                if (!TextUtils.isEmpty(json)) {
                    onParseTypeJson(json);
                } else {
                    if (mCallBack != null) {
                        if (isRecycled) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Subtitle styles for one category; sortId is passed to getModeData and later echoed back as
     * the category in onData. An empty reply posts onFailed without consulting isRecycled.
     */
    public void getSubtitle(final String sortId) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String json = ModeDataUtils.getModeData(mDataUrl, "sub_title", sortId);
                if (!TextUtils.isEmpty(json)) {
                    onParseSubtitleDataJson(json, sortId);
                } else {
                    if (mCallBack != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sticker styles for one category; same flow as getSubtitle, except an empty reply is dropped
     * when the model is recycled.
     */
    public void getStickerData(final String sortId) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String json = ModeDataUtils.getModeData(mDataUrl, "stickers", sortId);

                if (!TextUtils.isEmpty(json)) {
                    onParseStickerDataJson(json, sortId);
                } else {
                    if (mCallBack != null) {
                        if (isRecycled) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Filter list for one category; text becomes the display-name prefix built in
     * onParseFilterDataJson.
     */
    public void getFilterData(final String sortId, final String text) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String json = ModeDataUtils.getModeData(mDataUrl, "filter2", sortId);

                if (!TextUtils.isEmpty(json)) {
                    onParseFilterDataJson(json, sortId, text);
                } else {
                    if (mCallBack != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Effect list for one category; effecType is copied into every EffectFilterInfo built from the
     * reply.
     */
    public void getEffectsData(final String sortId, final String effecType) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String json = ModeDataUtils.getModeData(mDataUrl, "specialeffects", sortId);
                if (!TextUtils.isEmpty(json)) {
                    onParseEffectsDataJson(json, sortId, effecType);
                } else {
                    if (mCallBack != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallBack.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Issues the same getModeData request getEffectsData does, through executeEx instead of
     * execute, and discards the reply; no callback fires in either outcome.
     */
    public void preLoad(final String sortId, final String effecType) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                ModeDataUtils.getModeData(mDataUrl, "specialeffects", sortId);
            }
        });
    }

    /**
     * Background list keyed by createuser, which is passed as the id to getModeData and returned
     * as the category in onData.
     */
    public void getBackgroundData(final String createuser) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String json = ModeDataUtils.getModeData(mDataUrl, "scale", createuser);
                if (!TextUtils.isEmpty(json)) {
                    onParseBackgroundDataJson(json, createuser);
                } else {
                    if (mCallBack != null) {
                        // onFailed is posted through mHandler unless the model is recycled.
                        if (isRecycled) {
                            return;
                        }
                        postFailed();
                    }
                }
            }
        });
    }

    /**
     * @param _json    json
     * @param category category
     */
    private void onParseBackgroundDataJson(String _json, final String category) {
        // Builds one IStyle per entry from cover, file and name read with optString, so a missing
        // field becomes an empty string instead of failing the list. A missing code or data key,
        // or a non-object entry, throws JSONException and posts onFailed; code 0 with an empty
        // array posts nothing at all.
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");
            if (code == 0) {
                final JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) { // "code":0,"data"
                    int data = arraydata.length();
                    if (data > 0) {
                        final ArrayList<IStyle> finalNewStyleInfo = new ArrayList<>();
                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {

                            objectData = arraydata.getJSONObject(j);
                            finalNewStyleInfo.add(new IStyle(objectData.optString("cover"), objectData.optString("file"),
                                    objectData.optString("name")));
                        }

                        if (mCallBack != null) {
                            if (!isRecycled) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((SortAndDataCallBack) mCallBack).onData(finalNewStyleInfo, category);
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    // Posted through mHandler, like the empty-reply failure in getBackgroundData.
                    if (isRecycled) {
                        return;
                    }
                    postFailed();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * @param _json    _json
     * @param sortId   sortId
     * @param effecTyp effecTyp
     */
    private void onParseEffectsDataJson(String _json, final String sortId, String effecTyp) {
        // isCanTime is true only when sortId is exactly the string "71"; every effect in that list
        // then gets setDuration(1.0f), while effects from other ids are left unchanged.
        boolean isCanTime = Integer.toString(71).equals(sortId);
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");
            if (code == 0) {
                final JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) { // "code":0,"data"
                    int data = arraydata.length();
                    if (data > 0) {
                        final ArrayList<EffectFilterInfo> newFilterInfo = new ArrayList<>();

                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {

                            objectData = arraydata.getJSONObject(j);

                            // name, file, cover and updatetime are required. One missing field
                            // throws JSONException and drops the whole list, reporting onFailed.
                            String name = objectData.getString("name");
                            String file = objectData.getString("file");
                            String cover = objectData.getString("cover");
                            long updatetime = objectData.getLong("updatetime");

                            EffectFilterInfo wfi = new EffectFilterInfo(name, file, cover, updatetime, effecTyp);
                            if (isCanTime) {
                                wfi.setDuration(1.0f);
                            }
                            newFilterInfo.add(wfi);

                        }
                        if (mCallBack != null) {
                            if (isRecycled) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((SortAndDataCallBack) mCallBack).onData(newFilterInfo, sortId);
                                }
                            });
                        }
                    }
                }

            } else {
                // Any non-zero code posts onFailed; as with a code-0 reply with an empty array, no
                // onData follows.
                if (mCallBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onFailed();
                        }
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * Turns the reply into subtitle StyleInfo objects and reconciles them with stored ones. sysS
     * is a snapshot from SubData; each new item matched by checkExit inherits downloaded state and
     * local path unless checkDelete reports it, and every item except a locally available
     * text_sample is registered with SubUtils. name, file and cover are required, while updatetime
     * defaults to 0 when absent.
     */
    private void onParseSubtitleDataJson(String _json, final String sortId) {
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");

            if (code == 0) {
                JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) {
                    int data = arraydata.length();
                    if (data > 0) {
                        final ArrayList<StyleInfo> sysS = SubData.getInstance().getAll(true);
                        final ArrayList<StyleInfo> newStyleInfo = new ArrayList<>();
                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {
                            objectData = arraydata.getJSONObject(j);
                            StyleInfo styleInfo = new StyleInfo(true, true);
                            styleInfo.code = objectData.getString("name");
                            styleInfo.caption = objectData.getString("file");
                            styleInfo.icon = objectData.getString("cover");
                            // pid and index are hashes of the file and cover strings, so equal
                            // text always gives an equal value; for example a file of "abc" gives
                            // pid 96354.
                            styleInfo.pid = styleInfo.caption.hashCode();
                            styleInfo.index = styleInfo.icon.hashCode();
                            styleInfo.nTime = objectData.optLong("updatetime");

                            // When the reply names text_sample and the bundled sample file exists
                            // locally, the style is initialised from that file and handed to
                            // replaceOAdd, skipping the stored-record merge and putStyleInfo
                            // below.
                            if ("text_sample".equals(styleInfo.code) && FileUtils.isExist(SubUtils.getInstance().getAssetSmapleLocalPath())) {
                                SubUtils.getInstance().initStyle(styleInfo, SubUtils.getInstance().getAssetSmapleLocalPath());
                                SubUtils.getInstance().replaceOAdd(styleInfo);
                            } else {
                                // checkExit matches on file and the custom-API flag, so an entry
                                // whose name or cover changed still pairs with its stored record.
                                StyleInfo ss = checkExit(sysS, styleInfo);
                                if (ss != null) {// exists
                                    if (SubData.getInstance().checkDelete(styleInfo, ss)) {
                                        styleInfo.isdownloaded = false;// updated style be delete
                                    } else {
                                        // keep orginal status
                                        styleInfo.isdownloaded = ss.isdownloaded;
                                        if (styleInfo.isdownloaded) {
                                            styleInfo.mlocalpath = ss.mlocalpath;
                                            CommonStyleUtils.checkStyle(new File(styleInfo.mlocalpath), styleInfo);
                                        }
                                    }
                                }
                                SubUtils.getInstance().putStyleInfo(styleInfo);
                            }
                            newStyleInfo.add(styleInfo);
                        }
                        // The snapshot is cleared only after every item has been matched against
                        // it.
                        if (sysS != null) {
                            sysS.clear();
                        }
                        // Stores what SubUtils.getStyleInfos returns rather than newStyleInfo, so
                        // SubData mirrors the SubUtils registry.
                        SubData.getInstance().replaceAll(SubUtils.getInstance().getStyleInfos());
                        if (mCallBack != null) {
                            if (isRecycled) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((SortAndDataCallBack) mCallBack).onData(newStyleInfo, sortId);
                                }
                            });
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onFailed();
                        }
                    });
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * @param _json    json
     * @param category category
     */
    private void onParseStickerDataJson(String _json, final String category) {
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");
            if (code == 0) {
                final JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) { // "code":0,"data"
                    int data = arraydata.length();
                    if (data > 0) {
                        // Snapshot of stored stickers used only for checkExit lookups; it is
                        // cleared after replaceAll.
                        final ArrayList<StyleInfo> sysS = StickerData.getInstance().getAll(true);
                        final ArrayList<StyleInfo> finalNewStyleInfo = new ArrayList<>();

                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {

                            objectData = arraydata.getJSONObject(j);

                            // Unlike subtitles, pid comes from the name and index from the file;
                            // every sticker is tagged STYPE.special and records the category it
                            // was requested for.
                            StyleInfo newStyleInfo = new StyleInfo(true, false);
                            newStyleInfo.code = objectData.getString("name");
                            newStyleInfo.caption = objectData.getString("file");
                            newStyleInfo.icon = objectData.getString("cover");
                            newStyleInfo.pid = newStyleInfo.code.hashCode();
                            newStyleInfo.nTime = objectData.optLong("updatetime");
                            newStyleInfo.st = CommonStyleUtils.STYPE.special;
                            newStyleInfo.index = newStyleInfo.caption.hashCode();
                            newStyleInfo.category = category;

                            // Same merge rule as subtitles: a stored match passes on its
                            // downloaded state and local path unless checkDelete flags it.
                            StyleInfo ss = checkExit(sysS, newStyleInfo);
                            if (ss != null) {// exists
                                if (StickerData.getInstance().checkDelete(newStyleInfo, ss)) {
                                    newStyleInfo.isdownloaded = false;// updated style be delete
                                } else {
                                    // keep orginal status
                                    newStyleInfo.isdownloaded = ss.isdownloaded;
                                    if (newStyleInfo.isdownloaded) {
                                        newStyleInfo.mlocalpath = ss.mlocalpath;
                                        CommonStyleUtils.checkStyle(new File(newStyleInfo.mlocalpath), newStyleInfo);

                                    }
                                }
                            }
                            finalNewStyleInfo.add(newStyleInfo);
                            StickerUtils.getInstance().putStyleInfo(newStyleInfo);

                        }

                        // StickerData receives exactly this reply's list, whereas the subtitle
                        // path stores the SubUtils registry.
                        StickerData.getInstance().replaceAll(finalNewStyleInfo);
                        if (sysS != null) {
                            sysS.clear();
                        }
                        if (mCallBack != null) {
                            if (isRecycled) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((SortAndDataCallBack) mCallBack).onData(finalNewStyleInfo, category);
                                }
                            });
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onFailed();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * @param _json    json
     * @param category category
     */
    private void onParseFilterDataJson(String _json, final String category, String name) {
        // file, cover and updatetime are required per entry; the entries carry no name, so names
        // are generated from the text given to getFilterData.
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");
            if (code == 0) {
                final JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) { // "code":0,"data"
                    int data = arraydata.length();
                    if (data > 0) {
                        // long names are shortened to their first character
                        if (!TextUtils.isEmpty(name) && name.length() > 3) {
                            name = name.substring(0, 1);
                        }

                        final ArrayList<WebFilterInfo> newFilterInfo = new ArrayList<>();
                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {

                            objectData = arraydata.getJSONObject(j);

                            String file = objectData.getString("file");
                            String cover = objectData.getString("cover");
                            long updatetime = objectData.getLong("updatetime");

                            // Names are the prefix plus a 1-based position: with text "Vintage"
                            // (over three characters) the prefix becomes "V" and entries read V1,
                            // V2 and so on; with "Red" they read Red1, Red2. An empty text gives
                            // "1", "2", and a null one gives "null1".
                            WebFilterInfo wfi = new WebFilterInfo(file, cover, name + (j + 1), "", updatetime);

                            newFilterInfo.add(wfi);
                        }
                        if (mCallBack != null) {
                            if (isRecycled) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((SortAndDataCallBack) mCallBack).onData(newFilterInfo, category);
                                }
                            });
                        }
                    }
                }
            } else {
                if (mCallBack != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onFailed();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * @param _json _json
     */
    private void onParseTypeJson(String _json) {
        // Unlike the data parsers, a non-zero code or an empty data array still posts onSort, with
        // an empty list; only a JSONException leads to onFailed.
        final ArrayList<ISortApi> mSortApis = new ArrayList<>();
        try {
            JSONObject jsonRoot = new JSONObject(_json);
            int code = jsonRoot.getInt("code");
            if (code == 0) {

                JSONArray arraydata = jsonRoot.getJSONArray("data");
                if (arraydata != null) { // "code":0,"data"
                    int data = arraydata.length();
                    if (data > 0) {
                        JSONObject objectData;
                        for (int j = 0; j < data; j++) {
                            objectData = arraydata.getJSONObject(j);
                            ISortApi sortApi = new ISortApi();
                            // Every field uses optString, so a missing key becomes an empty
                            // string; name and nameEn are also trimmed, e.g. " Music " becomes
                            // "Music".
                            sortApi.setId(objectData.optString("id"));
                            String name = objectData.optString("name", "");
                            sortApi.setName(TextUtils.isEmpty(name) ? "" : name.trim());
                            String nameen = objectData.optString("nameEn", "");
                            sortApi.setNameEn(TextUtils.isEmpty(nameen) ? "" : nameen.trim());
                            sortApi.setAppkey(objectData.optString("appkey"));
                            sortApi.setType(objectData.optString("type"));
                            sortApi.setIcon(objectData.optString("icon"));
                            sortApi.setIconChecked(objectData.optString("iconChecked"));
                            sortApi.setIconUnchecked(objectData.optString("iconUnchecked"));
                            sortApi.setUpdatetime(objectData.optString("updateDate"));
                            mSortApis.add(sortApi);
                        }

                    }
                }
            }
            if (mCallBack != null) {
                if (isRecycled) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SortAndDataCallBack) mCallBack).onSort(mSortApis);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mCallBack != null) {
                postFailed();
            }
        }
    }

    /**
     * @param newS newS
     * @param os   os
     * @return StyleInfo
     */
    private StyleInfo checkExit(ArrayList<StyleInfo> newS, StyleInfo os) {
        // Returns the first entry of newS whose caption equals os.caption (TextUtils.equals, so
        // two null captions match) and whose custom-API flag is the same. Null entries are
        // skipped, and a null list or item gives null.
        if (newS == null || os == null) {
            return null;
        }
        int pi;
        StyleInfo nSI;
        for (pi = 0, nSI = null; pi < newS.size(); pi++) {
            nSI = newS.get(pi);
            if (nSI == null) {
                continue;
            }

            if (TextUtils.equals(nSI.caption, os.caption) &&
                    nSI.isbUseCustomApi() == os.isbUseCustomApi()) {
                return nSI;

            }


        }
        return null;
    }

    /**
     * Posts onFailed through mHandler without checking isRecycled; each caller checks mCallBack
     * for null first, and the posted task reads mCallBack again when it runs.
     */
    private void postFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFailed();
            }
        });
    }

    /**
     * Every successful result is delivered by casting mCallBack to this type, while onFailed is
     * called on mCallBack without a cast.
     */
    public interface SortAndDataCallBack extends ICallBack {

        /**
         * Receives one getter's parsed list (IStyle, EffectFilterInfo, StyleInfo or WebFilterInfo)
         * together with the id or category it was requested for.
         */
        void onData(List _data, String category);

        /**
         * Receives the category list from getApiSort, which may be empty.
         */
        void onSort(ArrayList<ISortApi> sort);
    }
}
