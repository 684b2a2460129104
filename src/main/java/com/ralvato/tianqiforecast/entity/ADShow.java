/*
 * Data holder with an advert id, app name and package name, listed by ShopData.
 */
package com.ralvato.tianqiforecast.entity;

/**
 * 广告（展示上报时原样提交）
 */
public class ADShow {
    private String advertId;
    private String appName;
    private String packageName;

}
