/*
 * Holds the two endpoint URLs, each ending in "?", that the article list and channel list requests
 * post to.
 */
package com.example.module_article;

public class Contacts {

    /**
     * 文章列表
     */
    public static final String GET_ARTICLE_LIST = "https://www.portal.example/api/mobile/GetArticleInfoList?";
    /**
     * 文章栏目列表
     */
    public static final String Get_ArticleChannelInfo_List = "https://www.portal.example/api/mobile/GetArticleChannelInfoList?";
}
