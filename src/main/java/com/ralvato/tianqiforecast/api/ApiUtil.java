/*
 * Tracks which of three API environments is selected and saves the choice in the "setting" store;
 * the base-address getters read the api.base system property with a fixed fallback address.
 */
package com.ralvato.tianqiforecast.api;

import com.ralvato.tianqiforecast.utils.SharedPreUtil;

public class ApiUtil {

    public static final int API_ENV_PRODUCT = 0;//生产环境
    public static final int API_ENV_TEST = 1;//测试环境
    public static final int API_ENV_DEV = 2;//开发环境
    private static final int[] API_ENVS = {API_ENV_PRODUCT, API_ENV_TEST, API_ENV_DEV};
    private static final String[] API_ENV_NAMES = {"生产环境", "测试环境", "开发环境"};
    private static int CURRENT_API_ENV = API_ENV_TEST;

    /**
     * env indexes API_ENV_NAMES directly, so it must be 0, 1 or 2.
     */
    public static String changeApiEnv(int env) {
        CURRENT_API_ENV = env;
        SharedPreUtil.putValue("setting", "api_env", CURRENT_API_ENV);
        return API_ENV_NAMES[CURRENT_API_ENV];
    }

    public static String changeApiEnv() {
        // Cycles test, dev, product, test: from 2 the index reaches 3, the array length, and wraps
        // to 0.
        CURRENT_API_ENV = CURRENT_API_ENV + 1;
        if (CURRENT_API_ENV >= API_ENVS.length) {
            CURRENT_API_ENV = API_ENV_PRODUCT;
        } else {
            CURRENT_API_ENV = API_ENVS[CURRENT_API_ENV];
        }
        SharedPreUtil.putValue("setting", "api_env", CURRENT_API_ENV);
        return API_ENV_NAMES[CURRENT_API_ENV];
    }

    /**
     * 获取接口地址
     */
    public static String getBaseApi() {
        return System.getProperty("api.base", "http://api.example/app/");
    }


    public static String getBasePayApi() {
        return System.getProperty("api.base", "http://api.example/app/");
    }

}
