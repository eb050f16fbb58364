/*
 * Fetches a news item's comments and posts new comments through a NewsSource it creates from the
 * Context, relaying the results to the comments view. The nine paging and sorting arguments pass
 * through to NewsSource unchanged. On a failed comment load the view is told only that the
 * connection failed, or that the user is logged out.
 */
package com.example.module_news.presenter;

import android.content.Context;

import com.example.module_news.NewsSource;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.SimpleResult;
import com.example.module_news.contract.NewsCommentsContract;
import com.example.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsCommentsPresenter implements NewsCommentsContract.Presenter {

    private NewsSource source;
    private NewsCommentsContract.View view;

    public NewsCommentsPresenter(Context context, NewsCommentsContract.View view){
        source = new NewsSource(context);
        this.view = view;
    }

    @Override
    public void getNewsCommentsList(String userId, String newsId, String channelId, String pageType, String pageSize, String page, String token, int sort, String lastpage) {

        // A failed request reaches the view as a connection error, a 401 as a log-out.
        source.getNewsCommentList(userId, newsId, channelId, pageType, pageSize, page,token,sort,lastpage, new NewsCenterInterface.GetNewsCommentsCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                // The error code is dropped, so the view only learns that the connection failed,
                // not why.
                view.onConnectError();
            }

            @Override
            public void onLoadSuccess(ArrayList<NewsCommentsInfo> commentsInfos) {
                view.onGetCommentsList(commentsInfos);
            }

            // Any code arriving here logs the user out, because errorCode is never compared with
            // 401; NewsDetailPresenter, by contrast, checks for 401 before logging out.
            @Override
            public void onLoadError(int errorCode) {
                view.onLogout();
            }
        });
    }

    @Override
    public void addComments(String userId, String replyId, String body, String token, String mobile, String commentId) {
        // Both failure paths are empty, so a failed post produces no call on the view. On success,
        // onAddComments is called without the SimpleResult.
        source.AddComment(userId, replyId, body,token,mobile,commentId, new NewsCenterInterface.AddNewsCommentCallBack() {

            @Override
            public void onAddFailed(int errorCode) {
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onAddSuccess(SimpleResult result) {
                view.onAddComments();
            }

        });
    }
}
