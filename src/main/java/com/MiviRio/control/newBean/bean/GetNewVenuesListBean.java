/*
 * Read-only nesting of venue data. PositionsBean carries one venue's id, name, status fields and
 * users. UsersBean adds nothing to NearByBean's user, so both lists share one shape.
 */
package com.MiviRio.control.newBean.bean;

import java.util.List;

/**
 * Venue list: positions, each with the users currently there.
 */
public class GetNewVenuesListBean {

    public static class DataBean {

        public static class PositionsBean {
            private int position_id;
            private String name;
            private int status;
            private int audit_status;
            /**
             * Null when the response has no users key, so check it before building an adapter,
             * whose getCount calls size.
             */
            private List<UsersBean> users;

            public int getPosition_id() {
                return position_id;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public List<UsersBean> getUsers() {
                return users;
            }

            /**
             * A user at the venue, same fields as a nearby user.
             */
            public static class UsersBean extends NearByBean.DataBean.UsersBean {
            }
        }
    }
}
