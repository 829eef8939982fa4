/*
 * Holds the parsed reward-rule reply; callers read only data, which carries the rule text and the
 * redeem code.
 */
package com.MiviRio.control.newBean.bean;

/**
 * Response of api/reward/getrewardrule: the rule text and the redeem code of a reward.
 */
public class RewardGetRewardRuleBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rule;
        /**
         * This code is the redeem code as text, separate from the outer int status code.
         */
        private String code;

        public String getRule() {
            return rule;
        }

        public String getCode() {
            return code;
        }
    }
}
