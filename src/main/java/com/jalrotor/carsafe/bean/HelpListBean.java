/*
 * Holds one page of help requests: data carries the page list, the overall count and a money total
 * as text. A paging screen can compare the items shown against count to know whether more pages
 * remain, while each item gives its id, case fields and status.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getHelpList: one page of the user's help requests, the total
 * count and the total repair money received.
 */
public class HelpListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as text, so it is shown as received or parsed before any arithmetic.
         */
        private String price;
        /**
         * count covers all pages, while list holds only this page.
         */
        private int count;
        private List<ListBean> list;

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String help_sn;
            private String car_card;
            private String brand_name;
            private String series_name;
            private String apply_time;
            private String reject_reason;
            /**
             * repair_price is text, like the page total.
             */
            private String repair_price;
            /**
             * 0 reviewing, 1 approved, 2 needs more material, 3 rejected, 4 done.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getHelp_sn() {
                return help_sn;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getApply_time() {
                return apply_time;
            }

            public String getReject_reason() {
                return reject_reason;
            }

            public String getRepair_price() {
                return repair_price;
            }

            /**
             * Returns the raw number; values outside 0 to 4 are not rejected here.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
