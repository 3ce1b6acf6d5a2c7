/*
 * Empty ViewModel that lets ScriptFragment fill BaseFragment's ViewModel type parameter.
 */
package com.zenrolin.jianying.tici;

import android.app.Application;

import com.zenrolin.jianying.base.BaseVM;

public class ScriptVM extends BaseVM {

    public ScriptVM(Application application) {
        super(application);

    }
}
