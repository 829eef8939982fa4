/*
 * Same data shape as the paged reply, but with getCode exposed so callers can test for success
 * before touching data.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/record/getUseAllRecords: all records of the user, data shaped as in
 * UserAllRecordBean.
 */
public class UserAllRecordListBean {
    private int code;
    private String msg;
    /**
     * Shares UserAllRecordBean.DataBean, so records are read the same way whether they come from
     * the paged call or this call.
     */
    private UserAllRecordBean.DataBean data;

    public int getCode() {
        return code;
    }

    public UserAllRecordBean.DataBean getData() {
        return data;
    }
}
