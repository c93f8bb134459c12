/*
 * Callback receiving seven search fields, each passed as a string.
 */
package com.jalrotor.carsafe.listener;

public interface OnOkSearchListener {
    void onOkSearch(String carnumber, String carcolor, String brandname, String phone, String qq, String applets, String liveprice);
}
