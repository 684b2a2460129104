/*
 * Scrolling wheel picker. Touch drags move totalScrollY directly, clamped to the first and last
 * items, and flings and snap-back run as 10ms repeating tasks on a shared background executor.
 * Those tasks report to the UI thread through the handler, which redraws, starts the snap, or
 * finishes the pick. onSettled rounds to the nearest item and passes its position and item to the
 * listener. onDraw draws seven rows around the centre, shifted by the leftover fraction of an
 * item, with the centre row in a darker paint.
 */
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

import java.util.concurrent.*;

/**
 * 滚轮选择器。{@link #totalScrollY} is the scroll in pixels away from {@link #initPosition}.
 * Fling and settle run as {@link InertiaTimerTask} / {@link SmoothScrollTimerTask} every 10ms and
 * report through {@link #handler}: 1000 = redraw, 2000 = fling ended (settle), 3000 = settled.
 */
public class WheelView extends View {

    private static final int VISIBLE_COUNT = 7;          // 可见条目数（奇数）
    /**
     * Static, so a single background thread runs the scroll tasks of every WheelView instance.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    // ---- 由 InertiaTimerTask / SmoothScrollTimerTask 读写 ----
    volatile float totalScrollY;
    boolean isLoop;
    float itemHeight;
    int initPosition;

    private WheelAdapter<?> adapter;
    private OnItemPickListener<?> onItemPickListener;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;
    private ScheduledFuture<?> future;
    private boolean touching;   // 手指按在控件上
    private boolean settle;     // 抬起时需要归位：拖动过，或按下时打断了滚动
    private boolean flung;      // 本次触摸以 fling 结束

    /**
     * Bound to the main looper, so redraws and pick callbacks run on the UI thread even though the
     * tasks post from the executor thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1000) invalidate();
        else if (msg.what == 2000 && !touching) smoothScroll();
        else if (msg.what == 3000) onSettled();
        return true;
    });

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * 2;   // 条目高度 = 文字高度 * 行间距

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                settle = true;
                // distanceY is the previous Y minus the current Y, so dragging the finger upward
                // increases totalScrollY and brings later items to the centre.
                float y = totalScrollY + distanceY;
                // With 10 items, initPosition 3 and itemHeight 50, the limits are -150 and 300,
                // which put item 0 and item 9 at the centre.
                float top = -initPosition * itemHeight, bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                totalScrollY = Math.max(top, Math.min(bottom, y));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // The fling replaces any running task; onTouchEvent sees flung as true and leaves
                // the settling to this task.
                schedule(new InertiaTimerTask(WheelView.this, velocityY));
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        cancelFuture();
        // Resetting to 0 puts initPosition back at the centre, and requestLayout re-measures the
        // width for the new texts.
        totalScrollY = 0;
        requestLayout();
    }

    public void setOnItemPickListener(OnItemPickListener<?> listener) {
        this.onItemPickListener = listener;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** 取消正在执行的滚动任务（也由滚动任务自己在结束时调用） */
    public synchronized void cancelFuture() {
        // cancel(true) also interrupts a task in the middle of a run; the lock is shared with
        // schedule, so the two never race.
        if (future != null) future.cancel(true);
        future = null;
    }

    private synchronized void schedule(Runnable task) {
        cancelFuture();
        // Runs at once and then every 10ms after each run finishes, until it is cancelled.
        future = EXECUTOR.scheduleWithFixedDelay(task, 0, 10, TimeUnit.MILLISECONDS);
    }

    /** 平滑滚动到最近的条目中心 */
    private void smoothScroll() {
        // totalScrollY 130 with itemHeight 50 rounds 2.6 to 3, giving a target of 150 and a task
        // offset of 20 px.
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        schedule(new SmoothScrollTimerTask(this, Math.round(target - totalScrollY)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onSettled() {
        // Snapping is skipped while a finger is down or another task is running, so a new gesture
        // is not overridden.
        if (!touching && future == null) {
            // 消除任务残留的 1 像素误差
            totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
            invalidate();
        }
        // The listener is called even if the snap was skipped, with the item nearest the centre at
        // that moment.
        int position = positionAt(0);
        if (onItemPickListener != null && position >= 0) {
            ((OnItemPickListener) onItemPickListener).onItemPicked(position, adapter.getItem(position));
        }
    }

    /** 距中心 offset 个条目处的数据位置；越界或无数据时返回 -1 */
    private int positionAt(int offset) {
        int count = getItemsCount();
        if (count == 0) return -1;
        // With initPosition 3, totalScrollY 130 and itemHeight 50, the centre is 3 + 3 = 6; the
        // result is clamped to 0..count-1 before the offset is added.
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        position = Math.max(0, Math.min(count - 1, position)) + offset;
        // An offset of 4 from position 6 with 10 items gives 10, which is out of range, so the
        // result is -1 and onDraw leaves that row empty.
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            flung = false;
            settle = future != null;   // 按下即停住正在进行的滚动，抬起时需要归位
            cancelFuture();
        }
        gestureDetector.onTouchEvent(event);   // 可能触发 onScroll / onFling
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // A drag, or a touch that stopped a running scroll, is snapped to an item here; a
            // fling is left to the inertia task.
            if (!flung && settle) smoothScroll();
        }
        // While the finger is down, parents such as scroll views may not take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(touching);
        // Consuming every event, including ACTION_DOWN, keeps the MOVE and UP events of the
        // gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) maxText = Math.max(maxText, centerPaint.measureText(textOf(adapter.getItem(i))));
        // The width is the widest text plus one item height as padding, and the height is seven
        // rows; resolveSize lets an exact or at-most spec override either value.
        setMeasuredDimension(resolveSize((int) Math.ceil(maxText + itemHeight), widthMeasureSpec),
                resolveSize((int) Math.ceil(itemHeight * VISIBLE_COUNT), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f, half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        // 相对于最近条目中心的偏移，范围 [-itemHeight/2, itemHeight/2]
        float rest = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        for (int i = -VISIBLE_COUNT / 2; i <= VISIBLE_COUNT / 2; i++) {
            int position = positionAt(i);
            if (position < 0) continue;
            // With rest -20, row 0 is drawn 20 px below the centre and stays within half an item,
            // so it uses centerPaint.
            float y = centerY + i * itemHeight - rest;
            // Subtracting half of (ascent + descent) from y places the text's vertical middle at y
            // instead of its baseline.
            canvas.drawText(textOf(adapter.getItem(position)), centerX, y - (fm.ascent + fm.descent) / 2,
                    Math.abs(y - centerY) < half ? centerPaint : outerPaint);
        }
    }

    private static String textOf(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // Drops any messages already posted, so no redraw or pick callback arrives after the view
        // is detached.
        handler.removeCallbacksAndMessages(null);
    }
}
