/*
 * Profile data of the signed-in user: avatar icon, nickname and mobile number.
 */
package com.ralvato.tianqiforecast.entity;

public class UserInfo {
    private String icon;
    private String nickname;
    private String mobile;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}
