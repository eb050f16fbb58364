/*
 * Carries one int layout code, set at construction and publicly writable.
 */
package com.example.module.courses.data.bean;

/**
 * 切换布局的事件
 */
public class MessageEventLayout {
    public int layoutType;

    public MessageEventLayout(int layoutType) {
        this.layoutType = layoutType;
    }
}
