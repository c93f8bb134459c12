package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/yearList. Here data is a JSON array of years.
 */
public class YearListBen {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
