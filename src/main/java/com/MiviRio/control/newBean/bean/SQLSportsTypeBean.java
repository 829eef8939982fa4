/*
 * Immutable row of the sports-type table: the constructor sets every field and only getters
 * follow, so a change means building a new object.
 */
package com.MiviRio.control.newBean.bean;

/**
 * One row of MySportsTypeSQL. islike is "1" for a sport the user likes.
 */
public class SQLSportsTypeBean {
    private int sport_type_id;
    private String name;
    private String en_name;
    private String img;
    private String remark;
    private int local_image;
    /**
     * islike is text, so a liked check must compare strings with "1"; an int comparison will not
     * compile, and == on strings compares references.
     */
    private String islike;

    /**
     * Takes every column in one call; the order of the int and String arguments must match the
     * order of the columns read, or values land in the wrong fields.
     */
    public SQLSportsTypeBean(int sport_type_id, String name, String en_name, String img, String remark,
                             int local_image, String islike) {
        this.sport_type_id = sport_type_id;
        this.name = name;
        this.en_name = en_name;
        this.img = img;
        this.remark = remark;
        this.local_image = local_image;
        this.islike = islike;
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

    public int getLocal_image() {
        return local_image;
    }

    public String getIslike() {
        return islike;
    }
}
