package com.zenrolin.jianying.utils;

import android.content.Context;

import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.util.TimeUtils;

/** Saves a text result in the app's store as a script (type 1, top level), where the files screen lists it. */
public class SaveText {
    public static ScriptBean save(Context context, String title, String text) {
        long id = System.currentTimeMillis();
        String account = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUser().getAccount() : "";
        ScriptBean bean = new ScriptBean(id, account, "", title, text, text.length() + "", TimeUtils.getTime(id), 1);
        DataHelper.putScriptData(context, bean);
        return bean;
    }
}
