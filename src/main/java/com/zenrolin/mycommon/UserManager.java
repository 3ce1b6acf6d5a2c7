package com.zenrolin.mycommon;

import com.google.gson.Gson;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * The signed-in user, kept in the stored settings. Sign-in and VIP purchase are outside services:
 * the user is stored as sign-in reports it, and VIP is whatever the stored user says, which only a
 * paid purchase changes.
 */
public class UserManager {
    public static final String KEY_USER_INFO = "user_info";
    private static UserManager instance;
    private final Gson gson = new Gson();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserModel getUser() {
        String json = PreferencesRepository.getDefaultInstance().getString(KEY_USER_INFO, null);
        return json == null ? null : gson.fromJson(json, UserModel.class);
    }

    public void login(UserModel user) {
        PreferencesRepository.getDefaultInstance().setString(KEY_USER_INFO, gson.toJson(user));
    }

    public void logout() {
        PreferencesRepository.getDefaultInstance().setString(KEY_USER_INFO, null);
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public boolean isVip() {
        UserModel user = getUser();
        return user != null && user.isVip();
    }
}
