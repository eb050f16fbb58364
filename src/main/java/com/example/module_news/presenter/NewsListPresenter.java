/*
 * Loads the news list, the channel list and the notice list through a NewsSource built from the
 * Context, and hands each raw ArrayList to the list view. The only error handling is a log-out on
 * code 401; all other failures are ignored.
 */
package com.example.module_news.presenter;

import android.content.Context;

import com.example.module_news.NewsSource;
import com.example.module_news.contract.NewsListContract;
import com.example.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsListPresenter implements NewsListContract.Presenter {

    NewsSource source;
    NewsListContract.View view;

    public NewsListPresenter(NewsListContract.View view, Context context) {
        source = new NewsSource(context);
        this.view = view;
    }

    @Override
    public void getNewsList(String location, String openId, String lastPage, String pageType) {

        source.getNewsList(location, openId, lastPage, pageType, new NewsCenterInterface.GetNewsListCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                // For the news list a 401 arrives through onLoadFailed; onLoadError below is left
                // empty.
                if(errorCode == 401){
                    view.onLogout();
                }
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onLoadSuccess(ArrayList newsList) {
                // The list is passed on untyped and unfiltered, so an empty list still reaches
                // onGetNewsList.
                view.onGetNewsList(newsList);
            }
        });
    }

    @Override
    public void getNewsChannelList(String param) {

        source.getNewsChannelInfoList(param, new NewsCenterInterface.GetNewsChannelListCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {
                // Here the 401 check sits in onLoadError and onLoadFailed is empty, the reverse of
                // getNewsList and getNoticeList.
                if(errorCode == 401) {
                    view.onLogout();
                }
            }

            @Override
            public void onLoadSuccess(ArrayList newsChannelInfoList) {
                view.onGetNewsChannelList(newsChannelInfoList);
            }
        });
    }

    @Override
    public void getNoticeList(String userId, String newsId, String pageSize) {
        // Notices are requested with userId, newsId and pageSize; a 401 on onLoadFailed logs the
        // user out, as in getNewsList.
        source.getNoticeInfoList(userId, newsId, pageSize, new NewsCenterInterface.GetNoticeListCallBack() {

            @Override
            public void onLoadFailed(int errorCode) {
                if(errorCode == 401){
                    view.onLogout();
                }
            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onLoadSuccess(ArrayList newsList) {
                view.onGetNoticelList(newsList);
            }

        });
    }
}
