/*
 * A Serializable data holder for one vehicle record: owner, identity numbers, registration, brand,
 * region, plan and picture fields, each with a plain getter and setter. It has no logic, so every
 * value is whatever the caller or deserializer last set. Before any setter runs, String fields are
 * null, int fields are 0 and ifChange is false. No field is transient, so Java serialization
 * writes all of them.
 */
package com.jalrotor.carsafe.bean;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so the JVM computes one from the class shape. Adding or
 * removing a field can make earlier serialized instances unreadable.
 */
public class CarInfoBean implements Serializable {
    private String brand_name;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * This is the only field with an explicit initializer. It stays false until setIfChange(true)
     * is called, and nothing in the class sets it.
     */
    private boolean ifChange = false;

    public boolean isIfChange() {
        return ifChange;
    }

    public void setIfChange(boolean ifChange) {
        this.ifChange = ifChange;
    }

    private String business_pic;
    private String valid_time;
    private String car_owner;
    private String user_card;
    /**
     * car_type and brand_id are held as ints, so an instance built without them reads 0, not null.
     * A caller cannot tell "unset" from an actual 0.
     */
    private int car_type;
    private String car_card;
    private int brand_id;
    private String frame_num;
    private String use_type;
    private String engine_num;
    private String car_reg_time;
    /**
     * province, city and area are numeric ids, not names, and default to 0 when never set.
     */
    private int province;
    private int city;
    private int area;
    /**
     * plan_id and plan_id_2 are independent ints. Setting one never touches the other.
     */
    private int plan_id;
    private int plan_id_2;
    /**
     * The car_card_top string and the *_pic strings are stored exactly as given. The class neither
     * checks nor transforms them.
     */
    private String car_card_top;
    private String car_top_pic;
    private String car_right_pic;
    private String car_after_pic;
    private String car_left_pic;
    private String car_mil_pic;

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

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public String getCar_card() {
        return car_card;
    }

    public void setCar_card(String car_card) {
        this.car_card = car_card;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getFrame_num() {
        return frame_num;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public String getCar_reg_time() {
        return car_reg_time;
    }

    public void setCar_reg_time(String car_reg_time) {
        this.car_reg_time = car_reg_time;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getCar_card_top() {
        return car_card_top;
    }

    public void setCar_card_top(String car_card_top) {
        this.car_card_top = car_card_top;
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

    public int getPlan_id_2() {
        return plan_id_2;
    }

    public void setPlan_id_2(int plan_id_2) {
        this.plan_id_2 = plan_id_2;
    }
}
