package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/doMobileBind. The caller reads nothing from it.
 */
public class DoMobileBindBean {
    private int code;
    private String msg;
}
