package com.example.module.common.pickerview.adapter;

/**
 * Wheel adapter
 *
 * 数据适配器
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * 得到item个数
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 根据下标得到item具体某个值
     *
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     *
     * 得到item在集合中的下标
     *
     * @return the index of the item
     */
    int indexOf(T t);
}
