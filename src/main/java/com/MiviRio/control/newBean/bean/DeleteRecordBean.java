/*
 * Holds code and msg from a delete response for the caller to check.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/record/del.
 */
public class DeleteRecordBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
