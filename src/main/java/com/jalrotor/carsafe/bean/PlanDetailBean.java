/*
 * A Serializable code/msg envelope around one DataBean that holds a single plan's vehicle, owner,
 * region-name and picture fields. Every member is a plain getter or setter, so the class only
 * carries whatever values were set or parsed into it. Its payload overlaps CarInfoBean but is not
 * the same shape.
 */
package com.jalrotor.carsafe.bean;

import java.io.Serializable;

/**
 * Serializable envelope for a single plan. The nested DataBean is Serializable too, so a populated
 * instance can go into an Intent or Bundle.
 */
public class PlanDetailBean implements Serializable {

    /**
     * code defaults to 0 and msg to null until set. The class itself never checks either value.
     */
    private int code;
    private String msg;
    /**
     * data may be null. Serializing an envelope with null data is fine, and reading it back gives
     * null again.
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
     * DataBean must implement Serializable for the outer class's claim to hold. Without it,
     * serializing a PlanDetailBean whose data is non-null would throw NotSerializableException.
     * Neither class declares a serialVersionUID, so changing the fields changes the computed id.
     */
    public static class DataBean implements Serializable {

        /**
         * plan_id is the only int in DataBean, so it is the only field that reads 0 rather than
         * null when unset.
         */
        private int plan_id;
        private String car_card;
        private String car_card_top;
        private String car_owner;
        private String user_card;
        private String frame_num;
        private String engine_num;
        private String use_type;
        /**
         * brand_name is a String here, and there is no numeric brand_id. CarInfoBean holds both.
         */
        private String brand_name;
        private String car_reg_time;
        /**
         * p_name, c_name and a_name are plain strings. The payload carries no numeric province,
         * city or area fields, unlike CarInfoBean.
         */
        private String p_name;
        private String c_name;
        private String a_name;
        /**
         * The five car_*_pic fields are independent strings. Each stays null unless set on its
         * own.
         */
        private String car_top_pic;
        private String car_right_pic;
        private String car_after_pic;
        private String car_left_pic;
        private String car_mil_pic;
        /**
         * business_pic and valid_time have the same names and String type as the fields in
         * CarInfoBean. No code here copies values between the two classes.
         */
        private String business_pic;
        private String valid_time;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public String getCar_card() {
            return car_card;
        }

        public void setCar_card(String car_card) {
            this.car_card = car_card;
        }

        public String getCar_card_top() {
            return car_card_top;
        }

        public void setCar_card_top(String car_card_top) {
            this.car_card_top = car_card_top;
        }

        public String getCar_owner() {
            return car_owner;
        }

        public void setCar_owner(String car_owner) {
            this.car_owner = car_owner;
        }

        public String getUser_card() {
            return user_card;
        }

        public void setUser_card(String user_card) {
            this.user_card = user_card;
        }

        public String getFrame_num() {
            return frame_num;
        }

        public void setFrame_num(String frame_num) {
            this.frame_num = frame_num;
        }

        public String getEngine_num() {
            return engine_num;
        }

        public void setEngine_num(String engine_num) {
            this.engine_num = engine_num;
        }

        public String getUse_type() {
            return use_type;
        }

        public void setUse_type(String use_type) {
            this.use_type = use_type;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getCar_reg_time() {
            return car_reg_time;
        }

        public void setCar_reg_time(String car_reg_time) {
            this.car_reg_time = car_reg_time;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getC_name() {
            return c_name;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public String getA_name() {
            return a_name;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }

        public String getCar_top_pic() {
            return car_top_pic;
        }

        public void setCar_top_pic(String car_top_pic) {
            this.car_top_pic = car_top_pic;
        }

        public String getCar_right_pic() {
            return car_right_pic;
        }

        public void setCar_right_pic(String car_right_pic) {
            this.car_right_pic = car_right_pic;
        }

        public String getCar_after_pic() {
            return car_after_pic;
        }

        public void setCar_after_pic(String car_after_pic) {
            this.car_after_pic = car_after_pic;
        }

        public String getCar_left_pic() {
            return car_left_pic;
        }

        public void setCar_left_pic(String car_left_pic) {
            this.car_left_pic = car_left_pic;
        }

        public String getCar_mil_pic() {
            return car_mil_pic;
        }

        public void setCar_mil_pic(String car_mil_pic) {
            this.car_mil_pic = car_mil_pic;
        }

        public String getBusiness_pic() {
            return business_pic;
        }

        public void setBusiness_pic(String business_pic) {
            this.business_pic = business_pic;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }
    }
}
