/*
 * Read-only model of one feed post: author nickname, icon, creation time, text and link. Values
 * arrive only by field population, since there are no setters.
 */
package com.ralvato.tianqiforecast.entity;

/**
 * 动态
 */
public class Circle {
    private String nickname;
    private String createTime;
    private String icon;
    private String content;
    private String url;

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
