package com.example.module.common.pickerview.listener;

/**
 * The dismissed value is passed as a plain Object.
 */
public interface OnDismissListener {
    /**
     * PickerView dismiss listener
     * @param o
     */
    void onDismiss(Object o);
}
