/*
 * Robolectric tests for the location service, title bar, keyboard handling, dialogs, wheel picker,
 * simple pages, API environment switching and MainActivity helpers. The class runs at xxhdpi with
 * a Paint shadow that supplies fixed font metrics, so WheelView can size its rows. Most tests
 * build a real component, drive it through views, touch events or shadows, idle the main looper
 * and assert on text, visibility or finishing state. The location and wheel tests also wait on
 * real time.
 */
package com.ralvato.tianqiforecast;

import static android.location.LocationManager.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.*;
import android.content.Intent;
import android.graphics.Paint;
import android.location.*;
import android.os.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.*;

import com.amap.api.location.AMapLocation;
import com.ralvato.tianqiforecast.api.ApiUtil;
import com.ralvato.tianqiforecast.service.LocactionService;
import com.ralvato.tianqiforecast.ui.activity.city.CityActivity;
import com.ralvato.tianqiforecast.ui.activity.feedback.FeedBackActivity;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.activity.web.WebActivity;
import com.ralvato.tianqiforecast.ui.customview.wheelview.*;
import com.ralvato.tianqiforecast.ui.dialog.*;
import com.ralvato.tianqiforecast.ui.fragment.video.VideoFragment;
import com.ralvato.tianqiforecast.utils.*;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.*;

/** Job 17 (LocactionService) and the components of job 18. */
@Config(qualifiers = "xxhdpi", shadows = ComponentsTest.FontMetrics.class)
public class ComponentsTest extends TestBase {
    /**
     * Application under test, used for system services, preferences and building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * EventBus subscriber that keeps every AMapLocation posted, so the test can count how many
     * fixes the service sends.
     */
    public static class Fixes {
        final List<AMapLocation> got = new ArrayList<>();
        @Subscribe public void on(AMapLocation l) { got.add(l); }
    }

