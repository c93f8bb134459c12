/*
 * Holds one page of publicity periods as data.list. Each row has an int id, a year and number, a
 * display date, publicity and share counts as strings, and an int status. Only getters exist, so
 * absent keys read as null or 0.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Publish/getPublishList: one page of publicity periods.
 */
public class PublishListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String year;
            private String num;
            private String show_date;
            /**
             * pub_count and share_count are text. To compare or sum them, parse first, and note
             * that empty or null text fails that parse.
             */
            private String pub_count;
            private String share_count;
            /**
             * 1 publicising, 2 repaired.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getYear() {
                return year;
            }

            public String getNum() {
                return num;
            }

            public String getShow_date() {
                return show_date;
            }

            public String getPub_count() {
                return pub_count;
            }

            public String getShare_count() {
                return share_count;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
