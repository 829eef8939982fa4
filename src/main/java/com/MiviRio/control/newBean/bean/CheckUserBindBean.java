/*
 * Holds the response; only msg is exposed, and code is never read.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/checkUserBind: msg "success" means a mobile number is bound.
 */
public class CheckUserBindBean {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
