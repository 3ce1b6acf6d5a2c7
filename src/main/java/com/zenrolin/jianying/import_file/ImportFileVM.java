package com.zenrolin.jianying.import_file;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenrolin.jianying.base.BaseVM;

/** The import screen's view model: no state of its own. */
public class ImportFileVM extends BaseVM {
    public ImportFileVM(@NonNull Application application) {
        super(application);
    }
}
