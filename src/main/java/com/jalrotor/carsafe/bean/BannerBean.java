package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Index/getBannerList. Here data is a JSON array of banner items.
 */
public class BannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
