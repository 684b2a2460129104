// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: pull-to-refresh / load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.*;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** Children get its full size; a 60dp pull the content can't scroll starts a refresh/load (listener called in a post). */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final int slop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private int drag; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }

    @Override
    public boolean autoRefresh() { return begin(REFRESHING); }

    /**
     * Goes back to idle at once; the library first closes the header with an animation.
     */
    @Override
    public SmartRefreshLayout finishRefresh() { if (state == REFRESHING) state = IDLE; return this; }

    @Override
    public SmartRefreshLayout finishLoadMore() { if (state == LOADING) state = IDLE; return this; }

    /**
     * The library shows a header or footer and calls the listener once it is open; here nothing is
     * drawn and the listener runs in one main-looper post, so the looper must be idled.
     */
    private boolean begin(int s) {
        if (state != IDLE) return false;
        state = s;
        main.removeCallbacksAndMessages(null);
        main.post(() -> {
            if (state != s) return;
            if (s == LOADING) {
                if (loadMoreListener != null) loadMoreListener.onLoadMore(this); else finishLoadMore();
            } else if (refreshListener != null) refreshListener.onRefresh(this); else finishRefresh();
        });
        return true;
    }

    /**
     * Every child gets the full size, with padding and margins ignored; the library lays out a
     * header, content and footer, at most three children.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(w, h);
        w = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, r - l, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) { // ACTION_DOWN was seen by onInterceptTouchEvent
            case MotionEvent.ACTION_MOVE:
                if (startDrag(dy) && content != null) content.setTranslationY((drag > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && drag * dy >= threshold) begin(drag > 0 ? REFRESHING : LOADING);
                drag = 0;
        }
        return true;
    }

    private boolean startDrag(float dy) {
        if (drag != 0 || state != IDLE || !isEnabled()) return drag != 0;
        View content = getChildAt(0);
        if (dy > slop && (content == null || !content.canScrollVertically(-1))) drag = 1;
        else if (dy < -slop && enableLoadMore && (content == null || !content.canScrollVertically(1))) drag = -1;
        if (drag != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return drag != 0;
    }
}
