/*
 * Result of a model's load: the loaded list, or a failure with nothing.
 */
package com.dalrivio.publik.mvp.model;

import java.util.List;

public interface ICallBack<E> {
    void onSuccess(List<E> list);

    void onFailed();
}
