/*
 * Pairs the reading View with its Presenter: the presenter starts table-of-contents and
 * chapter-text requests, and the view receives their results or failures.
 */
package com.example.module_ebook.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_ebook.bean.BookMixAToc;

import java.util.List;

/**书籍阅读
 *
 */

public interface BookReadConstract {
    //中间人接口 书籍目录相关
    interface View extends BaseView<Presenter> {
        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> chaptersList);

        void onGeBookMixATocFail(int type, String message);

        void onGeBookMixATocError(String message);

        /**
         * title and chapter are the values the request was started with, returned unchanged.
         */
        void onGetBookChapterSuccess(String body,String title,int chapter);

        void onGeBookChapterFail(int type, String message);

        void onGeBookChapterError(String message);
    }

    //中间人接口 书籍阅读相关
    interface Presenter extends BasePresenter {
        //获取书籍目录的方法
        void getBookMixAToc(String bookId);

        void getBookChapter(String url, final String title, final int chapter);
    }
}
