/*
 * Registers one interceptor class, ApprovedInterceptorImpl, into a caller-supplied map keyed by
 * integer.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.ralvato.tianqiforecast.utils.ApprovedInterceptorImpl;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Storing under key 6 replaces any class already held there.
    interceptors.put(6, ApprovedInterceptorImpl.class);
  }
}
