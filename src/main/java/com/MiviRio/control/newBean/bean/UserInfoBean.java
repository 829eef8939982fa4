/*
 * Carries one user's profile reply and exposes only data.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/getInfo: one user, with the fields of a nearby user.
 */
public class UserInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * An empty subclass: every field and getter comes from NearByBean.DataBean.UsersBean, so a
     * profile and a nearby user parse to the same fields.
     */
    public static class DataBean extends NearByBean.DataBean.UsersBean {
    }
}
