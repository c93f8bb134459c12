package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Shop/getUsedCarList: one page of used cars plus the total count.
 */
public class CarShopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String price;
            private String pic;
            /**
             * Height ratio of the picture, a number in text form.
             */
            private String pic_height;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getPic() {
                return pic;
            }

            public String getPic_height() {
                return pic_height;
            }
        }
    }
}
