/*
 * Fetches one page of copywriting texts at a time, filtered by type, by keyword or both, and
 * publishes the page data or the error message as LiveData for CopywritingItemFragment. Each call
 * stands alone; the caller keeps track of which page comes next.
 */
package com.zenrolin.jianying.copywriting;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.CopywritingBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CopywritingItemVM extends BaseVM {
    /**
     * Sent as pageSize on every request.
     */
    public static final int PAGE_SIZE = 10;

    /** The last page loaded. */
    public MutableLiveData<CopywritingBean.DataBean> page = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();

    public CopywritingItemVM(Application application) {
        super(application);
    }

    /** One page (1-based) of the texts of a type, or of those holding the keyword. */
    @SuppressLint("CheckResult")
    public void getList(String typeId, String keyword, int pageNum) {
        Map<String, String> params = new HashMap<>();
        // Null filters are left out of the request instead of being sent as empty values; with
        // both null the server gets only the paging values.
        if (typeId != null) {
            params.put("typeId", typeId);
        }
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("page", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The whole data object is published, so the fragment gets the page number and the total
        // it needs to replace rows, append them, or end loading.
        NetWorkApi.getMainService().getCopywritingList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> page.setValue(bean.getData()), e -> error.setValue(e.getMessage()));
    }
}
