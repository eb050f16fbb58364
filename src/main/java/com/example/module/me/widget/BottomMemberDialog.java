/*
 * Subclass of BottomDialog whose layout and orientation overrides only narrow the return type, so
 * chained calls keep the subclass type; inflateMenu is not overridden and still returns a plain
 * BottomDialog.
 */
package com.example.module.me.widget;

import android.content.Context;

/**
 * 管理员的底部发布菜单（心愿、活动、会议、随手拍），用法同 BottomDialog
 */
public class BottomMemberDialog extends BottomDialog {

    public BottomMemberDialog(Context context) {
        super(context);
    }

    @Override
    public BottomMemberDialog layout(int layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public BottomMemberDialog orientation(int orientation) {
        super.orientation(orientation);
        return this;
    }
}
