/*
 * Holds the refresh response; data carries the replacement access token and refresh token, each
 * read through its getter.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/login/refreshToken: a new access token and refresh token.
 */
public class RefreshTokenBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the response has no data, so check it before reading the tokens.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
