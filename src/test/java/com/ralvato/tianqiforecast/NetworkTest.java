/*
 * Exercises the Api calls against the test server and against a local HttpServer built for one
 * test. It checks 401 handling, the error messages for a 400, a 500, a non-JSON body, a wrongly
 * typed body and an unreachable host, and how long the loading dialog lives. It also checks the
 * request bodies the server receives, a file download, and the startup and install reports. Result
 * records what an ApiCallback delivers and blocks through TestBase.await until code is set, which
 * either callback does. Tests that redirect requests through the "api.base" system property put
 * the old value back in a finally block.
 */
package com.ralvato.tianqiforecast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.cache.SystemCache;
import com.ralvato.tianqiforecast.entity.ADShow;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.entity.ShopData;
import com.ralvato.tianqiforecast.entity.User;
import com.ralvato.tianqiforecast.entity.UserInfo;
import com.ralvato.tianqiforecast.entity.Version;
import com.ralvato.tianqiforecast.service.AppUpService;
import com.ralvato.tianqiforecast.ui.activity.login.LoginActivity;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.utils.UserUtils;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.kalle.download.Callback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;

public class NetworkTest extends TestBase {

    /** Records what an ApiCallback hands on; subclass it anonymously where data is read, as the app does. */
    static class Result<T> extends ApiCallback<T> {
        /**
         * code doubles as the completion marker. data stays null after a failure and msg stays
         * null after a success.
         */
        T data;
        Integer code;
        String msg;

