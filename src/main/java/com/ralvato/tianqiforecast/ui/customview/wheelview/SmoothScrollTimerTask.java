/*
 * Eases the wheel over a fixed pixel offset, one timer tick per run, adding part of the distance
 * left to the view's totalScrollY and asking its handler to redraw. When at most one pixel is
 * left, or a non-looping wheel would reach an end, it cancels the view's timer and sends message
 * 3000.
 */
package com.ralvato.tianqiforecast.ui.customview.wheelview;

import java.util.TimerTask;

/**
 * Task for smooth scroll action
 */
public final class SmoothScrollTimerTask extends TimerTask {

    private final WheelView wheelView;

    private int offset;

    /**
     * Distance still to scroll; Integer.MAX_VALUE means the first run has not copied offset yet.
     */
    private int realTotalOffset;

    private int realOffset;

    public SmoothScrollTimerTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {

        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份,按10小份单位来重绘
        realOffset = (int) (realTotalOffset * 0.1f);

        // Truncation gives zero once fewer than ten pixels remain, so step at least one pixel in
        // the remaining direction; offset 25 moves 2, 2, 2, then single pixels.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            wheelView.totalScrollY = (wheelView.totalScrollY + realOffset);

            //非循环模式下，滚动超出边界时回退本次偏移并停止
            if (!wheelView.isLoop) {
                float itemHeight =wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;

                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY = (wheelView.totalScrollY - realOffset);
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(1000);
            realTotalOffset = (realTotalOffset - realOffset);
        }
    }
}
