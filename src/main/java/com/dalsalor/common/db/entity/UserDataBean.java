package com.dalsalor.common.db.entity;

import com.google.gson.Gson;

/**
 * The signed-in user as the host stores it under "user". An empty bean stands for a signed-out
 * user.
 */
public class UserDataBean {

    private String id;
    private String phone;
    private String subcid;
    /**
     * "1" once the user has a payment password.
     */
    private String paypwd;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubcid() {
        return subcid;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    /**
     * The stored form, which AppParamsUtils.init reads back.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
