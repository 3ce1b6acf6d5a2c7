/*
 * Sends a pasted link to the app server's urlParse call on an IO thread and publishes the answer
 * on the main thread. A parsed video goes out through video, a message through error. backSuccess
 * carries the back tap to the activity.
 */
package com.zenrolin.jianying.remove_watermark;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.UrlParseBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RemoveWatermarkVM extends BaseVM {

    /**
     * Set to true by ivBack; the activity finishes on true.
     */
    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();
    /** The video the pasted link stands for. */
    public MutableLiveData<UrlParseBean.DataBean> video = new MutableLiveData<>();
    /**
     * Holds either the server's msg or the exception message of a failed request.
     */
    public MutableLiveData<String> error = new MutableLiveData<>();

    public RemoveWatermarkVM(Application application) {
        super(application);
    }

    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    /** Asks the server for the video of the link in the pasted text. */
    @SuppressLint("CheckResult")
    public void urlParse(String text) {
        Map<String, String> params = new HashMap<>();
        // The whole text goes under "url", with no link extraction on the client.
        params.put("url", text);
        NetWorkApi.getMainService().urlParse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null data field means the link was not parsed, and the server's msg is
                    // published instead.
                    if (bean.getData() != null) {
                        video.setValue(bean.getData());
                    } else {
                        error.setValue(bean.getMsg());
                    }
                }, e -> error.setValue(e.getMessage()));
    }
}
