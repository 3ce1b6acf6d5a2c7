/*
 * Holds the home screen's click state as two Boolean LiveData flags that start false; the setting
 * handler raises one. An optional subscription is disposed when the ViewModel is cleared.
 */
package com.zenrolin.jianying.tici;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrolin.jianying.base.BaseVM;

import io.reactivex.disposables.Disposable;

/**
 * The signature (View) fits a data-binding click handler; observers see setting turn true on each
 * call.
 */
public class HomeVM extends BaseVM {
    private Disposable getBanner;
    public MutableLiveData<Boolean> addFolder = new MutableLiveData<>();
    public MutableLiveData<Boolean> setting = new MutableLiveData<>();


    public HomeVM(Application application) {
        super(application);
        addFolder.setValue(false);
        setting.setValue(false);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Null check is needed because nothing here assigns the subscription, so it may never have
        // been created.
        if (getBanner != null) {
            getBanner.dispose();
        }
    }

    public void setting(View view){
        setting.setValue(true);
    }
}
