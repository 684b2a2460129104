/*
 * Drives MainActivity under Robolectric and checks the main screen: the tab labels and tab
 * switching, the usage-access dialog on first launch, tab choice by intent extra or link, exit on
 * a second back press, and the upgrade dialog driven by the server's version. The helpers start
 * the activity, read a tab's label, test whether a tagged fragment is visible and fetch the
 * CommDialog's view. Every test except the first calls SystemCache.setLaunched() so that the
 * first-launch dialog stays out of the way. The first test needs that dialog, so it does not call
 * it.
 */
package com.ralvato.tianqiforecast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvato.tianqiforecast.cache.SystemCache;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.customview.TabLayoutView;
import com.ralvato.tianqiforecast.ui.dialog.CommDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends TestBase {

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each tab child is taken to be a LinearLayout whose second child (index 1) is the label
     * TextView. Any other tab layout makes these casts throw ClassCastException.
     */
    static String tabText(TabLayoutView tabs, int i) {
        return ((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    /**
     * False both when no fragment was added under the tag and when one exists but is hidden, so a
     * lazily created tab that was never opened counts as not shown.
     */
    static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /**
     * Null when no CommDialog is attached, and also when one is attached but its view has not been
     * created yet.
     */
    static View dialogView(FragmentManager fm) {
        CommDialog dialog = (CommDialog) fm.findFragmentByTag("CommDialog");
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void startShowsTabsAndUsageDialogWhoseButtonMarksTheAppLaunched() {
        MainActivity main = startMain();
        TabLayoutView tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", tabText(tabs, 0));
        assertEquals("动态", tabText(tabs, 1));
        assertEquals("我的", tabText(tabs, 2));
        // Right after setup the first tab is selected and the home fragment is visible.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(shown(main, "tag_home"));
        // getNextStartedService takes the first service the activity started from the shadow's
        // queue, so this checks that AppUpService is started at creation.
        assertEquals("com.ralvato.tianqiforecast.service.AppUpService",
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Without setLaunched this run counts as a first launch, so the usage dialog is present.
        // Confirming it opens the usage-access settings and clears the first-launch flag.
        View dialog = dialogView(main.getSupportFragmentManager());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(SystemCache.isFirstLaunch());
        // Runs the work posted by the click before a second activity is started. That activity
        // must show no CommDialog, because the flag is now cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogView(startMain().getSupportFragmentManager()));
    }

    @Test
    public void tabsSwitchFragmentsAndTagsPickATab() {
        SystemCache.setLaunched();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayoutView tabs = main.findViewById(R.id.tabLayout);
        // Tab clicks commit fragment transactions that are only applied when the main looper runs,
        // so each check follows an idle.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "tag_room"));
        assertFalse(shown(main, "tag_home"));
        assertTrue(tabs.getChildAt(1).isSelected());
        // Clicking the tab that is already selected must keep the same fragment instance, which
        // assertSame checks by identity.
        Fragment room = main.getSupportFragmentManager().findFragmentByTag("tag_room");
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(room, main.getSupportFragmentManager().findFragmentByTag("tag_room"));
        assertTrue(shown(main, "tag_room"));

        // newIntent delivers onNewIntent to the resumed activity, and the "tag" extra picks the
        // "my" tab and hides the room tab.
        controller.newIntent(new Intent().putExtra("tag", "tag_my"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "tag_my"));
        assertFalse(shown(main, "tag_room"));
        assertTrue(tabs.getChildAt(2).isSelected());

        // A link whose tag query names no known tab falls back to the home fragment and tab 0.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://main?tag=nothing")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "tag_home"));
        assertTrue(tabs.getChildAt(0).isSelected());

        // selectTab is called while the activity is stopped. After start and resume the room tab
        // must still be the one shown.
        controller.pause().stop();
        main.selectTab("tag_room");
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "tag_room"));
        assertFalse(shown(main, "tag_home"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        SystemCache.setLaunched();
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.continue_to_exit), lastToast());
        assertFalse(main.isFinishing());
        // Advances the looper clock 2.1 s, past the two-second window, so the next press counts as
        // a first press again. Resetting the toasts makes lastToast report only the new toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.continue_to_exit), lastToast());
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity and starts a home-category
        // intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void newerVersionShowsUpgradeDialog() {
        SystemCache.setLaunched();
        // The server now reports version number 2, and the finally block sets it back to 1 so that
        // later tests sharing the server see the baseline.
        server.setVersion(2, "2.0", "新功能");
        try {
            MainActivity main = startMain();
            // The version check finishes asynchronously, so this waits until the dialog is
            // attached before reading it.
            await(() -> dialogView(main.getSupportFragmentManager()) != null);
            View dialog = dialogView(main.getSupportFragmentManager());
            assertEquals("升级提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            // The tip holds the version name, three spaces and then the description.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString().contains("2.0   新功能"));
            // Confirm opens the APK at files/app.apk under the server's base URL with ACTION_VIEW.
            // Cancel then finishes the activity.
            dialog.findViewById(R.id.tv_confirm).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(server.baseUrl() + "files/app.apk", open.getDataString());
            dialog.findViewById(R.id.tv_cancel).performClick();
            assertTrue(main.isFinishing());
        } finally {
            server.setVersion(1, "1.0", "首个版本");
        }
    }

    @Test
    public void upToDateToastsOnlyWhenTheUserAsks() {
        SystemCache.setLaunched();
        login("13800000000", "123456");
        MainActivity main = startMain();
        main.selectTab("tag_my");
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the "my" tab alone must not show the up-to-date toast. Only a click on the
        // version row does, and that result opens no dialog.
        assertFalse(ShadowToast.showedToast("当前已是最新版本"));
        main.getSupportFragmentManager().findFragmentByTag("tag_my").getView().findViewById(R.id.ll_version).performClick();
        await(() -> ShadowToast.showedToast("当前已是最新版本"));
        assertNull(dialogView(main.getSupportFragmentManager()));
    }

    @Test
    public void permissionRowShowsUsageDialog() {
        SystemCache.setLaunched();
        login("13800000000", "123456");
        MainActivity main = startMain();
        main.selectTab("tag_my");
        shadowOf(Looper.getMainLooper()).idle();
        // The permission row opens the same usage dialog as the first launch, and its confirm
        // button leads to the usage-access settings.
        main.getSupportFragmentManager().findFragmentByTag("tag_my").getView().findViewById(R.id.ll_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(main.getSupportFragmentManager()).findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
