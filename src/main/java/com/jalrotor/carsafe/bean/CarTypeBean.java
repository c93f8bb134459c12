package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Common/getCarType: the vehicle use types.
 */
public class CarTypeBean {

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
            private String type_name;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            /**
             * Text shown for this item on the option picker wheel.
             */
            public String getPickerViewText() {
                return type_name;
            }
        }
    }
}
