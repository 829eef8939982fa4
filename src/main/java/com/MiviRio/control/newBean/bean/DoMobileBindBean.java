/*
 * Plain response holder with read-only code and msg; a key that is absent leaves 0 or null.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/doMobileBind. The caller reads code and msg.
 */
public class DoMobileBindBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
