/*
 * Fetches the music album's AE templates one group at a time and hands them to an IAECallBack.
 * Each getWebData call creates its own AESortModel with the "mvae2" type. That model is kept in
 * mModels so recycle can stop every request still running. Templates are tagged with the group
 * they were asked for before they reach the callback.
 */
package com.dalrivio.lite.mvp.model;

import android.content.Context;

import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The music album's AE templates of a category, from the template server, and where their zips go. */
public class MusicAEFragmentModel {
    private final IAECallBack<AETemplateInfo> mCallBack;
    private final List<AESortModel> mModels = new ArrayList<>();

    public interface IAECallBack<T> {
        void onSuccess(List<T> list);

        /**
         * Receives a group's templates together with the group id they were requested for.
         */
        void onSuccess(String groupId, List<T> list);

        void onFailed();
    }

    public MusicAEFragmentModel(Context context, IAECallBack<AETemplateInfo> callBack) {
        mCallBack = callBack;
    }

    public void getWebData(String url, final String groupId) {
        AESortModel model = new AESortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List list) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onData(List list, String category) {
                // The templates belong to the group asked for.
                for (Object info : list) ((AETemplateInfo) info).setGroupId(groupId);
                mCallBack.onSuccess(groupId, (List<AETemplateInfo>) list);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sort) {
            }

            @Override
            public void onFailed() {
                mCallBack.onFailed();
            }
        }, null, url, "mvae2");
        // Kept so that recycle can silence this request if it has not answered yet.
        mModels.add(model);
        model.getRecorderAE(groupId);
    }

    /**
     * Uses the "mv_" prefix, so a music-album zip never shares a file name with the camera's "ae_"
     * zips of the same url. The same url always gives the same path.
     */
    public String getAEFilePath(String url) {
        return new File(PathUtils.getAEPath(), "mv_" + url.hashCode() + ".zip").getPath();
    }

    /**
     * After recycle, no request started earlier reaches the callback, and the list is emptied for
     * later calls.
     */
    public void recycle() {
        for (AESortModel model : mModels) model.recycle();
        mModels.clear();
    }
}
