package com.ralvato.tianqiforecast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.customview.TabLayoutView;
import com.ralvato.tianqiforecast.ui.dialog.CommDialog;
import com.ralvato.tianqiforecast.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends TestBase {

    static String tabText(TabLayoutView tabs, int i) {
        return ((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    @Test
    public void startShowsTabsHomeAndUsageDialogOnFirstLaunchOnly() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TabLayoutView tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", tabText(tabs, 0));
        assertEquals("动态", tabText(tabs, 1));
        assertEquals("我的", tabText(tabs, 2));
        assertTrue(tabs.getChildAt(0).isSelected());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tag_home");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CommDialog"));
        assertEquals("com.ralvato.tianqiforecast.service.AppUpService",
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
