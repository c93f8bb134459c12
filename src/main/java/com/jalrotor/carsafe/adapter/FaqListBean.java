package com.jalrotor.carsafe.adapter;

import java.util.List;

/**
 * Reply of Product/getFaqList: one page of questions and the total count.
 */
public class FaqListBean {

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

            private String question;
            private String answser;
            /**
             * Client-side expanded state of the row; not sent by the server.
             */
            private boolean selecttype;

            public String getQuestion() {
                return question;
            }

            public String getAnswser() {
                return answser;
            }

            public boolean getSelecttype() {
                return selecttype;
            }

            public void setSelecttype(boolean selecttype) {
                this.selecttype = selecttype;
            }
        }
    }
}
