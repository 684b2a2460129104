/*
 * Runs one timer tick of a fling on a WheelView, scrolling by a speed that decays each run until
 * it falls to 20 or below. It writes the view's totalScrollY directly and asks the view's handler
 * to redraw, while cancelFuture on the view stops the timer.
 */
package com.ralvato.tianqiforecast.ui.customview.wheelview;

import java.util.TimerTask;

/**
 * Task for fling action
 */
public final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView wheelView;
    /**
     * Current scroll speed; Integer.MAX_VALUE marks that the first run has not set it yet.
     */
    float speed;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        speed = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (speed == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    speed = 2000F;
                } else {
                    speed = -2000F;
                }
            } else {
                speed = velocityY;
            }
        }
        if (Math.abs(speed) >= 0.0F && Math.abs(speed) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Pixels to move this tick: speed 2000 gives 20, speed 150 gives 1.
        int i = (int) ((speed * 10F) / 1000F);

        wheelView.totalScrollY = (wheelView.totalScrollY - i);
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            float top = (-wheelView.initPosition) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            // Past a quarter item beyond an end, that end becomes the previous position, so the
            // clamp below pins the wheel there and sets a speed of 40 that the decay cuts to 20,
            // and the next run stops the fling.
            if (wheelView.totalScrollY - itemHeight * 0.25 < top) {
                top = wheelView.totalScrollY + i;
            } else if (wheelView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = wheelView.totalScrollY + i;
            }

            if (wheelView.totalScrollY<= top) {
                speed = 40F;
                wheelView.totalScrollY = ((int) top);
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = ((int) bottom);
                speed = -40F;
            }
        }
        if (speed < 0.0F) {
            speed = speed + 20F;
        } else {
            speed = speed - 20F;
        }
        //通过发送消息刷新UI线程
        wheelView.handler.sendEmptyMessage(1000);
    }
}
