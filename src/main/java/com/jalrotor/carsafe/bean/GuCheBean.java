/*
 * Lists the cars offered for valuation: data wraps list, and each item pairs a numeric id with
 * brand_name, series_name, car_card and brand_pic text.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Shop/getPlanCarList: the user's cars that can be sent for a valuation.
 */
public class GuCheBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * May be null when the reply has no list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id is the only number in an item; it stays 0 if the reply omits it.
             */
            private int id;
            private String brand_name;
            private String series_name;
            private String car_card;
            private String brand_pic;

            public int getId() {
                return id;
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

            public String getBrand_pic() {
                return brand_pic;
            }
        }
    }
}
