package com.ralvato.tianqiforecast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.entity.User;
import com.ralvato.tianqiforecast.utils.UserUtils;

/**
 * Shared by the tests: the back-end stand-in (started once, the app pointed at it), main-looper
 * idling until a condition holds, and a reset of the router's and EventBus's statics after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static final ApiServer server = ApiServer.start(0);

    static {
        System.setProperty("api.base", server.baseUrl());
    }

    /** Idles the main looper (answers arrive from background threads) until cond holds, at most 10 s. */
    protected static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts (router navigation is asynchronous). */
    protected static Intent nextActivity() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through Api.login and saves the user, as LoginPresenter does; false when refused. */
    protected static boolean login(String mobile, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        Boolean[] ok = new Boolean[1];
        Api.login(RuntimeEnvironment.getApplication(), params, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user, HttpEntity<User> entity) {
                UserUtils.saveUser(user);
                ok[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
                ok[0] = false;
            }
        });
        await(() -> ok[0] != null);
        return ok[0];
    }

    /** Waits for the stand-in to have received count bodies on path; returns the last. */
    protected static String received(String path, int count) {
        await(() -> server.received(path).size() >= count);
        return server.received(path).get(count - 1);
    }

    /** The host's part: an installed app always carries its signing certificate. */
    @Before
    public void signPackage() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature(CERT)};
    }

    protected static final byte[] CERT = "host signing certificate".getBytes();

    @After
    public void resetStatics() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field f = c.getDeclaredField("hasInit");
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
