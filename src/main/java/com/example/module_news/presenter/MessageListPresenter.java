/*
 * Loads the message list for one channel through a NewsSource built from the Context, and forwards
 * the outcome to the message-list view. Each getMessageList call passes one callback to
 * NewsSource.GetMessageCenter. That callback maps success to the view's getMessageList, and maps
 * both error paths to getMessageFail.
 */
package com.example.module_news.presenter;

import android.content.Context;

import com.example.module_news.NewsSource;
import com.example.module_news.bean.MessageBean;
import com.example.module_news.contract.MessageListContract;
import com.example.module_news.listener.NewsCenterInterface;

import java.util.List;

public class MessageListPresenter implements MessageListContract.Presenter {

    NewsSource source;
    MessageListContract.View view;

    public MessageListPresenter(MessageListContract.View view, Context context) {

        source = new NewsSource(context);
        this.view = view;
    }

    @Override
    public void getMessageList(String user_id, int skip, String channel_id) {
        source.GetMessageCenter(user_id, skip, channel_id, new NewsCenterInterface.GetMessageListCallBack() {
            @Override
            public void onLoadFailed(int errorCode) {
                // Failure and error are reported the same way, with the int code turned into a
                // String, so the view cannot tell which path fired.
                view.getMessageFail(errorCode + "");
            }

            @Override
            public void onLoadSuccess(List<MessageBean> newsList) {
                view.getMessageList(newsList);
            }

            @Override
            public void onLoadError(int errorCode) {
                view.getMessageFail(errorCode + "");
            }
        });
    }
}
