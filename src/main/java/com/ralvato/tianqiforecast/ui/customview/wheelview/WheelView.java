package com.ralvato.tianqiforecast.ui.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器。
 * The scroll state is {@link #totalScrollY}: pixels scrolled away from {@link #initPosition}.
 * Fling and settle animations run as {@link InertiaTimerTask} / {@link SmoothScrollTimerTask} on a
 * scheduled executor and talk back to the UI thread through {@link #handler}:
 * 1000 = redraw, 2000 = fling ended (settle to nearest item), 3000 = settled (report the item).
 */
public class WheelView extends View {

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_FLING_END = 2000;
    static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_COUNT = 7;          // 可见条目数（奇数）
    private static final float TEXT_SIZE_SP = 18f;
    private static final float LINE_SPACING = 2.0f;      // 条目高度 = 文字高度 * 行间距
    private static final int COLOR_CENTER = 0xFF313131;
    private static final int COLOR_OUTER = 0xFFA8A8A8;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;
    private static final long FRAME_MS = 10;              // InertiaTimerTask 按 10ms 一帧计算位移

    // ---- 由 InertiaTimerTask / SmoothScrollTimerTask 读写 ----
    final Handler handler;
    volatile float totalScrollY;
    volatile boolean isLoop = false;
    volatile float itemHeight;
    volatile int initPosition;

    private WheelAdapter<?> adapter;
    private OnItemPickListener<?> onItemPickListener;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    private ScheduledExecutorService executor;
    private volatile ScheduledFuture<?> future;

    private boolean touching;   // 手指按在控件上
    private boolean dragged;    // 本次触摸发生了拖动
    private boolean flung;      // 本次触摸以 fling 结束
    private boolean interrupted; // 按下时打断了正在进行的滚动

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    return true;
                case MSG_FLING_END:
                    if (!touching) {
                        smoothScroll();
                    }
                    return true;
                case MSG_SELECTED:
                    onSettled();
                    return true;
                default:
                    return false;
            }
        });

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));

        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * LINE_SPACING;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged = true;
                float y = totalScrollY + distanceY;
                if (!isLoop) {
                    y = Math.max(topLimit(), Math.min(bottomLimit(), y));
                }
                totalScrollY = y;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                schedule(new InertiaTimerTask(WheelView.this, velocityY));
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    // ------------------------------------------------------------------ public API

    public void setAdapter(WheelAdapter<?> adapter) {
        cancelFuture();
        this.adapter = adapter;
        totalScrollY = 0;
        initPosition = clampPosition(initPosition);
        requestLayout();
        invalidate();
    }

    public void setOnItemPickListener(OnItemPickListener<?> listener) {
        this.onItemPickListener = listener;
    }

    /** 是否循环滚动，默认 false */
    public void setCyclic(boolean loop) {
        isLoop = loop;
        invalidate();
    }

    public void setCurrentItem(int position) {
        cancelFuture();
        initPosition = clampPosition(position);
        totalScrollY = 0;
        invalidate();
    }

    /** 当前选中位置；没有数据时返回 -1 */
    public int getCurrentItem() {
        return positionAt(0);
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** 取消正在执行的滚动任务（也由滚动任务自己在结束时调用） */
    public synchronized void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        future = null;
    }

    // ------------------------------------------------------------------ scrolling

    private synchronized void schedule(Runnable task) {
        cancelFuture();
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        future = executor.scheduleWithFixedDelay(task, 0, FRAME_MS, TimeUnit.MILLISECONDS);
    }

    /** 平滑滚动到最近的条目中心 */
    private void smoothScroll() {
        if (itemHeight <= 0) {
            return;
        }
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        schedule(new SmoothScrollTimerTask(this, Math.round(target - totalScrollY)));
    }

    private void onSettled() {
        int count = getItemsCount();
        if (!touching && future == null && itemHeight > 0) {
            // 消除任务残留的 1 像素误差；循环模式下把滚动量收回到一圈以内
            float y = Math.round(totalScrollY / itemHeight) * itemHeight;
            if (isLoop && count > 0) {
                y %= count * itemHeight;
            }
            totalScrollY = y;
            invalidate();
        }
        int position = getCurrentItem();
        if (onItemPickListener != null && position >= 0) {
            dispatchPicked(position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatchPicked(int position) {
        ((OnItemPickListener) onItemPickListener).onItemPicked(position, adapter.getItem(position));
    }

    private float topLimit() {
        return -initPosition * itemHeight;
    }

    private float bottomLimit() {
        return (getItemsCount() - 1 - initPosition) * itemHeight;
    }

    private int clampPosition(int position) {
        int count = getItemsCount();
        return count == 0 ? Math.max(0, position) : Math.max(0, Math.min(count - 1, position));
    }

    /** 距中心 offset 个条目处的数据位置；非循环模式越界或无数据时返回 -1 */
    private int positionAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int steps = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        int position = initPosition + steps;
        if (isLoop) {
            position = ((position + offset) % count + count) % count;
        } else {
            position = Math.max(0, Math.min(count - 1, position));
            position += offset;
            if (position < 0 || position >= count) {
                return -1;
            }
        }
        return position;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            dragged = false;
            flung = false;
            interrupted = future != null;   // 按下即停住正在进行的滚动，抬起时需要归位
            cancelFuture();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);   // 可能触发 onScroll / onFling
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (!flung) {
                if (dragged || interrupted) {
                    smoothScroll();
                } else if (action == MotionEvent.ACTION_UP) {
                    performClick();
                }
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ------------------------------------------------------------------ measure & draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        int count = getItemsCount();
        float maxText = 0;
        for (int i = 0; i < count; i++) {
            maxText = Math.max(maxText, centerPaint.measureText(textOf(adapter.getItem(i))));
        }
        int wantW = (int) Math.ceil(maxText + itemHeight) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) Math.ceil(itemHeight * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantW, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantH, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;

        canvas.drawLine(left, centerY - half, right, centerY - half, dividerPaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, dividerPaint);

        if (getItemsCount() == 0 || itemHeight <= 0) {
            return;
        }
        // 相对于最近条目中心的偏移，范围 [-itemHeight/2, itemHeight/2]
        int steps = Math.round(totalScrollY / itemHeight);
        float rest = totalScrollY - steps * itemHeight;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int range = VISIBLE_COUNT / 2 + 1;   // 多画一条，滚动时边缘不留空

        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = -range; i <= range; i++) {
            int position = positionAt(i);
            if (position < 0) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            Paint paint = Math.abs(y - centerY) < half ? centerPaint : outerPaint;
            canvas.drawText(textOf(adapter.getItem(position)), centerX, y + baselineShift, paint);
        }
        canvas.restore();
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        handler.removeCallbacksAndMessages(null);
        synchronized (this) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
    }
}
