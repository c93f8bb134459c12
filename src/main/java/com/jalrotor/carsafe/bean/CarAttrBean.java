package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Common/getCarAttr: one level (brand, series or model) of the car tree.
 */
public class CarAttrBean {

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
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Text shown for this item on the option picker wheel.
             */
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
