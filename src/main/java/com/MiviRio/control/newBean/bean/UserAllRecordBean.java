/*
 * Wraps one page of the user's records; callers reach count, records and totalDistances through
 * data, while code and msg have no getters.
 */
package com.MiviRio.control.newBean.bean;

import com.MiviRio.model.DistanceCountInfo;

import java.util.List;

/**
 * Response of api/record/getUserRecords: one page of records, the total count and the total
 * distances.
 */
public class UserAllRecordBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count is the server total and can be larger than records.size(), since records holds one
         * page only.
         */
        private int count;
        private List<RecordsBean> records;
        /**
         * Each element carries its distance as text in metres, so callers parse it before any
         * arithmetic.
         */
        private List<DistanceCountInfo> totalDistances;

        public int getCount() {
            return count;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public List<DistanceCountInfo> getTotalDistances() {
            return totalDistances;
        }
    }
}
