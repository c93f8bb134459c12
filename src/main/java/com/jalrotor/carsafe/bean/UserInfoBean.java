/*
 * Holds the user's profile and current plan under data: count, beside info. info carries plan_id,
 * plate, coverage dates, other_price, show_pay, and the user's name, phone and head picture. Only
 * getters exist, so absent keys read as null or 0.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of User/getUserInfo: the user's profile and the current plan card.
 */
public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count sits at the data level outside info, so it can be read even when info is null.
         */
        private int count;
        private InfoBean info;

        public int getCount() {
            return count;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            /**
             * plan_id is an int, so a reply without the key reads as 0 rather than null.
             */
            private int plan_id;
            private String car_card;
            private String startDate;
            private String endDate;
            private String other_price;
            /**
             * 1 shows the pay button.
             */
            private int show_pay;
            private String user_name;
            private String phone;
            private String head_pic;

            public int getPlan_id() {
                return plan_id;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getOther_price() {
                return other_price;
            }

            public int getShow_pay() {
                return show_pay;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
