/*
 * Groups the callback types that the presenters hand to NewsSource to receive the result of each
 * news request. Every nested callback extends BaseInterface, so an implementer handles three
 * outcomes: a success method carrying the parsed data, a request-specific failure method, and
 * onLoadError. Which of the two error paths is checked for a 401 differs by presenter: the news
 * list and notice loads check the failure method, while the detail and channel loads check
 * onLoadError.
 */
package com.example.module_news.listener;

import com.example.module_news.bean.MessageBean;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.NewsDetailMoreInfo;
import com.example.module_news.bean.SimpleResult;

import java.util.ArrayList;
import java.util.List;

public interface NewsCenterInterface {

    // 获取新闻列表回调
    interface GetNewsListCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        /**
         * Raw ArrayList: the element type is not fixed here, and NewsListPresenter passes the list
         * unchanged to the view, so its elements must match what the view expects.
         */
        void onLoadSuccess(ArrayList newsList);

    }

    interface GetMessageListCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        void onLoadSuccess(List<MessageBean> newsList);

    }

    interface GetNoticeListCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        void onLoadSuccess(ArrayList noticeList);

    }

    interface GetNewsChannelListCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        void onLoadSuccess(ArrayList newsChannelInfoList);

    }

    interface GetNewsDetailCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        /**
         * The detail arrives as a single String, which NewsDetailPresenter hands straight to the
         * view.
         */
        void onLoadSuccess(String newsDetail);
    }

    interface GetNewsDetailMoreCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        void onLoadSuccess(NewsDetailMoreInfo newsDetailMoreInfo);
    }

    interface GetNewsCommentsCallBack extends BaseInterface {

        void onLoadFailed(int errorCode);

        void onLoadSuccess(ArrayList<NewsCommentsInfo> commentsInfos);
    }

    /**
     * The add, thumbs-up and favorite callbacks report through onAdd*, onThumbs* or onCancel*
     * instead of onLoad*, but they still inherit onLoadError from BaseInterface.
     */
    interface AddNewsCommentCallBack extends BaseInterface {
        void onAddFailed(int errorCode);

        void onAddSuccess(SimpleResult result);
    }

    interface ThumbsUpCreateCallBack extends BaseInterface {

        void onThumbsFailed(int errorCode);

        void onThumbsSuccess(SimpleResult result);
    }

    interface ThumbsUpCancelCallBack extends BaseInterface {

        void onCancelFailed(int errorCode);

        void onCancelSuccess(SimpleResult result);
    }

    interface AddFavoriteCallBack extends BaseInterface {

        void onAddFailed(int errorCode);

        void onAddSuccess(SimpleResult result);
    }

    interface CancelFavoriteCallBack extends BaseInterface {

        void onCancelFailed(int errorCode);

        void onCancelSuccess(SimpleResult result);
    }
}
