/*
 * Read-only code and msg; UpdateInfoUtils logs both after an update.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/login/logout (and of api/user/updateInfo).
 */
public class LoginOutBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
