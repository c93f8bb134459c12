/*
 * Holds one shop under data.info: picture, name, address, coordinates, distance, score, tags,
 * description, and images, a wrapper around a list of picture paths. Coordinates come as strings,
 * so placing the shop on a map means parsing longitude and latitude into numbers first. Only
 * getters exist, so absent keys read as null or 0.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Repairer/getRepairerInfo: one repair shop.
 */
public class RepairCarDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String pic;
            private String name;
            private String address;
            /**
             * Longitude comes before latitude here, so a call taking (latitude, longitude) needs
             * them swapped. Double.parseDouble throws on null or non-numeric text.
             */
            private String longitude;
            private String latitude;
            private String distance;
            /**
             * score is an int, which the shop list marks as 1 to 5 stars. A missing key reads as
             * 0, outside that range.
             */
            private int score;
            private List<String> tags;
            private String desc;
            private ImagesBean images;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getDistance() {
                return distance;
            }

            public int getScore() {
                return score;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getDesc() {
                return desc;
            }

            public ImagesBean getImages() {
                return images;
            }

            public static class ImagesBean {

                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }
        }
    }
}
