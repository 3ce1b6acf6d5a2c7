/*
 * Holds the editing screen's fields as LiveData and serves as its click target, since ivBack and
 * btnSave each take a View the way layout click handlers do. btnSave checks that both fields are
 * filled and builds the record with the account from stored user info. It stores the record,
 * clears the fields and emits saveSuccess for the activity to close on. ivBack only emits
 * backSuccess, so what happens next is left to the activity.
 */
package com.zenrolin.jianying.add_script;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.TimeUtils;
import com.zenrolin.mycommon.util.Tt;

public class AddScriptVM extends BaseVM {
    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    public MutableLiveData<String> msg = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<String> folderId = new MutableLiveData<>();
    public MutableLiveData<String> activityTitle = new MutableLiveData<>();
    public MutableLiveData<Long> id = new MutableLiveData<>();

    /**
     * Title and text start as empty strings, so a new script opens with blank fields and no null
     * values.
     */
    public AddScriptVM(Application application) {
        super(application);
        title.setValue("");
        msg.setValue("");
    }

    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    public void btnSave(View view) {
        // Each check shows a toast and returns early, so nothing is stored and saveSuccess is not
        // set.
        if (TextUtils.isEmpty(title.getValue())) {
            Tt.show(view.getContext(), "请先输入标题");
            return;
        }
        if (TextUtils.isEmpty(msg.getValue())) {
            Tt.show(view.getContext(), "请先输入台词");
            return;
        }
        String userInfo = sp.getString(Cons.USER_INFO, "");
        String account = "";
        if (!TextUtils.isEmpty(userInfo)) {
            UserModel userModel = new Gson().fromJson(userInfo, UserModel.class);
            account = userModel.getAccount();
        }
        long currentTime;
        // An id of 0 means a new record and is replaced by the current time. A nonzero id is
        // reused as both the id and the source of the displayed time.
        if (id.getValue() == 0) {
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = id.getValue();
        }
        DataHelper.putScriptData(view.getContext(), new ScriptBean(currentTime, account, folderId.getValue(), title.getValue(), msg.getValue(), msg.getValue().length() + "", TimeUtils.getTime(currentTime), 1));
        title.setValue("");
        msg.setValue("");
        // This is set last, after the data is stored and the fields are cleared, so the observer
        // closes the screen only once the write has been issued.
        saveSuccess.setValue(true);
    }
}
