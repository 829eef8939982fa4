/*
 * Models the cash-log reply as three levels, outer reply, page wrapper and entry rows, so a caller
 * walks getData().getData() to reach the entries.
 */
package com.MiviRio.control.newBean.bean;

import java.util.List;

/**
 * Response of api/user/getcnylog: one page of cash log entries under data.data.
 */
public class UserGetCnyLogBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One entry; inout_type "0" is income, anything else an expense.
         */
        public static class DataBean {
            /**
             * inout_type is text, so a caller must use equals with "0"; a null value falls on the
             * expense side.
             */
            private String inout_type;
            /**
             * cnyuan is the amount as text, left unparsed so its decimals stay as sent.
             */
            private String cnyuan;
            private String memo;
            /**
             * createtime is raw text and is shown or parsed by the caller.
             */
            private String createtime;

            public String getInout_type() {
                return inout_type;
            }

            public String getCnyuan() {
                return cnyuan;
            }

            public String getMemo() {
                return memo;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
