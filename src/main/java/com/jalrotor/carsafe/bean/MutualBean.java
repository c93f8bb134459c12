/*
 * Holds one page of plans: data carries the total count and the page's list. Each plan pairs two
 * control ints, is_renew for its buttons and status for its state, with text fields. The ints are
 * raw values with no range check, so any value outside the listed ranges reaches the screen
 * unchanged.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Plan/getPlanList: one page of the user's plans and the total count.
 */
public class MutualBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is over all pages; list holds only this one.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * plan_id identifies the plan and stays 0 if the reply omits it.
             */
            private int plan_id;
            /**
             * Which action buttons show: 0 none, 1 renew, 2 pay and delete, 3 edit.
             */
            private int is_renew;
            /**
             * Plan state 0..7 (0 unpaid ... 7 waiting to take effect).
             */
            private int status;
            private String brand_name;
            private String plan_sn;
            private String car_card;
            private String startTime;
            /**
             * p_name, c_name and a_name are three separate texts; joining them for display is left
             * to the caller.
             */
            private String p_name;
            private String c_name;
            private String a_name;
            private String brand_pic;
            /**
             * reject_reason may be null when the plan carries none.
             */
            private String reject_reason;

            public int getPlan_id() {
                return plan_id;
            }

            public int getIs_renew() {
                return is_renew;
            }

            public int getStatus() {
                return status;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getPlan_sn() {
                return plan_sn;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getP_name() {
                return p_name;
            }

            public String getC_name() {
                return c_name;
            }

            public String getA_name() {
                return a_name;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public String getReject_reason() {
                return reject_reason;
            }
        }
    }
}
