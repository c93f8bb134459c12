/*
 * Holds one article as data.info, with a title and a content string of HTML that is not parsed
 * here, so it must be rendered to show its markup. Only getters exist, and a missing info or field
 * reads as null.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of Product/getProductInfo: one product article (content is HTML).
 */
public class ProductdetailsBean {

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

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
