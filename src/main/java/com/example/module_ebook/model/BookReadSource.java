/*
 * Contract for reading a book: first a chapter list, then the text of individual chapters, each
 * delivered asynchronously to its own callback interface.
 */
package com.example.module_ebook.model;

import com.example.module_ebook.bean.BookMixAToc;

import java.util.List;

/**书籍阅读数据源接口
 *
 *
 */
public interface BookReadSource {
    //获取书籍目录的回调函数
    interface BookMixATocCallBack {
        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> chaptersList);

        void onGeBookMixATocFail(int type, String message);

        void onGeBookMixATocError(String message);
    }

    //获取书籍内容的回调函数
    interface BookChapterCallBAck {
        /**
         * title and chapter identify which request a body belongs to, since several chapter loads
         * can be outstanding at once.
         */
        void onGetBookChapterSuccess(String body,String title,int chapter);

        void onGeBookChapterFail(int type, String message);

        void onGeBookChapterError(String message);
    }

    //获取章节列表的方法
    void getBookMixAToc(String bookId, BookMixATocCallBack bookReadCallBack);

    //获取每个章节内容的方法
    void getBookChapter(String url, final String title, final int chapter, BookChapterCallBAck bookReadCallBack);
}
