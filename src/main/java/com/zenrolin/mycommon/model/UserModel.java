package com.zenrolin.mycommon.model;

/**
 * The signed-in user.
 */
public class UserModel {
    private String id;
    private String nickName;
    private String phone;
    private boolean vip;

    public UserModel(String id, String nickName, String phone) {
        this.id = id;
        this.nickName = nickName;
        this.phone = phone;
    }

    public String getId() {
        return id;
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
