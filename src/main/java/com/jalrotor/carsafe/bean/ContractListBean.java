/*
 * Carries the agreement list: data wraps list, and each entry is an id and a title. There are no
 * setters, so fields are filled only from the reply.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getContractList: agreement titles shown in the settings.
 */
public class ContractListBean {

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
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
