/*
 * Holds product groups in data.list, each with an id, a title, a detail flag and child_list, the
 * articles given by id and title. selecttype is the only field with a setter, so a caller can
 * record which groups are expanded. Being a boolean, it starts false, so every group begins
 * closed.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Product/getProductList: product groups, each with its child articles.
 */
public class ProductBean {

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
            /**
             * 1 means tapping the group opens its own article.
             */
            private int detail;
            /**
             * Client-side open/closed state of the group; not sent by the server.
             */
            private boolean selecttype;
            /**
             * With the key absent this stays null, so check it before iterating.
             */
            private List<ChildListBean> child_list;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getDetail() {
                return detail;
            }

            /**
             * It is named getSelecttype rather than isSelecttype. The getter and setSelecttype
             * share one field, and the value lasts only as long as this object.
             */
            public boolean getSelecttype() {
                return selecttype;
            }

            public void setSelecttype(boolean selecttype) {
                this.selecttype = selecttype;
            }

            public List<ChildListBean> getChild_list() {
                return child_list;
            }

            public static class ChildListBean {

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
}
