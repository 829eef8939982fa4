/*
 * Its fields have no getters, so nothing in it can be read.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/getSmsCaptcha. The caller reads nothing from it.
 */
public class GetSmsCaptchaBean {
    private int code;
    private String msg;
}
