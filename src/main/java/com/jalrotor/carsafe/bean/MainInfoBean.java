/*
 * A response envelope with an int code, a msg string and a nested DataBean payload, all held in
 * plain getter and setter pairs. Unlike the other envelopes here, neither this class nor its
 * DataBean implements Serializable, so an instance cannot be passed through Java serialization.
 */
package com.jalrotor.carsafe.bean;

public class MainInfoBean {

    private int code;
    private String msg;
    /**
     * data is null until setData is called, so getData().getX() throws a NullPointerException when
     * no payload was set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer MainInfoBean instance, for
     * example by reflection-based JSON parsing.
     */
    public static class DataBean {

        private String app_kf_phone;
        private int publish_id;
        private String publish_year;
        private String publish_num;
        /**
         * plan_count and now_help_event default to 0 when absent.
         */
        private int plan_count;
        private String app_run_info;
        private int now_help_event;
        /**
         * This is the only double in the class. It defaults to 0.0 and keeps binary floating-point
         * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double now_share_price;
        private String oil_url;

        public String getOil_url() {
            return oil_url;
        }

        public void setOil_url(String oil_url) {
            this.oil_url = oil_url;
        }

        public String getApp_kf_phone() {
            return app_kf_phone;
        }

        public void setApp_kf_phone(String app_kf_phone) {
            this.app_kf_phone = app_kf_phone;
        }

        public int getPublish_id() {
            return publish_id;
        }

        public void setPublish_id(int publish_id) {
            this.publish_id = publish_id;
        }

        public String getPublish_year() {
            return publish_year;
        }

        public void setPublish_year(String publish_year) {
            this.publish_year = publish_year;
        }

        public String getPublish_num() {
            return publish_num;
        }

        public void setPublish_num(String publish_num) {
            this.publish_num = publish_num;
        }

        public int getPlan_count() {
            return plan_count;
        }

        public void setPlan_count(int plan_count) {
            this.plan_count = plan_count;
        }

        public String getApp_run_info() {
            return app_run_info;
        }

        public void setApp_run_info(String app_run_info) {
            this.app_run_info = app_run_info;
        }

        public int getNow_help_event() {
            return now_help_event;
        }

        public void setNow_help_event(int now_help_event) {
            this.now_help_event = now_help_event;
        }

        public double getNow_share_price() {
            return now_share_price;
        }

        public void setNow_share_price(double now_share_price) {
            this.now_share_price = now_share_price;
        }
    }
}
