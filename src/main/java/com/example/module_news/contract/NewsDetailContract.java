/*
 * Defines the view and presenter sides of a news detail screen. The presenter loads the detail,
 * related extra info and a paged comment list, and sends comment, favorite and thumbs-up requests
 * along with their cancellations. Each request has a matching view callback, most of them carrying
 * a SimpleResult, and the view also gets connection-error and logout signals.
 */
package com.example.module_news.contract;

import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.NewsDetailMoreInfo;
import com.example.module_news.bean.SimpleResult;

import java.util.ArrayList;

public interface NewsDetailContract {

    interface View{
        void onGetNewsDetail(String path);

        void onGetNewsDetailMore(NewsDetailMoreInfo detailMoreInfo);

        void onGetCommentsList(ArrayList<NewsCommentsInfo> list);

        void onConnectError();

        void onAddComments(SimpleResult info);

        void onAddFavorite(SimpleResult info);

        void onLogout();

        void onCancelFavorite(SimpleResult info);

        void onThumbsUpNews(SimpleResult info);

        void onCancelThumbsUp(SimpleResult info);
    }

    interface Presenter{
        void getNewsDetail(String mainId);

        void getDetailMore(String mainId, String type, String sortCode, String orderClssCode);

        void getNewsCommentsList(String mainId, String type, String parentId, String name, String content,
                                 String sort, String order, int page, String rows);

        void addComment(String mainId, String type, String parentId, String title, String content,
                         String clssCode);

        void addFavorite(String mainId, String type, String clssCode);

        /**
         * Unlike the other actions, cancelling a favorite takes only the main id.
         */
        void cancelFavorite(String mainId);

        void ThumbsUpNews(String mainId, String type, String clssCode);

        void cancelThumbsUpNews(String mainId, String type, String clssCode);
    }
}
