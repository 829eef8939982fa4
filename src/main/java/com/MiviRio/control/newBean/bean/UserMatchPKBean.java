/*
 * Parses the PK comparison reply: data holds a can_pk flag and two players of the same shape, each
 * one a user profile extended with match stats, and msg is exposed for showing the server's text.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/match/pkapi: both players' stats for one match. can_pk 0 means the PK was
 * already done.
 */
public class UserMatchPKBean {
    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * can_pk is an int flag; a caller checks it before using the stats of friend and user.
         */
        private int can_pk;
        private FriendBean friend;
        private UserBean user;

        public int getCan_pk() {
            return can_pk;
        }

        public FriendBean getFriend() {
            return friend;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * A player: a user (avatar, nickname, total_distance, record_cnt) plus PK stats.
         */
        public static class FriendBean extends NearByBean.DataBean.UsersBean {
            /**
             * is_win is an int flag, read per player.
             */
            private int is_win;
            /**
             * The max and average stats are kept as text, shown as sent with no unit conversion.
             */
            private String max_speed;
            private String max_sport_time;
            private String max_altitude;
            private String avg_match_speed;
            /**
             * score and pk_total are whole numbers; win_rate is text and needs no division here.
             */
            private int score;
            private int pk_total;
            private String win_rate;

            public int getIs_win() {
                return is_win;
            }

            public String getMax_speed() {
                return max_speed;
            }

            public String getMax_sport_time() {
                return max_sport_time;
            }

            public String getMax_altitude() {
                return max_altitude;
            }

            public String getAvg_match_speed() {
                return avg_match_speed;
            }

            public int getScore() {
                return score;
            }

            public int getPk_total() {
                return pk_total;
            }

            public String getWin_rate() {
                return win_rate;
            }
        }

        /**
         * An empty subclass of FriendBean, so both players parse the same fields and one view can
         * bind either.
         */
        public static class UserBean extends FriendBean {
        }
    }
}
