/*
 * A hobby row with id, name and a choice flag; only the flag can change after construction.
 */
package com.MiviRio.control.newBean.bean;

/**
 * One hobby row of MyHobbysSQL. isOK 1 marks a chosen hobby.
 */
public class UserInfoTypeBean {
    private int id;
    private String name;
    private int isOK;

    public UserInfoTypeBean(int id, String name, int isOK) {
        this.id = id;
        this.name = name;
        this.isOK = isOK;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsOK() {
        return isOK;
    }

    /**
     * The only setter, so a hobby's selection can be toggled on the same row object without
     * rebuilding the list.
     */
    public void setIsOK(int isOK) {
        this.isOK = isOK;
    }
}
