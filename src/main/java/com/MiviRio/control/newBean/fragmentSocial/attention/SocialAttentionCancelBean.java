/*
 * Parses the unfollow reply; only msg is readable, for showing the server's text.
 */
package com.MiviRio.control.newBean.fragmentSocial.attention;

/**
 * Response of api/follow/del.
 */
public class SocialAttentionCancelBean {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
