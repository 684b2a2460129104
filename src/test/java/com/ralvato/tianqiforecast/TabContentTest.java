package com.ralvato.tianqiforecast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvato.tianqiforecast.cache.SystemCache;
import com.ralvato.tianqiforecast.ui.activity.feedback.FeedBackActivity;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.activity.set.SetActivity;
import com.ralvato.tianqiforecast.ui.fragment.circle.CircleFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;

public class TabContentTest extends TestBase {

    /**
     * Returns null if the activity adds no fragment under that tag.
     */
    static Fragment openTab(String tag) {
        SystemCache.setLaunched();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void circleRefreshLoadsPageOneAndLoadMoreAppends() {
        CircleFragment circle = (CircleFragment) openTab("tag_room");
        RecyclerView list = circle.getView().findViewById(R.id.rv_list);
        // The first page holds 20 rows.
        await(() -> list.getAdapter().getItemCount() == 20);
        // RecyclerView only creates view holders once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Expected values come from the first entry of /apiserver/trends.json on the test class
        // path.
        JsonObject first = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/apiserver/trends.json")))
                .getAsJsonArray().get(0).getAsJsonObject();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.get("nickname").getAsString(), text(row, R.id.tv_name));
        assertEquals(first.get("createTime").getAsString(), text(row, R.id.tv_time));
        assertEquals(first.get("content").getAsString(), text(row, R.id.tv_msg));
        // An empty url hides the row's image, and any other url shows it.
        assertEquals(first.get("url").getAsString().isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.iv_img).getVisibility());

        SmartRefreshLayout refresh = circle.getView().findViewById(R.id.sr_layout);
        String base = System.getProperty("api.base");
        System.setProperty("api.base", "http://127.0.0.1:1/app/");
        try {
            // A failed load-more shows the unknown-error toast. After the base is restored, the
            // next load-more appends 5 rows, so 20 becomes 25.
            circle.onLoadMore(refresh);
            await(() -> lastToast() != null && lastToast().equals(circle.getString(R.string.http_exception_unknow_error)));
        } finally {
            System.setProperty("api.base", base);
        }
        circle.onLoadMore(refresh);
        await(() -> list.getAdapter().getItemCount() == 25);

        ShadowToast.reset();
        System.setProperty("api.base", "http://127.0.0.1:1/app/");
        try {
            // autoRefresh returns true when it starts a refresh. The failed refresh must leave the
            // 25 rows in place, and the second call shows that a new refresh still starts
            // afterwards.
            assertTrue(refresh.autoRefresh());
            await(() -> lastToast() != null && lastToast().equals(circle.getString(R.string.http_exception_unknow_error)));
        } finally {
            System.setProperty("api.base", base);
        }
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void myShowsUserAndOpensSettings() {
        login("13800000000", "123456");
        View my = openTab("tag_my").getView();
        // The name and the header image arrive asynchronously. The header ends up as a
        // RoundedBitmapDrawable once loaded.
        await(() -> text(my, R.id.tv_name).equals("演示用户"));
        assertEquals("13800000000", text(my, R.id.tv_phone));
        await(() -> ((ImageView) my.findViewById(R.id.iv_header)).getDrawable() instanceof RoundedBitmapDrawable);
        my.findViewById(R.id.ll_set).performClick();
        assertEquals(SetActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackChecksTextThenSendsIt() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting with empty text only shows the prompt toast.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入要反馈的内容", lastToast());
        // Counts the feedback requests received so far, so that exactly one more is awaited after
        // the valid submit.
        int before = server.received("feedback").size();
        ((EditText) feedback.findViewById(R.id.et_msg)).setText("希望增加空气质量");
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(received("feedback", before + 1).contains("\"content\":\"希望增加空气质量\""));
        // The activity finishes after a successful send.
        await(feedback::isFinishing);
    }
}
