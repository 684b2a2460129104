/*
 * Holds route path constants under one shared prefix and turns each into a parsed Uri; only the
 * web route carries data, its target address and title, as query parameters.
 */
package com.belvelix.commen;

import android.net.Uri;

import java.net.URLEncoder;

public class ARouteConfig {
    public static final String BASE_URL = "/move";
    public static final String MAIN = BASE_URL + "/main";
    public static final String LOGIN = BASE_URL + "/login";
    public static final String WEB = BASE_URL + "/web";
    public static final String REGISTER = BASE_URL + "/register";
    public static final String FIND_PASS = BASE_URL + "/find/pass";
    public static final String SET = BASE_URL + "/set";
    public static final String FEED_BACK = BASE_URL + "/feedback";

    public static Uri getMain() {
        return Uri.parse(MAIN);
    }

    public static Uri getLogin(){
        return Uri.parse(LOGIN);
    }

    public static Uri getWeb(String title, String url) {
        // The url goes through URLEncoder and the title through Uri.encode, so an & or ? inside
        // either value cannot split the query; for url "a?b=1" the query starts url=a%3Fb%3D1.
        return Uri.parse(WEB + "?url=" + URLEncoder.encode(url) + "&title=" + Uri.encode(title));
    }

    public static Uri getRegister() {
        return Uri.parse(REGISTER);
    }

    public static Uri getFindPass() {
        return Uri.parse(FIND_PASS);
    }

    public static Uri getSet() {
        return Uri.parse(SET);
    }

    public static Uri getFeedBack() {
        return Uri.parse(FEED_BACK);
    }

}
