/*
 * Supplies this module's UI by title. getFragment ignores the title and returns
 * MessageListFragment.newInstance() for every call, while getView returns null.
 */
package com.example.module_news;

import android.support.annotation.Keep;
import android.view.View;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.IViewDelegate;
import com.example.module_news.fragment.MessageListFragment;

@Keep
public class MessageViewDelegate implements IViewDelegate {
    @Override
    public View getView(String title) {
        return null;
    }

    @Override
    public BaseFragment getFragment(String title) {
        return MessageListFragment.newInstance();
    }
}
