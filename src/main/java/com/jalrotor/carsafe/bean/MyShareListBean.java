/*
 * Holds one page of cost-sharing records: data carries the total count and the page's list. Each
 * record links two ids, publish_id and other_plan_id, to car, time and money text. Both ids are
 * ints that stay 0 when missing.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getShareList: one page of the user's cost-sharing records.
 */
public class MyShareListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count spans all pages, so comparing it with the rows loaded tells whether to request
         * more.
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

            private int publish_id;
            private int other_plan_id;
            /**
             * year and num are text, not numbers; if sorted as text, 10 comes before 9.
             */
            private String year;
            private String num;
            private String brand_name;
            private String series_name;
            private String car_card;
            private String addTime;
            /**
             * money is text; totals across records need each value parsed.
             */
            private String money;
            private String brand_pic;

            public int getPublish_id() {
                return publish_id;
            }

            public int getOther_plan_id() {
                return other_plan_id;
            }

            public String getYear() {
                return year;
            }

            public String getNum() {
                return num;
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

            public String getAddTime() {
                return addTime;
            }

            public String getMoney() {
                return money;
            }

            public String getBrand_pic() {
                return brand_pic;
            }
        }
    }
}
