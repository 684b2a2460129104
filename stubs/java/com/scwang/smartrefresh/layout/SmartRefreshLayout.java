// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x): pull-to-refresh / load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays its content child out at full size. Dragging down while the content cannot scroll up, or up
 * while it cannot scroll down (load more enabled), and releasing after 60dp starts a refresh or a
 * load; the listener is called from a post to the main looper. One state at a time until finished.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mThreshold;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private int mState = IDLE;
    private int mGeneration;
    private float mDownY;
    private int mDrag; // 1 pulling down, -1 pulling up, 0 not dragging

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return begin(REFRESHING);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) mState = IDLE;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) mState = IDLE;
        return this;
    }

    private boolean begin(final int state) {
        if (mState != IDLE) return false;
        mState = state;
        final int generation = ++mGeneration;
        mMain.post(() -> {
            if (mState != state || mGeneration != generation) return;
            if (state == REFRESHING) {
                if (mRefreshListener != null) mRefreshListener.onRefresh(this); else finishRefresh();
            } else {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this); else finishLoadMore();
            }
        });
        return true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        int width = resolveSize(Math.max(maxW + padW, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxH + padH, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - mDownY);
            default:
                return mDrag != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (startDrag(dy) && content != null) {
                    content.setTranslationY((mDrag > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release(dy);
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startDrag(float dy) {
        if (mDrag != 0) return true;
        if (mState != IDLE || !isEnabled()) return false;
        View content = content();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            mDrag = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            mDrag = -1;
        }
        ViewParent parent = getParent();
        if (mDrag != 0 && parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return mDrag != 0;
    }

    private void release(float dy) {
        int drag = mDrag;
        mDrag = 0;
        View content = content();
        if (content != null) content.setTranslationY(0);
        if (drag > 0 && dy >= mThreshold) {
            begin(REFRESHING);
        } else if (drag < 0 && -dy >= mThreshold && mEnableLoadMore) {
            begin(LOADING);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
