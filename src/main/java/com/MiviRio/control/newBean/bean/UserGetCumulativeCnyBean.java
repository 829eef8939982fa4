/*
 * Carries the user's cumulative cash reply, of which only data is readable.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/user/getcumulativecny: the user's cash total in yuan.
 */
public class UserGetCumulativeCnyBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is an int, so it holds a whole number of yuan only.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
