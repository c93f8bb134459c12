/*
 * Holds the bank account of the last withdrawal under data.info: card number, holder name and bank
 * name, all strings. Only getters exist, so when the reply omits info, it or its fields read as
 * null.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of User/cashInfo: the bank account used for the last withdrawal.
 */
public class WithdrawalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String bank_card;
            private String name;
            private String bank_name;

            public String getBank_card() {
                return bank_card;
            }

            public String getName() {
                return name;
            }

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
