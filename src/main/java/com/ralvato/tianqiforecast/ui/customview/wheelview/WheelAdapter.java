package com.ralvato.tianqiforecast.ui.customview.wheelview;

/**
 * Item source for the wheel: item count, lookup by index, and reverse lookup of an index.
 */
public interface WheelAdapter<T> {

    /**
     * 获取Item个数
     */
    int getItemsCount();

    /**
     * 获取Item条目
     * @param index 当前item的索引
     */
    T getItem(int index);

    /**
     * 获取Item条目的索引
     * @param o 要查询的item对象
     */
    int indexOf(T o);
}
