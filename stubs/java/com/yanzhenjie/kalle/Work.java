// Part of the Kalle (HTTP client 0.x) stand-in: background execution, main-thread delivery and cancellation.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/**
 * One request or download. doWork() runs on a background thread; every callback is posted to the
 * main looper in order: onStart, results, then onEnd. After cancel() only onCancel and onEnd follow.
 */
abstract class Work implements Canceller, Runnable {

    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Kalle-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private static final List<Work> UNFINISHED = new ArrayList<>();

    static void cancelByTag(Object tag) {
        if (tag == null) return;
        List<Work> matches = new ArrayList<>();
        synchronized (UNFINISHED) {
            for (Work work : UNFINISHED) {
                if (tag == work.mTag || tag.equals(work.mTag)) matches.add(work);
            }
        }
        for (Work work : matches) work.cancel();
    }

    private final Object mTag;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile boolean mCancelled;
    private volatile boolean mEnded;
    private Call mCall;
    private Future<?> mFuture;

    Work(Object tag) {
        this.mTag = tag;
    }

    /** Background thread: does the work and posts results with deliver(). */
    abstract void doWork() throws Exception;

    abstract void onStart();

    abstract void onException(Exception e);

    abstract void onCancel();

    abstract void onEnd();

    final Canceller start() {
        synchronized (UNFINISHED) {
            UNFINISHED.add(this);
        }
        Future<?> future = EXECUTOR.submit(this);
        synchronized (this) {
            mFuture = future;
        }
        return this;
    }

    @Override
    public final void run() {
        if (mCancelled) return;
        deliver(this::onStart);
        try {
            doWork();
        } catch (Exception e) {
            deliver(() -> onException(e));
        }
        mMain.post(() -> {
            if (mCancelled || mEnded) return;
            finish();
            onEnd();
        });
    }

    /** Runs r on the main thread unless the work has been cancelled or has ended by then. */
    final void deliver(Runnable r) {
        mMain.post(() -> {
            if (!mCancelled && !mEnded) r.run();
        });
    }

    /** Registers the OkHttp call so that cancel() can abort it. */
    final void bind(Call call) {
        synchronized (this) {
            mCall = call;
        }
        if (mCancelled) call.cancel();
    }

    @Override
    public final void cancel() {
        Call call;
        Future<?> future;
        synchronized (this) {
            if (mCancelled || mEnded) return;
            mCancelled = true;
            call = mCall;
            future = mFuture;
        }
        if (call != null) call.cancel();
        if (future != null) future.cancel(false);
        mMain.post(() -> {
            if (mEnded) return;
            finish();
            onCancel();
            onEnd();
        });
    }

    @Override
    public final boolean isCancelled() {
        return mCancelled;
    }

    private void finish() {
        mEnded = true;
        synchronized (UNFINISHED) {
            UNFINISHED.remove(this);
        }
    }
}
