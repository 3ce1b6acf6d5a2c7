package com.zenrolin.mycommon.model;

/**
 * The signed-in user as the app saves it (JSON under Cons.USER_INFO).
 */
public class UserModel {
    private String account;

    public String getAccount() {
        return account;
    }
}
