package com.jalrotor.carsafe.bean;

/**
 * Reply of Upload/uploadImg: data.info is the URL of the stored picture.
 */
public class ImageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String info;

        public String getInfo() {
            return info;
        }
    }
}
