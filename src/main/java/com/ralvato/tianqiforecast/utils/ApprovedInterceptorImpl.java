/*
 * ARouter interceptor registered through its annotation with priority 6. Every navigation logs its
 * route path at debug level and is passed on unchanged, and init does nothing.
 */
package com.ralvato.tianqiforecast.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 路由拦截器（优先级 6），记录跳转后放行
 */
@Interceptor(priority = 6)
public class ApprovedInterceptorImpl implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Logger.d("ARouter", "navigation " + postcard.getPath());
        // Calling onContinue is what lets the route proceed; returning without calling the
        // callback would leave the navigation waiting.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