        /**
         * The code is taken from the envelope, so a success carrying a code other than 200 is
         * still recorded as such.
         */
        @Override
        public void onSuccess(T t, HttpEntity<T> entity) {
            data = t;
            code = entity.getCode();
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns this so that a call can chain straight to the recorded fields.
         */
        Result<T> await() {
            TestBase.await(() -> code != null);
            return this;
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void code401LogsOutAndOpensLogin() {
        // A stored user with the token "expired" makes userInfo come back as 401. That must show
        // the expiry toast, log the user out and open LoginActivity.
        UserUtils.saveUser(new Gson().fromJson("{\"userId\":\"1\",\"token\":\"expired\"}", User.class));
        Result<UserInfo> r = new Result<>();
        Api.userInfo(app(), null, r);
        assertEquals(401, (int) r.await().code);
        assertEquals("登录已过期，请重新登录", lastToast());
        assertFalse(UserUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void errorsHandOnTheirOwnMessages() throws Exception {
        // A wrong password yields 400, and the server's own message reaches onFail unchanged.
        Result<User> refused = new Result<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", "13800000000");
        params.put("password", "bad");
        Api.login(app(), params, refused);
        assertEquals(400, (int) refused.await().code);
        assertEquals("账号或密码错误", refused.msg);

        // Port 0 picks a free port. /500/ answers 500 with no body (length -1), /text/ answers the
        // plain text "oops", and /wrong/ answers a valid envelope whose data is a string rather
        // than an object.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/500/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        bad.createContext("/text/", ex -> { ex.sendResponseHeaders(200, 4); ex.getResponseBody().write("oops".getBytes()); ex.close(); });
        byte[] wrong = "{\"success\":true,\"code\":200,\"data\":\"text\"}".getBytes();
        bad.createContext("/wrong/", ex -> { ex.sendResponseHeaders(200, wrong.length); ex.getResponseBody().write(wrong); ex.close(); });
        bad.start();
        String base = System.getProperty("api.base");
        String local = "http://127.0.0.1:" + bad.getAddress().getPort();
        try {
            System.setProperty("api.base", local + "/500/");
            assertEquals(app().getString(R.string.http_server_error), call().msg);
            System.setProperty("api.base", local + "/text/");
            // For a body that is not JSON, the message starts with the data-error text and may
            // carry more after it.
            assertTrue(call().msg.startsWith(app().getString(R.string.http_data_error)));
            System.setProperty("api.base", local + "/wrong/");
            // The anonymous subclass keeps ShopData as its generic superclass argument. The string
            // data then cannot be converted, and the message is exactly the data-error text.
            Result<ShopData> typed = new Result<ShopData>() {};
            Api.shopList(app(), null, typed);
            assertEquals(app().getString(R.string.http_data_error), typed.await().msg);
            // With the server stopped, the connection fails. That gives the unknown-error message
            // and also a network-error toast.
            bad.stop(0);
            System.setProperty("api.base", local + "/down/");
            assertEquals(app().getString(R.string.http_exception_unknow_error), call().msg);
            assertTrue(ShadowToast.showedToast(app().getString(R.string.tip_net_error)));
        } finally {
            System.setProperty("api.base", base);
            // Stopping again here also covers the case where an assertion fails before the earlier
            // stop.
            bad.stop(0);
        }
    }

    @Test
    public void leavingTheScreenClosesItsLoadingDialog() {
        // A call made with an activity context shows a loading dialog, and destroying that
        // activity must dismiss it once the looper runs.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Api.userInfo(login.get(), null, new Result<>());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        login.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    /**
     * Uses an untyped Result, so only code and msg are read. It serves the failure cases above.
     */
    static Result<ShopData> call() {
        Result<ShopData> r = new Result<>();
        Api.shopList(app(), null, r);
        return r.await();
    }

    @Test
    public void apiCallsReachServerSignedAndParsed() {
        // Logging in first makes the click report carry the user id "10001" checked below.
        login("13800000000", "123456");
        HashMap<String, Object> page = new HashMap<>();
        page.put("currPage", 1);
        page.put("pageSize", 4);
        Result<ShopData> shops = new Result<ShopData>() {};
        Api.shopList(app(), page, shops);
        assertEquals(4, shops.await().data.getList().size());

        ArrayList<ADShow> shown = new ArrayList<>();
        shown.add(new Gson().fromJson("{\"advertId\":\"a1\",\"packageName\":\"com.example.game\"}", ADShow.class));
        // Counts the requests the endpoint has already received, so that received is asked for
        // exactly one more.
        int before = server.received("advertShow").size();
        Api.adShow(app(), shown, new Result<>());
        // The advert-show body must be the list serialised exactly as Gson writes it.
        assertEquals(new Gson().toJson(shown), received("advertShow", before + 1));

        HashMap<String, Object> click = new HashMap<>();
        click.put("advertId", "a1");
        before = server.received("advertClick").size();
        Api.adClick(app(), click, new Result<>());
        String body = received("advertClick", before + 1);
        // The click body adds the user id and the channel source to the advertId that was passed
        // in.
        assertTrue(body.contains("\"advertId\":\"a1\"") && body.contains("\"userId\":\"10001\"") && body.contains("\"channelSource\":\"天气预报\""));

        Result<Version> version = new Result<Version>() {};
        Api.updateVersion(app(), null, version);
        assertEquals(1, version.await().data.getNumber());

        Result<String> install = new Result<>();
        Api.adInstall(app(), click, install);
        assertEquals(200, (int) install.await().code);

        // One-element arrays let the lambda and the anonymous callback write results. Progress
        // starts at -1, so reading 100 proves that the last update arrived.
        int[] progress = {-1};
        String[] path = new String[1];
        Api.download(app(), version.data.getDownloadLink(), "app.apk", (p, bytes, speed) -> progress[0] = p, new Callback() {
            public void onStart() {
            }

            public void onFinish(String p) {
                path[0] = p;
            }

            public void onException(Exception e) {
            }

            public void onCancel() {
            }

            public void onEnd() {
            }
        });
        await(() -> path[0] != null);
        assertEquals(100, progress[0]);
        // The finished file must be 65536 bytes long.
        assertEquals(65536, new File(path[0]).length());
    }

    @Test
    public void startupAndInstallReportsReachServer() {
        int started = server.received("startupLog").size();
        // Creating the service and starting it with start id 1 must post one startup report.
        Robolectric.buildService(AppUpService.class).create().startCommand(0, 1);
        received("startupLog", started + 1);

        SystemCache.setLaunched();
        // With MainActivity set up, a package-added broadcast must send an install report naming
        // the package.
        Robolectric.buildActivity(MainActivity.class).setup();
        int installs = server.received("intallLog").size();
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertTrue(received("intallLog", installs + 1).contains("\"packageName\":\"com.example.game\""));
    }
}
