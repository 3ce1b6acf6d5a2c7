/*
 * Fetches up to 50 picture templates in one request and exposes the list, or the failure message,
 * as LiveData that MouldFragment observes. The request runs on an IO thread and the results are
 * set on the main thread.
 */
package com.zenrolin.jianying.book_video;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.MouldBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MouldVM extends BaseVM {

    public MutableLiveData<List<MouldBean.ListBean>> moulds = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();

    public MouldVM(Application application) {
        super(application);
    }

    /** The picture templates (of every type). */
    @SuppressLint("CheckResult")
    public void getMouldData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "50");
        // Only the first page of 50 is asked for; the list inside the response data replaces
        // moulds whole.
        NetWorkApi.getMainService().getMouldData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> moulds.setValue(bean.getData().getList()), e -> error.setValue(e.getMessage()));
    }
}
