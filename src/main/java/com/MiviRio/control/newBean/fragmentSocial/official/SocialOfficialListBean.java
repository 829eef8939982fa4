/*
 * Parses the official-message reply; only data is readable, and each row carries display text and
 * two int flags that decide how it is shown and opened.
 */
package com.MiviRio.control.newBean.fragmentSocial.official;

import java.util.List;

/**
 * Response of api/message/index: official messages.
 */
public class SocialOfficialListBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One message; msg_type 1 has a detail page, is_official 1 gets the official badge.
         */
        public static class ListBean {
            /**
             * id is what a caller passes on when a row opens its detail page.
             */
            private int id;
            /**
             * msg_type and is_official are ints compared with 1, not booleans.
             */
            private int msg_type;
            private int is_official;
            private String avatar;
            private String title;
            /**
             * desc is the short text under the title; image is a single picture, unlike the comma
             * list in LikeListBean.
             */
            private String desc;
            private String image;

            public int getId() {
                return id;
            }

            public int getMsg_type() {
                return msg_type;
            }

            public int getIs_official() {
                return is_official;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
