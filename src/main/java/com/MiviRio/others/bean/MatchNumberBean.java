/*
 * Parses the remaining-match count reply; only data is exposed.
 */
package com.MiviRio.others.bean;

/**
 * Response of api/match/number: how many random matches the user has left.
 */
public class MatchNumberBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * number is a whole int; a value the JSON omits stays 0.
         */
        private int number;

        public int getNumber() {
            return number;
        }
    }
}
