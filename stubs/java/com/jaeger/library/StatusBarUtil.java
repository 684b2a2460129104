// Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil 1.x): status bar colour and light/dark icon mode.
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Dark status-bar icons (for a light background): sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+). */
    @SuppressWarnings("deprecation")
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status-bar icons (for a dark background): clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+). */
    @SuppressWarnings("deprecation")
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Sets the status bar to color darkened by alpha (0..255; 0 keeps color as is, 255 gives opaque
     * black), drawing the bar background itself and clearing translucency.
     */
    @SuppressWarnings("deprecation")
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(mix(color, alpha));
    }

    private static int mix(int color, int alpha) {
        if (alpha == 0) return color;
        float keep = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * keep + 0.5);
        int green = (int) (((color >> 8) & 0xff) * keep + 0.5);
        int blue = (int) ((color & 0xff) * keep + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
