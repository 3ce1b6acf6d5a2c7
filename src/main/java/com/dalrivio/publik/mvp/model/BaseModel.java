package com.dalrivio.publik.mvp.model;

import android.os.Handler;
import android.os.Looper;

/** A model that works off the main thread and answers its callback on it, until recycled. */
public class BaseModel {
    public ICallBack mCallBack;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean isRecycled = false;

    public BaseModel(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void recycle() {
        isRecycled = true;
        mHandler.removeCallbacksAndMessages(null);
        mCallBack = null;
    }
}
