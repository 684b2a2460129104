package com.ralvato.tianqiforecast.ui.customview.wheelview;

/**
 * @describe：滚轮选择器选择具体数据的回调
 */

public interface OnItemPickListener<T> {

    void onItemPicked(int position, T item);
}
