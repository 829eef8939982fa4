/*
 * Holds only an empty DataBean type; nothing is parsed into it.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Users of a venue. VenuesNewListAdapter only holds a list of DataBean and reads nothing from it.
 */
public class GetNewVenuesUserListBean {

    public static class DataBean {
    }
}
