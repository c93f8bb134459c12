/*
 * Holds the payment reply as data.info, the parameters a WeChat Pay request is built from, plus
 * data.plan_info.hz_price, the amount to show. Every class here has only getters, so nothing in
 * the file writes the fields. A key missing from the reply leaves its getter returning null.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of Pay/getPayParam, Pay/testPay and Plan/renewPlan: WeChat Pay parameters and the
 * amount to pay.
 */
public class PayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        private PlanInfoBean plan_info;

        public InfoBean getInfo() {
            return info;
        }

        public PlanInfoBean getPlan_info() {
            return plan_info;
        }

        public static class InfoBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * All six payment values, timestamp included, are strings, so they can be passed on as
             * received without converting any number.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }

        public static class PlanInfoBean {

            /**
             * The price is a string, while the wizard's appearance event carries hz_price as a
             * double, so it must be parsed first. Double.parseDouble throws on null or non-numeric
             * text.
             */
            private String hz_price;

            public String getHz_price() {
                return hz_price;
            }
        }
    }
}
