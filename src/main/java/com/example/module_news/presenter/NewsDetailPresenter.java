/*
 * Drives the news detail screen: each public method calls one NewsSource method, using a
 * NewsSource built from the Context, and passes the success payload to a matching view method.
 * Only getNewsDetail reacts to problems, showing a connection error on failure and logging out on
 * a 401. Every other method leaves both failure paths empty, so the view hears nothing when those
 * requests fail.
 */
package com.example.module_news.presenter;

import android.content.Context;

import com.example.module_news.NewsSource;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.NewsDetailMoreInfo;
import com.example.module_news.bean.SimpleResult;
import com.example.module_news.contract.NewsDetailContract;
import com.example.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsDetailPresenter implements NewsDetailContract.Presenter {

    /**
     * Both fields are package-private and set once in the constructor; the anonymous callbacks
     * below read them when NewsSource answers.
     */
    NewsSource source;
    NewsDetailContract.View view;

    public NewsDetailPresenter(NewsDetailContract.View view, Context context) {
        source = new NewsSource(context);
        this.view = view;
    }

    @Override
    public void getNewsDetail(String newsId) {

        source.getNewsDetail(newsId, new NewsCenterInterface.GetNewsDetailCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                view.onConnectError();
            }

            @Override
            public void onLoadError(int errorCode) {
                // Only 401 triggers a log-out; any other code reaching onLoadError is dropped.
                // onLoadFailed, in contrast, shows a connection error whatever the code.
                if(errorCode == 401) {
                    view.onLogout();
                }
            }

            @Override
            public void onLoadSuccess(String newsDetail) {
                view.onGetNewsDetail(newsDetail);
            }
        });

    }

    @Override
    public void getDetailMore(String newsId, String openId, String token, String channelId) {
        // Fetches the extra detail data (NewsDetailMoreInfo) keyed by newsId, openId, token and
        // channelId; the view is called only on success.
        source.getNewsDetailMore(newsId, openId, token, channelId, new NewsCenterInterface.GetNewsDetailMoreCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                       }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onLoadSuccess(NewsDetailMoreInfo newsDetail) {
                view.onGetNewsDetailMore(newsDetail);
            }
        });
    }

    @Override
    public void getNewsCommentsList(String userId, String replyId, String channelId, String pageType, String pageSize, String page, String token, int sort, String lastpage) {
        // Makes the same NewsSource call as NewsCommentsPresenter.getNewsCommentsList, but here
        // the second argument is named replyId, and failures reach neither onConnectError nor
        // onLogout.
        source.getNewsCommentList(userId, replyId, channelId, pageType, pageSize, page, token, sort, lastpage, new NewsCenterInterface.GetNewsCommentsCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                       }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onLoadSuccess(ArrayList<NewsCommentsInfo> newsList) {
                view.onGetCommentsList(newsList);
            }
        });
    }

    @Override
    public void addComment(String userId, String replyId, String body, String token, String mobile, String commentId) {
        source.AddComment(userId, replyId, body, token, mobile, commentId, new NewsCenterInterface.AddNewsCommentCallBack() {

            @Override
            public void onAddFailed(int errorCode) {
                     }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onAddSuccess(SimpleResult result) {
                // The SimpleResult is passed on, so the view can read the server reply;
                // NewsCommentsPresenter's version drops it.
                view.onAddComments(result);
            }
        });
    }

    @Override
    public void ThumbsUpNews(String openId, String newsId, String token) {
        // Creating a like takes openId and a token, while cancelling below takes userId and
        // pageType instead, so the two calls do not share their arguments.
        source.ThumbsUpCreate(openId, newsId, token, new NewsCenterInterface.ThumbsUpCreateCallBack() {

            @Override
            public void onThumbsFailed(int errorCode) {
                    }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onThumbsSuccess(SimpleResult result) {
                view.onThumbsUpNews(result);
            }
        });
    }

    @Override
    public void cancelThumbsUpNews(String userId, String newsId, String pageType) {
        source.ThumbsUpCancel(userId, newsId, pageType, new NewsCenterInterface.ThumbsUpCancelCallBack() {

            @Override
            public void onCancelFailed(int errorCode) {
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onCancelSuccess(SimpleResult result) {
                view.onCancelThumbsUp(result);
            }
        });
    }

    @Override
    public void addFavorite(String openId, String itemId, String fileType) {
        source.AddFavorite(openId, itemId, fileType, new NewsCenterInterface.AddFavoriteCallBack() {

            @Override
            public void onAddFailed(int errorCode) {
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onAddSuccess(SimpleResult result) {
                view.onAddFavorite(result);
            }
        });
    }

    @Override
    public void cancelFavorite(String itemId) {
        // Cancelling a favorite needs only the item id, whereas adding one also needs openId and
        // fileType.
        source.CancelFavorite(itemId, new NewsCenterInterface.CancelFavoriteCallBack() {

            @Override
            public void onCancelFailed(int errorCode) {
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onCancelSuccess(SimpleResult result) {
                view.onCancelFavorite(result);
            }
        });
    }
}
