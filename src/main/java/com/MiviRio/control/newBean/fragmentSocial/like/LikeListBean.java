/*
 * Parses the reply listing likes on the user's posts, with code exposed for a success check before
 * data is read.
 */
package com.MiviRio.control.newBean.fragmentSocial.like;

import java.util.List;

/**
 * Response of api/user/getLikeList: likes on the user's posts.
 */
public class LikeListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One like: who, when, and the post's comma-separated images and text.
         */
        public static class ListBean {
            /**
             * nickname and avatar describe who liked; create_time is raw text.
             */
            private String nickname;
            private String avatar;
            private String create_time;
            /**
             * images is one string, split on commas by the caller; an empty or null value means
             * there are no images to show.
             */
            private String images;
            /**
             * content is the post text shown beside the images.
             */
            private String content;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImages() {
                return images;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
