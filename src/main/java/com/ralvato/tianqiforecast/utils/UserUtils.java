/*
 * Caches the logged-in user as Gson JSON under one key in the "user" preferences file. isLogin
 * counts someone as logged in only when a user is stored and its token is non-null and non-empty.
 * Logout removes the entry and posts a LogoutEvent on the default EventBus.
 */
package com.ralvato.tianqiforecast.utils;

import com.google.gson.Gson;
import com.ralvato.tianqiforecast.Event.LogoutEvent;
import com.ralvato.tianqiforecast.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录用户的缓存
 */
public class UserUtils {
    private static final String FILE = "user";
    private static final String KEY = "user";

    public static void saveUser(User user) {
        SharedPreUtil.putValue(FILE, KEY, new Gson().toJson(user));
    }

    public static User getUser() {
        String json = SharedPreUtil.getString(FILE, KEY);
        // With no stored JSON the result is null, and each call deserialises a new User.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static boolean isLogin() {
        User user = getUser();
        return user != null && user.getToken() != null && !user.getToken().isEmpty();
    }

    /**
     * 清除用户并通知各页面（主页收到后关闭）
     */
    public static void Logout() {
        // The entry is removed before the post, so subscribers that check isLogin already see
        // false.
        SharedPreUtil.putValue(FILE, KEY, null);
        EventBus.getDefault().post(new LogoutEvent());
    }
}
