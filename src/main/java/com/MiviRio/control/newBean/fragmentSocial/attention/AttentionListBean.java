/*
 * Parses the reply listing followed users; FriendFragment reads code and data to build its friend
 * list.
 */
package com.MiviRio.control.newBean.fragmentSocial.attention;

import java.util.List;

/**
 * Response of api/follow/index: the users this account follows.
 */
public class AttentionListBean {
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Exposed so callers can check the reply before reading data.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list of follows; FriendFragment guards against null before iterating it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One follow: its id, the followed user and both_follow 1 when they follow back.
         */
        public static class ListBean {
            /**
             * id is the follow record's own id, while follow_user_id is the followed person;
             * private chat uses follow_user_id.
             */
            private int id;
            private int follow_user_id;
            private String nickname;
            private String avatar;
            /**
             * An int flag; FriendFragment keeps only rows where it equals 1.
             */
            private int both_follow;

            public int getId() {
                return id;
            }

            public int getFollow_user_id() {
                return follow_user_id;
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
