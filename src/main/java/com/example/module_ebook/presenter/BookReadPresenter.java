/*
 * Relays reading requests from a BookReadConstract.View to a BookReadDetailSource and passes each
 * callback straight to the matching view method. It does no transformation and keeps no state
 * beyond its two fields. Results arrive after the request methods return.
 */
package com.example.module_ebook.presenter;

import com.example.module_ebook.bean.BookMixAToc;
import com.example.module_ebook.model.BookReadDetailSource;
import com.example.module_ebook.model.BookReadSource;

import java.util.List;

/**Presenter层
 *
 * 处理model和view之间的逻辑
 　　1）从Model获取数据并展示在View层

 　　 2）响应用户操作

 　　 3）与Model和View进行交互
 */
public class BookReadPresenter implements BookReadConstract.Presenter{
    private BookReadConstract.View view;
    private BookReadSource bookReadSource;

    //实列化和获取数据源
    public BookReadPresenter(BookReadConstract.View view){
        this.view = view;
        //注入
        bookReadSource = new BookReadDetailSource();
        // setPresenter runs last, after both fields are set, so the view sees a ready presenter.
        view.setPresenter(this);
    }

    //开始的方法
    @Override
    public void start() {

    }

    //获取书籍章节列表
    @Override
    public void getBookMixAToc(String bookId) {
        bookReadSource.getBookMixAToc(bookId, new BookReadSource.BookMixATocCallBack() {
            @Override
            public void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> chaptersList) {
                view.onGetBookMixATocSuccess(chaptersList);
            }

            @Override
            public void onGeBookMixATocFail(int type, String message) {
                view.onGeBookMixATocFail(type,message);
            }

            @Override
            public void onGeBookMixATocError(String message) {
                view.onGeBookMixATocError(message);
            }
        });
    }

    //获取每章书籍的内容
    @Override
    public void getBookChapter(String url, String title, int chapter) {
        // The inner callback's title and chapter parameters shadow the outer ones; the values
        // relayed are those the source echoes back.
        bookReadSource.getBookChapter(url, title, chapter, new BookReadSource.BookChapterCallBAck() {
            @Override
            public void onGetBookChapterSuccess(String body, String title, int chapter) {
                view.onGetBookChapterSuccess(body,title,chapter);
            }

            @Override
            public void onGeBookChapterFail(int type, String message) {
                view.onGeBookChapterFail(type,message);
            }

            @Override
            public void onGeBookChapterError(String message) {
                view.onGeBookChapterError(message);
            }
        });
    }
}
