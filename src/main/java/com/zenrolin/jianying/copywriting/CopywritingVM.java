/*
 * Backs both copywriting screens: ivBack tells the screen to close through backSuccess, and
 * getTypes loads the copywriting types for the tab bar and sets the list, or the failure message,
 * on the main thread.
 */
package com.zenrolin.jianying.copywriting;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.CopywritingTypeBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CopywritingVM extends BaseVM {

    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();
    public MutableLiveData<List<CopywritingTypeBean.DataBean>> types = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();

    public CopywritingVM(Application application) {
        super(application);
    }

    /**
     * Takes a View so a layout can bind it as a click handler.
     */
    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    @SuppressLint("CheckResult")
    public void getTypes() {
        // Sends no paging values, and the type list is published as it came.
        NetWorkApi.getMainService().getCopywritingType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> types.setValue(bean.getData()), e -> error.setValue(e.getMessage()));
    }
}
