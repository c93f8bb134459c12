package com.jalrotor.carsafe.listener;

public interface OnOKSelectedStringListener {
    void onOKSelected(int sex, int age, int city, String str1, String str2);
}
