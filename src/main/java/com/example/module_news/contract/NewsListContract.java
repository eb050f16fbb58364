/*
 * Defines the two sides of a news list screen: the presenter requests news pages by type, notices
 * and article channels, and the view receives each list or a logout signal.
 */
package com.example.module_news.contract;

import com.example.module_news.bean.GetArticleChannelInfo;
import com.example.module_news.bean.GetNoticeInfo;

import java.util.ArrayList;

public interface NewsListContract {

    interface View{
        void onGetNewsList(ArrayList list);

        void onGetNoticelList(ArrayList<GetNoticeInfo> infos);

        void onLogout();

        void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> infos);
    }

    interface Presenter{
        void getNewsList(String newsType, String name, String page, String rows);

        void getNoticeList(String name, String title, String rows);

        void getNewsChannelList(String clssCode);
    }
}
