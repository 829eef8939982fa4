/*
 * Holds the response; getData returns whatever structure the parser built, and code and msg are
 * not exposed.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/message/newmsg. The caller does not look into data, so any JSON value is kept.
 */
public class GetNewMessageBean {
    private int code;
    private String msg;
    private Object data;

    public Object getData() {
        return data;
    }
}
