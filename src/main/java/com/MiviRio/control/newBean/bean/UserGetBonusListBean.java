/*
 * Models the bonus-list reply as three levels, outer reply, page wrapper and bonus rows, so a
 * caller walks getData().getData() to reach the list.
 */
package com.MiviRio.control.newBean.bean;

import java.util.List;

/**
 * Response of api/user/getbonuslist: one page of the user's bonuses under data.data.
 */
public class UserGetBonusListBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The page wrapper exists only to hold the list under a second data key.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One bonus. type 3 goods, 4 coupon, 7 tester qualification (ranking > 0 when won).
         */
        public static class DataBean {
            /**
             * reward_item_id identifies the bonus row and is the only numeric id the row carries.
             */
            private int reward_item_id;
            private int type;
            /**
             * is_expire and is_exchange are ints, not booleans, so callers test them by numeric
             * comparison.
             */
            private int is_expire;
            private int is_exchange;
            private String name;
            /**
             * end_time stays as the raw text and is not parsed into a date here, so any date
             * formatting happens in the caller.
             */
            private String end_time;
            private String goodsku_name;
            private String good_image;
            private String shop_name;
            /**
             * bonus_money is text, so the amount is shown exactly as sent, with no float rounding.
             */
            private String bonus_money;
            /**
             * ranking matters for type 7; an int field that the JSON omits keeps its default of 0,
             * which reads as not won.
             */
            private int ranking;

            public int getReward_item_id() {
                return reward_item_id;
            }

            public int getType() {
                return type;
            }

            public int getIs_expire() {
                return is_expire;
            }

            public int getIs_exchange() {
                return is_exchange;
            }

            public String getName() {
                return name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getGoodsku_name() {
                return goodsku_name;
            }

            public String getGood_image() {
                return good_image;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getBonus_money() {
                return bonus_money;
            }

            public int getRanking() {
                return ranking;
            }
        }
    }
}
