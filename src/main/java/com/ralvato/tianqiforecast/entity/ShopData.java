/*
 * Wrapper whose list field holds the ADShow entries of one response.
 */
package com.ralvato.tianqiforecast.entity;

import java.util.List;

/**
 * 应用列表
 */
public class ShopData {
    private List<ADShow> list;

    public List<ADShow> getList() {
        return list;
    }
}
