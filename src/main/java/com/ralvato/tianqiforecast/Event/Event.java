/*
 * Groups string constants that name app-level events such as logout and login success.
 */
package com.ralvato.tianqiforecast.Event;

public class Event  {
    public static final String LOGOUT = "logout";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String WX_PAY_SUCCESS = "wx_pay_success";
    public static final String WX_PAY_FAIL = "wx_pay_fail";
}
