/*
 * Login result holding the user id and the token.
 */
package com.ralvato.tianqiforecast.entity;

public class User {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
