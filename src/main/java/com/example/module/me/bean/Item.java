/*
 * Holds a title and an icon copied from one menu resource item, with no setters; BottomDialog
 * builds these in inflateMenu and binds them into its rows.
 */
package com.example.module.me.bean;

import android.graphics.drawable.Drawable;

/**
 * 底部菜单的一项，来自菜单资源的 item
 */
public class Item {
    private String title;
    private Drawable icon;

    public Item(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
