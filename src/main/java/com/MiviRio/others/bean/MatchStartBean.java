/*
 * Parses the match-start reply: the matched user's profile plus the new match id.
 */
package com.MiviRio.others.bean;

import com.MiviRio.control.newBean.bean.NearByBean;

/**
 * Response of api/match/start: the matched user and the id of the match.
 */
public class MatchStartBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Extends the nearby-user fields, so the opponent binds with the same getters as any profile,
     * and adds only match_id.
     */
    public static class DataBean extends NearByBean.DataBean.UsersBean {
        private int match_id;

        public int getMatch_id() {
            return match_id;
        }
    }
}
