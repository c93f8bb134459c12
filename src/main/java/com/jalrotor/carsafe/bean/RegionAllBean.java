/*
 * Holds the whole region tree in one reply. data.list holds the provinces (ListBean), each with a
 * child_list of cities (ChildListBeanX), each with a child_list of districts (ChildListBean). The
 * three levels are distinct classes. Only the lowest has no child_list, so a walk stops there. Any
 * child_list can be null when its key is absent.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Common/getRegionAll: the whole province, city and district tree.
 */
public class RegionAllBean {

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
            /**
             * To reach a district, index three times:
             * list.get(p).getChild_list().get(c).getChild_list().get(d), checking each list for
             * null and for size on the way.
             */
            private List<ChildListBeanX> child_list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildListBeanX> getChild_list() {
                return child_list;
            }

            public static class ChildListBeanX {

                private int id;
                private String name;
                private List<ChildListBean> child_list;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ChildListBean> getChild_list() {
                    return child_list;
                }

                public static class ChildListBean {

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
    }
}
