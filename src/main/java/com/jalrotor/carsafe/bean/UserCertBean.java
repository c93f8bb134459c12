/*
 * Holds real-name certification under data: is_cert, plus the certified name and ID card number as
 * strings. Each stays null when the reply omits it.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of User/userCert (status read): real-name certification state.
 */
public class UserCertBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 means not certified yet.
         */
        private int is_cert;
        private String user_name;
        private String user_card;

        public int getIs_cert() {
            return is_cert;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_card() {
            return user_card;
        }
    }
}
