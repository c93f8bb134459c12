/*
 * Carries the promotion list: data wraps list, and each item is a user id with user_name and
 * add_time text. With no count field, the reply gives no total for paging.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getChildList: users promoted by the user (or by one of them).
 */
public class MyPromotionListBean {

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

            /**
             * user_id stays 0 if the reply omits it.
             */
            private int user_id;
            private String user_name;
            private String add_time;

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
