package com.ralvato.tianqiforecast;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Stand-in for ARouter's Gradle register plugin, which Maven has no counterpart of: registers every
 * generated ARouter$$Root/Interceptors/Providers class found on the class path, as the plugin's
 * injected loadRouterMap() would on a device. Robolectric has no dex for ARouter to scan.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {

    @Implementation
    protected static void loadRouterMap() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        String pkg = "com/alibaba/android/arouter/routes";
        File dir = new File(ShadowLogisticsCenter.class.getClassLoader().getResource(pkg).toURI());
        for (String name : dir.list()) {
            if (name.matches("ARouter\\$\\$(Root|Interceptors|Providers)\\$\\$\\w+\\.class")) {
                register.invoke(null, pkg.replace('/', '.') + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}
