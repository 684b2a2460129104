/*
 * Runs the main activity for about two seconds of wall time, then prints the server's base URL,
 * every visible non-empty text on the screen and the texts of each dialog fragment that has a
 * view. The loop alternates 50 ms looper advances with 20 ms real sleeps, so the fake clock moves
 * forward while work on other threads gets real time to post back to the main thread. A picture is
 * only drawn in native graphics mode; otherwise the reason is printed along with the OS and
 * architecture.
 */
package com.ralvato.tianqiforecast;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host part (not a test; run with -Dtest=Start): launches the launcher activity
 * against the back-end stand-in, prints what it shows and, where pom.xml's profile turns on native graphics
 * (Linux x86_64), writes the screen to target/start.png.
 */
public class Start extends TestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor alone only moves the looper's clock, and Thread.sleep alone runs nothing on the
        // main thread, so the loop needs both.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("Back end: " + server.baseUrl());
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // Uses the decor view's laid-out size. Bitmap.createBitmap throws
            // IllegalArgumentException if either size is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } else {
            System.out.println("No picture: Robolectric's native graphics runs on Linux x86_64 only, not on "
                    + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
        }
        System.out.println("Screen: " + texts(root, new StringBuilder()));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                System.out.println("Dialog: " + texts(f.getView(), new StringBuilder()));
            }
        }
    }

    /**
     * Walks the tree depth first in pre-order and appends each shown TextView with non-empty text
     * as "[text] ". Hidden views are left out, and so are their children through isShown.
     */
    static StringBuilder texts(View v, StringBuilder out) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
