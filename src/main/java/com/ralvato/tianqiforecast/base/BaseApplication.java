/*
 * Application subclass that runs once per process start. It stores itself in a static field for
 * global access, then initialises ARouter routing and the network configuration in Api.
 */
package com.ralvato.tianqiforecast.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvato.tianqiforecast.api.Api;

/**
 * 应用入口：初始化路由、网络请求配置
 */
public class BaseApplication extends Application {
    /**
     * Set only in onCreate, so it is null for any code that runs before the application object is
     * created.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the two init calls, so getInstance() already returns this object while
        // they run and at any point afterwards.
        instance = this;
        ARouter.init(this);
        Api.initConfig(this);
    }
}
