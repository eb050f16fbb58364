/*
 * Holds the endpoint addresses that NewsSource passes to HttpInfo for its requests. As interface
 * fields they are implicitly public, static and final, so they are shared constants. Most are used
 * exactly as written.
 */
package com.example.module_news;

public interface Constants {
    String GET_ARTICLE_INFO_LIST = "https://www.news-portal.example/api/mobile/GetArticleInfoList";
    String GET_ARTICLE_CHANNEL_INFO_LIST = "https://www.news-portal.example/api/mobile/GetArticleChannelInfoList";
    /**
     * Serves as a base address, not a full one: getNewsDetail appends "/" and the article id to
     * it.
     */
    String GET_ARTICLE_DETAIL="https://www.news-portal.example/api/mobile/GetArticleDetail";
    String COMMENT_LIST = "https://www.news-portal.example/api/AppEnum/CommentList";
    String THUMBS_UP_CREATE = "https://www.news-portal.example/api/AppEnum/ThumbsUpCreate";
    String THUMBS_UP_CANCEL = "https://www.news-portal.example/api/AppEnum/ThumbsUpCancle";
    String COMMENT_ADD = "https://www.news-portal.example/api/AppEnum/CommentAdd";
    String GET_ARTICLE_DETAIL_MORE = "https://www.news-portal.example/api/mobile/GetArticleDetailMore";
    String FAVORITE_ADD="https://www.news-portal.example/api/mobile/FavoriteAdd";
    String FAVORITE_DELETE="https://www.news-portal.example/api/mobile/FavoriteDelete";
    String GET_NOTICE_INFO_LIST="https://www.news-portal.example/api/mobile/GetNoticeInfoList";
    String NOTICE_DELETE="https://www.news-portal.example/api/mobile/GetNoticeInfoContent?";
}
