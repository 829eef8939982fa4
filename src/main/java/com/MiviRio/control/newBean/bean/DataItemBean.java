package com.MiviRio.control.newBean.bean;

/**
 * One item of a record's data list. RecordNewListAdapter only keeps an empty list of them.
 */
public class DataItemBean {
}
