/*
 * Nests the sports response: data holds a list of SportsBean, each holding a sport's id, names,
 * image address and remark. MainActivity copies each entry into an SQLSportsTypeBean for the local
 * table.
 */
package com.MiviRio.control.newBean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/user/getAllSports: every sport type.
 */
public class GuideSportTypeBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so the sports list can travel in an Intent or Bundle; the outer class is not
     * Serializable.
     */
    public static class DataBean implements Serializable {
        private List<SportsBean> sports;

        public List<SportsBean> getSports() {
            return sports;
        }

        public static class SportsBean implements Serializable {
            private int sport_type_id;
            private String name;
            private String en_name;
            private String img;
            private String remark;
            /**
             * Drawable id of a local icon; the server does not send it.
             */
            private int local_img;

            /**
             * Leaves every field at its default, so local_img is 0.
             */
            public SportsBean() {
            }

            /**
             * Builds an entry in code, with a drawable id for the icon.
             */
            public SportsBean(int sport_type_id, String name, String en_name, String img, String remark, int local_img) {
                this.sport_type_id = sport_type_id;
                this.name = name;
                this.en_name = en_name;
                this.img = img;
                this.remark = remark;
                this.local_img = local_img;
            }

            public int getSport_type_id() {
                return sport_type_id;
            }

            public String getName() {
                return name;
            }

            public String getEn_name() {
                return en_name;
            }

            public String getImg() {
                return img;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Returns 0 for entries parsed from the server.
             */
            public int getLocal_img() {
                return local_img;
            }
        }
    }
}
