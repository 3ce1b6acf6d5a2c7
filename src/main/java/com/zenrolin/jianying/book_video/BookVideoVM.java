/*
 * Holds the state behind the book-video screen: a back signal and the first 50 copywriting texts
 * from the main service. getTexts runs the request on an IO thread and sets either the text list
 * or the error message on the main thread, where the screen observes them.
 */
package com.zenrolin.jianying.book_video;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.CopywritingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BookVideoVM extends BaseVM {

    /**
     * Only ever set to true, by ivBack.
     */
    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();
    /** The copywriting texts to pick the book texts from. */
    public MutableLiveData<List<CopywritingBean.ListBean>> texts = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();

    public BookVideoVM(Application application) {
        super(application);
    }

    /**
     * Takes a View so a layout can bind it as a click handler.
     */
    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    @SuppressLint("CheckResult")
    public void getTexts() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "50");
        // Only page 1 is requested, so texts past the fiftieth are not loaded. setValue is fine
        // here because observeOn delivers both callbacks on the main thread. The error message of
        // a Throwable may be null.
        NetWorkApi.getMainService().getCopywritingList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> texts.setValue(bean.getData().getList()), e -> error.setValue(e.getMessage()));
    }
}
