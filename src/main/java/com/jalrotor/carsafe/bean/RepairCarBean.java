/*
 * Holds one page of repair shops in data.list, with the total count beside it. Each shop has an
 * int id, name, picture, distance and address strings, an int score and string tags. Only getters
 * exist, so absent keys read as null or 0.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Repairer/getRepairerList: one page of repair shops and the total count.
 */
public class RepairCarBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is the total across pages, so more rows remain while fewer have been loaded. For
         * example, 20 loaded of count 23 leaves 3.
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

            private int id;
            private String name;
            private String pic;
            private String distance;
            private String address;
            /**
             * 1 to 5 stars.
             */
            private int score;
            private List<String> tags;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public int getScore() {
                return score;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
