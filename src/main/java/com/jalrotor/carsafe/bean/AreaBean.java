package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Common/getRegionList and Common/getOpenCityList read as the list of districts of a city.
 * Province, city and area replies share one shape: data.list of {id, name}.
 */
public class AreaBean {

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
        }
    }
}
