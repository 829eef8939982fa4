/*
 * Parses the reply to cancelling a match; only msg is exposed, for showing the server's text.
 */
package com.MiviRio.others.bean;

/**
 * Response of api/match/cancel.
 */
public class MatchCancelBean {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
