/*
 * Parses the reply listing this account's fans, with code exposed so callers can check it before
 * reading data.
 */
package com.MiviRio.control.newBean.fragmentSocial.fans;

import java.util.List;

/**
 * Response of api/follow/fans: the users following this account.
 */
public class FansListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list of fans; a caller checks it for null before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One fan; both_follow 1 when this account follows them back.
         */
        public static class ListBean {
            /**
             * fans_id is the only id on a fan row; unlike a follow row there is no separate record
             * id.
             */
            private int fans_id;
            private String nickname;
            private String avatar;
            /**
             * An int flag compared with 1 to tell mutual follows apart.
             */
            private int both_follow;

            public int getFans_id() {
                return fans_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getBoth_follow() {
                return both_follow;
            }
        }
    }
}
