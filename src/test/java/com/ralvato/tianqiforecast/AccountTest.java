/*
 * Robolectric tests that drive the account screens through their views. They judge the outcome by
 * toasts, started intents, finishing state and UserUtils.isLogin. Each test types into EditTexts
 * and clicks with tap, which drains the main looper so posted work runs, and uses await for
 * results that arrive asynchronously. Registration and password reset read the SMS code issued for
 * a phone from server.codeFor, and login(phone, password) checks afterwards which credentials
 * work.
 */
package com.ralvato.tianqiforecast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvelix.commen.ARouteConfig;
import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.activity.feedback.FeedBackActivity;
import com.ralvato.tianqiforecast.ui.activity.findpass.FindPassActivity;
import com.ralvato.tianqiforecast.ui.activity.login.LoginActivity;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.activity.reigster.ReigsterActivity;
import com.ralvato.tianqiforecast.ui.activity.set.SetActivity;
import com.ralvato.tianqiforecast.ui.activity.web.WebActivity;
import com.ralvato.tianqiforecast.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Random;

public class AccountTest extends TestBase {

    /**
     * Builds a random 11-digit number starting with 139; for example, nextInt returning 42 gives
     * 13900000042, so each run registers a fresh account.
     */
    static String newPhone() {
        return String.format("139%08d", new Random().nextInt(100_000_000));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // A click can post work to the main looper, and idling runs it before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(Intent intent) {
        // Returns the class name of the component the intent targets, for comparison with Activity
        // class names.
        return intent.getComponent().getClassName();
    }

    @Test
    public void loginChecksInputAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits is too short, so the phone check fails before the password is looked at.
        type(login, R.id.et_phone, "1380000000");
        tap(login, R.id.tv_login);
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.et_phone, "13800000000");
        // A whitespace-only password is expected to count as no password.
        type(login, R.id.et_pass, "  ");
        tap(login, R.id.tv_login);
        assertEquals("请输入登录密码", lastToast());
        type(login, R.id.et_pass, "wrong");
        tap(login, R.id.tv_login);
        // The wrong-password rejection arrives asynchronously as a toast. The screen must stay
        // open with nobody logged in.
        await(() -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());
        // This phone and password pair is the account the login flow accepts; success opens
        // MainActivity, finishes the login screen and stores a user with a token.
        type(login, R.id.et_pass, "123456");
        tap(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), started(nextActivity()));
        assertTrue(login.isFinishing());
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void loginLinksOpenPrivacyPageAndRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_zc must open WebActivity with the privacy title and a URL ending in the agreement
        // path and id, and tv_register must open registration.
        tap(login, R.id.tv_zc);
        Intent web = nextActivity();
        assertEquals(WebActivity.class.getName(), started(web));
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/display/agreement?id=11"));
        tap(login, R.id.tv_register);
        assertEquals(ReigsterActivity.class.getName(), started(nextActivity()));
    }

    @Test
    public void registerWithIssuedCodeThenLogin() {
        ReigsterActivity reg = Robolectric.buildActivity(ReigsterActivity.class).setup().get();
        String phone = newPhone();
        // Requesting a code with an empty phone is refused by a toast.
        tap(reg, R.id.tv_code);
        assertEquals("请输入正确的手机号", lastToast());
        type(reg, R.id.et_phone, phone);
        tap(reg, R.id.tv_code);
        TextView code = reg.findViewById(R.id.tv_code);
        // Once the request is accepted, the code button is disabled; after one second of looper
        // time its label must read "59S后重试".
        await(() -> !code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S后重试", code.getText().toString());
        // Submit checks the code first and then the password, reporting each by toast.
        tap(reg, R.id.tv_submit);
        assertEquals("请输入验证码", lastToast());
        type(reg, R.id.et_code, server.codeFor(phone));
        tap(reg, R.id.tv_submit);
        assertEquals("请输入密码", lastToast());
        type(reg, R.id.et_pass, "pw1");
        tap(reg, R.id.tv_submit);
        await(reg::isFinishing);
        // Registration finishes the activity, and the new credentials must then log in.
        assertTrue(login(phone, "pw1"));
    }

    @Test
    public void findPassResetsWithIssuedCode() {
        // Sets up an account directly through Api with callbacks that ignore the result. The test
        // waits first for the server to issue a code, then until login with the old password
        // succeeds.
        String phone = newPhone();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        Api.getCode(RuntimeEnvironment.getApplication(), params, quiet());
        await(() -> server.codeFor(phone) != null);
        params.put("code", server.codeFor(phone));
        params.put("password", "old");
        Api.register(RuntimeEnvironment.getApplication(), params, quiet());
        await(() -> login(phone, "old"));

        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        type(find, R.id.et_phone, phone);
        tap(find, R.id.tv_code);
        await(() -> !find.findViewById(R.id.tv_code).isEnabled());
        // Picks a code certain to differ from the issued one: "000000", or "111111" when "000000"
        // was the code issued.
        type(find, R.id.et_code, "000000".equals(server.codeFor(phone)) ? "111111" : "000000");
        type(find, R.id.et_pass, "new");
        tap(find, R.id.tv_submit);
        // A wrong code gives a toast and keeps the screen open.
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(find.isFinishing());
        type(find, R.id.et_code, server.codeFor(phone));
        tap(find, R.id.tv_submit);
        await(find::isFinishing);
        assertEquals("重置密码成功", lastToast());
        // After the reset, the new password logs in and the old one no longer does.
        assertTrue(login(phone, "new"));
        assertFalse(login(phone, "old"));
    }

    /**
     * Callback that ignores both outcomes; the test watches results through the server and login
     * instead.
     */
    static ApiCallback<String> quiet() {
        return new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, HttpEntity<String> entity) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        };
    }

    @Test
    public void settingsOpenFeedbackAndLogOut() {
        // Logs in first so that settings has a user; MainActivity is created so the test can check
        // that logout closes it.
        login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set, R.id.ll_feedback);
        assertEquals(FeedBackActivity.class.getName(), started(nextActivity()));
        // Logout must clear the user, close both the main and settings screens and start
        // LoginActivity.
        tap(set, R.id.tv_logout);
        assertFalse(UserUtils.isLogin());
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(nextActivity()));
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        String url = "http://127.0.0.1/agreement?id=11&a=b";
        // Navigates through ARouter so WebActivity starts from the intent built for the web route.
        // The title extra fills tv_title, and the URL, query included, is loaded unchanged; the
        // back image finishes the page.
        ARouter.getInstance().build(ARouteConfig.getWeb("标题", url)).navigation();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextActivity()).setup().get();
        assertEquals("标题", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(web, R.id.img_back);
        assertTrue(web.isFinishing());
    }
}
