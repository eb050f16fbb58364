/*
 * Defines the two sides of a news comment screen: the presenter fetches a filtered, sorted, paged
 * comment list or posts a comment, and the view is told of the list, a connection error, a
 * finished add or a logout.
 */
package com.example.module_news.contract;

import com.example.module_news.bean.NewsCommentsInfo;

import java.util.ArrayList;

public interface NewsCommentsContract {

    interface View{

        void onGetCommentsList(ArrayList<NewsCommentsInfo> list);

        void onConnectError();

        void onAddComments();

        void onLogout();
    }

    interface Presenter{
        void getNewsCommentsList(String mainId, String type, String parentId, String name, String content,
                                 String sort, String order, int pageIndex, String rows);

        void addComments(String mainId, String type, String parentId, String name, String content,
                         String clssCode);
    }

}
