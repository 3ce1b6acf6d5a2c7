package com.zenrolin.mycommon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's state, kept in the preferences file "user" (key "login").
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("user", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isLogin() {
        return prefs().getBoolean("login", false);
    }

    /** Purchase is a stand-in that answers unpaid, so no user is VIP. */
    public boolean isVip() {
        return false;
    }
}
