/*
 * Callback receiving the selected province, city and area ids with the province and city names.
 */
package com.jalrotor.carsafe.listener;

public interface OnOKSelectedStringListener {
    void onOKSelected(int provinceId, int cityId, int areaId, String provinceName, String cityName);
}
