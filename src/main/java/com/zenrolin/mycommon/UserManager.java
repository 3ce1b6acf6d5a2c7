package com.zenrolin.mycommon;

import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * The signed-in user. Sign-in and VIP purchase are outside services: the user is stored as the
 * stand-ins report it, and VIP stays false unless a purchase says otherwise.
 */
public class UserManager {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VIP = "user_vip";
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return PreferencesRepository.getDefaultInstance().getString(KEY_USER_ID, null) != null;
    }

    public boolean isVip() {
        return isLogin() && PreferencesRepository.getDefaultInstance().getBoolean(KEY_VIP, false);
    }
}
