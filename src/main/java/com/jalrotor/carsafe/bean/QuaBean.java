/*
 * Holds the repair-shop qualification filter values as data.list, each pairing an int id with a
 * qualif_name label string. Absent keys read as 0 or null.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Repairer/getQualifList: repair-shop qualification filter values.
 */
public class QuaBean {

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
            private String qualif_name;

            public int getId() {
                return id;
            }

            public String getQualif_name() {
                return qualif_name;
            }
        }
    }
}
