package com.zenrolin.mycommon.model;

/**
 * The signed-in user as the app saves it (JSON under Cons.USER_INFO): the account is the sign-in's
 * id, the WeChat id or the phone number.
 */
public class UserModel {
    private String account;
    private String nickName;
    private String phone;
    private boolean vip;

    public UserModel(String account, String nickName, String phone) {
        this.account = account;
        this.nickName = nickName;
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
