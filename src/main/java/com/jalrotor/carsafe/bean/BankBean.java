package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getUserMoney as read by the withdrawal screen: the balance and the banks
 * offered in the bank picker.
 */
public class BankBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        private List<BankListBean> bank_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<BankListBean> getBank_list() {
            return bank_list;
        }

        public static class InfoBean {

            private String money;

            public String getMoney() {
                return money;
            }
        }

        public static class BankListBean {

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