    @Test
    public void locationServiceLocatesOnceSavesAndPosts() throws Exception {
        // Location permissions are granted and both providers enabled so the location client can
        // get a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, true);
        Fixes fixes = new Fixes();
        EventBus.getDefault().register(fixes);
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(LocactionService.class).create().startCommand(0, 1);
        // The client runs on real and looper time; after the fix, 6 s more for a second one.
        long end = System.currentTimeMillis() + 20_000;
        // after counts passes since the first fix arrived and stays 0 until then. Each pass is 200
        // ms of looper time plus 100 ms of sleep, so 30 passes after the first fix give 6 s of
        // looper time. The 20 s wall-clock deadline ends the loop if no fix comes.
        for (int after = 0; after < 30 && System.currentTimeMillis() < end; after += fixes.got.isEmpty() ? 0 : 1) {
            Location fix = new Location(GPS_PROVIDER);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        EventBus.getDefault().unregister(fixes);
        // Exactly one post is expected, even though fixes kept coming after the first.
        assertEquals(1, fixes.got.size());
        AMapLocation posted = fixes.got.get(0), saved = LocationUtil.getLastLoc();
        assertEquals(39.9, posted.getLatitude(), 0.01);
        assertEquals(116.4, posted.getLongitude(), 0.01);
        // The posted and saved coordinates must match to the last printed digit.
        assertEquals(posted.getLatitude() + "," + posted.getLongitude(), saved.getLatitude() + "," + saved.getLongitude());
    }

    @Test
    public void titleBarShowsTitlesAndBackFinishes() {
        // The title bar included in FeedBackActivity shows its title, and its back image finishes
        // the activity; WebActivity fills the same bar from its title extra.
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View bar = fb.findViewById(R.id.titleBar_base);
        assertEquals("意见反馈", text(bar, R.id.tv_title));
        bar.findViewById(R.id.img_back).performClick();
        assertTrue(fb.isFinishing());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "T").putExtra("url", "about:blank")).setup().get();
        assertEquals("T", text(web.findViewById(R.id.titleBar_base), R.id.tv_title));
    }

    @Test
    public void tapOutsideFocusedEditTextHidesKeyboard() {
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View et = fb.findViewById(R.id.et_msg);
        assertTrue(et.requestFocus());
        // Focus is set on the view and on the shadow, so the activity's current focus is the field
        // during the taps.
        shadowOf(fb).setCurrentFocus(et);
        InputMethodManager imm = fb.getSystemService(InputMethodManager.class);
        imm.showSoftInput(et, 0);
        int[] at = new int[2];
        et.getLocationInWindow(at);
        // A tap inside the field must keep the keyboard; a tap 10 px below the field must hide it.
        tap(fb, at[0] + et.getWidth() / 2f, at[1] + et.getHeight() / 2f);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        tap(fb, at[0] + et.getWidth() / 2f, at[1] + et.getHeight() + 10);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static MotionEvent ev(long t, int action, float x, float y) {
        // Makes a MotionEvent with equal down and event times and no meta state.
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    private static void tap(Activity a, float x, float y) {
        // Sends down, then up 50 ms later at the same point, through the activity so its own touch
        // handling sees both.
        a.dispatchTouchEvent(ev(SystemClock.uptimeMillis(), ACTION_DOWN, x, y));
        a.dispatchTouchEvent(ev(SystemClock.uptimeMillis() + 50, ACTION_UP, x, y));
    }

    @Test
    public void dialogsShowTheirTextIgnoreBackAndActOnTheirButtons() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        TextDialog td = new TextDialog();
        td.setTitleAndContent("标题", "内容");
        td.show(fm, "text");
        // Single-button form with null cancel text, so its tv_cancel must be GONE.
        CommDialog one = DialogUtil.showCommDialog(fm, "提示内容", x -> { });
        List<String> taps = new ArrayList<>();
        CommDialog two = DialogUtil.showCommDialog(fm, "标题", "提示", "取消", x -> taps.add("cancel"), "确定", x -> taps.add("ok"));
        idle();
        View t = td.requireView(), o = one.requireView();
        assertEquals("标题", text(t, R.id.tv_title));
        assertEquals("内容", text(t, R.id.tv_content));
        assertEquals("提示内容", text(o, R.id.tv_tip));
        assertEquals(View.GONE, o.findViewById(R.id.tv_cancel).getVisibility());
        // Back presses must not dismiss either dialog, so both remain added afterwards.
        td.requireDialog().onBackPressed();
        one.requireDialog().onBackPressed();
        idle();
        assertTrue(td.isAdded() && one.isAdded());
        // tv_close must dismiss TextDialog, while CommDialog's buttons only run their listeners,
        // recorded here in click order.
        t.findViewById(R.id.tv_close).performClick();
        two.requireView().findViewById(R.id.tv_cancel).performClick();
        two.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(td.isAdded());
        assertEquals(List.of("cancel", "ok"), taps);
    }

    /** Ten items; the finger goes up n times by rows (of the 7 shown) every dt ms, lifts after hold ms. */
    private int swipe(float rows, int n, int dt, int hold) {
        // Robolectric's VelocityTracker shadow keeps the samples of pooled trackers: take those.
        VelocityTracker.obtain();
        VelocityTracker.obtain();
        List<Object[]> picks = new ArrayList<>();
        // Ten items named "item 0" to "item 9"; each pick records its index and text.
        WheelView w = new WheelView(app);
        w.setAdapter(new WheelAdapter<IPickerViewData>() {
            public int getItemsCount() { return 10; }
            public IPickerViewData getItem(int i) { return () -> "item " + i; }
            public int indexOf(IPickerViewData o) { return -1; }
        });
        w.setOnItemPickListener((p, item) -> picks.add(new Object[]{p, ((IPickerViewData) item).getPickerViewText()}));
        // The wheel is parented, then measured 600 px wide with free height and laid out, so row
        // heights come from the real font metrics.
        new FrameLayout(app).addView(w);
        w.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
        // step is the finger move per event in pixels: rows times one seventh of the wheel height.
        // For example, 0.7 rows on a 700 px wheel is 70 px.
        float step = rows * w.getMeasuredHeight() / 7f;
        long t0 = SystemClock.uptimeMillis();
        // The finger starts at y 2000 and each move goes step pixels higher.
        w.onTouchEvent(ev(t0, ACTION_DOWN, 100, 2000));
        for (int i = 1; i <= n; i++) {
            w.onTouchEvent(ev(t0 + i * dt, ACTION_MOVE, 100, 2000 - i * step));
        }
        // hold is the pause between the last move and the lift.
        w.onTouchEvent(ev(t0 + n * dt + hold, ACTION_UP, 100, 2000 - n * step));
        // Settling can run after the touch returns, so the test waits for the first pick.
        await(() -> !picks.isEmpty());
        int p = (Integer) picks.get(0)[0];
        // The picked index and the text passed to the listener must agree.
        assertEquals("item " + p, picks.get(0)[1]);
        return p;
    }

    @Test
    public void wheelFlingRunsOnAndSettlesOnAnItem() {
        // Twenty moves of 0.1 row every 10 ms drag 2 rows quickly, so the fling must carry past
        // item 2 but stop before item 9.
        int p = swipe(0.1f, 20, 10, 0);
        assertTrue("dragged 2 rows, then flung to " + p, p > 2 && p < 9);
    }

    @Test
    public void wheelShortDragSettlesOnNearestItem() {
        // One 0.7-row move followed by a 500 ms hold before lifting must settle on the nearest
        // item, index 1.
        assertEquals(1, swipe(0.7f, 1, 300, 500));
    }

    @Test
    public void wheelStrongFlingStopsAtTheLastItem() {
        // Four moves of 1.2 rows every 10 ms cover 4.8 rows at high speed, so the wheel must stop
        // at the last of the ten items, index 9.
        assertEquals(9, swipe(1.2f, 4, 10, 0));
    }

    /** Legacy graphics measures no font (native graphics has no Linux Arm build): a fixed font's metrics. */
    @Implements(Paint.class)
    public static class FontMetrics extends ShadowPaint {
        @Implementation
        protected float getFontMetrics(Paint.FontMetrics m) {
            // Ascent is 0.93 and descent 0.24 of the text size, so the returned height is 1.17
            // times the size. For example, 40 px text gives -37.2, 9.6 and a height of 46.8.
            m.top = m.ascent = -0.93f * getTextSize();
            m.bottom = m.descent = 0.24f * getTextSize();
            return m.descent - m.ascent;
        }
    }

    @Test
    public void cityAndVideoShowTheirLayouts() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        // CityActivity hides its shared title bar; each page must still show exactly one visible
        // view holding its label.
        assertEquals(View.GONE, city.findViewById(R.id.titleBar_base).getVisibility());
        assertTrue(shows(city.getWindow().getDecorView(), "城市"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        assertTrue(shows(host.getWindow().getDecorView(), "视频"));
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive containment. True only for exactly one match
        // that is shown along with all its ancestors.
        return found.size() == 1 && found.get(0).isShown();
    }

    @Test
    public void changeApiEnvCyclesAndStoresTheEnvironment() {
        List<String> names = List.of("生产环境", "测试环境", "开发环境");
        for (int i = 0; i < 4; i++) {
            // The first call selects environment 0 directly, and each no-argument call moves to
            // the next, wrapping from 2 to 0. At i = 3 the name is back to the first one, and each
            // step stores the index as api_env in "setting".
            assertEquals(names.get(i % 3), i == 0 ? ApiUtil.changeApiEnv(0) : ApiUtil.changeApiEnv());
            assertEquals(i % 3, app.getSharedPreferences("setting", 0).getInt("api_env", -1));
        }
    }

    @Test
    public void usageStatsOfTheLastYearAndCertificateSha1() throws Exception {
        long day = 86_400_000L, now = System.currentTimeMillis();
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        // Adds two yearly stats, one first seen 300 days ago and one 800 days ago; only the one
        // within the last year must be returned.
        for (String pkg : new String[]{"recent", "old"}) {
            long first = now - (pkg.equals("old") ? 800 : 300) * day;
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_YEARLY, UsageStatsBuilder.newBuilder()
                    .setPackageName(pkg).setFirstTimeStamp(first).setLastTimeStamp(first + day).build());
        }
        List<UsageStats> got = MainActivity.getUsageStatsList(app);
        assertEquals(1, got.size());
        assertEquals("recent", got.get(0).getPackageName());
        StringBuilder hex = new StringBuilder();
        // The expected value is the SHA-1 of CERT as uppercase hex pairs joined by colons, such as
        // 0A:FF, and sHA1 must return exactly that for the app.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(CERT)) {
            hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), MainActivity.sHA1(app));
    }
}
