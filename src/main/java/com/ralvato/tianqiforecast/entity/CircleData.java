/*
 * Wrapper whose list field holds the Circle posts of one response.
 */
package com.ralvato.tianqiforecast.entity;

import java.util.ArrayList;

public class CircleData {
    private ArrayList<Circle> list;

    public ArrayList<Circle> getList() {
        return list;
    }
}
