/*
 * Parses the follow reply; code and msg are both exposed, so a caller can branch on the code and
 * show the text.
 */
package com.MiviRio.control.newBean.fragmentSocial.fans;

/**
 * Response of api/follow/add.
 */
public class SocialFansAddBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
