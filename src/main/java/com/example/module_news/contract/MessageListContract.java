/*
 * Pairs a view that receives a loaded message page or a failure text with a presenter that
 * requests message pages.
 */
package com.example.module_news.contract;

import com.example.module_news.bean.MessageBean;

import java.util.List;

public interface MessageListContract {

    interface View{
        void getMessageList(List<MessageBean> messageList);
        void getMessageFail(String message);
    }

    interface Presenter{

        void getMessageList(String name, int page, String rows);
    }
}
