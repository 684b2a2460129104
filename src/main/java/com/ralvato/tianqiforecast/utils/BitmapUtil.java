/*
 * Loads a network image into an ImageView without an image library. The view is first tagged with
 * the URL, then a two-thread pool downloads and decodes the stream. The main-thread Handler wraps
 * the bitmap in a RoundedBitmapDrawable and sets it. showImage uses radius 0 and showRadiusImage
 * passes its pixel radius. Failures are logged and leave the view unchanged, and nothing is
 * cached, so every call downloads again.
 */
package com.ralvato.tianqiforecast.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载解码，主线程显示
 */
public class BitmapUtil {
    /**
     * At most two downloads run at once, and further calls wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * View updates must happen on the main thread, so results are posted through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showImage(Context context, String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    /**
     * 圆角图片，radius 为像素
     */
    public static void showRadiusImage(Context context, String url, int radius, ImageView imageView) {
        load(url, imageView, radius);
    }

    private static void load(String url, ImageView imageView, int radius) {
        // The tag records the latest URL for this view, and the check on the main thread compares
        // the finished URL against it.
        imageView.setTag(url);
        EXECUTOR.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.e("BitmapUtil", "图片加载失败 " + url + " : " + e.getMessage());
                return;
            }
            // decodeStream returns null when the bytes are not a decodable image, and in that case
            // nothing is shown.
            if (bitmap == null) {
                return;
            }
            MAIN.post(() -> {
                // 列表复用时只显示最后一次请求的图片
                if (!url.equals(imageView.getTag())) {
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                // A radius of 0 gives square corners.
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            });
        });
    }
}
