/*
 * Declares the two results a data layer hands back to its screen: a channel list and an article
 * list.
 */
package com.example.module_article;

import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.bean.InformaticaChannelBean;

import java.util.List;

public interface InformationCallBack {
    void responseInformationChannelList (List<InformaticaChannelBean> informaticaChannelBeanList);
    void responseInformationList (List<ArticleInfo> articleList);
}
