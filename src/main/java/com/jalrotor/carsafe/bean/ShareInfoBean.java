/*
 * Holds the help events one plan shared in a period: data.count, data.money and data.list. Each
 * event has an int help_id, car brand, series, plate, picture and its own money string. Only
 * getters exist, so absent keys read as null or 0.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getShareInfo: the help events one plan shared in a period.
 */
public class ShareInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        /**
         * This outer money is a separate string from each row's money, and nothing here checks
         * that the rows add up to it.
         */
        private String money;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int help_id;
            private String brand_pic;
            private String brand_name;
            private String series_name;
            private String car_card;
            private String money;

            public int getHelp_id() {
                return help_id;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
