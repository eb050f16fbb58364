/*
 * Callback that receives the index of the wheel item chosen.
 */
package com.example.module.common.pickerview.listener;

/**
 * 滚轮滚动监听接口
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
