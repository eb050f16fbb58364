/*
 * Connects a BookListConstract.View to a BookListDetailSource: each view request is forwarded to
 * the source with a callback that relays results back to the view. For type-filtered queries the
 * isRefresh flag sends the list to refresh or load, and onGetBookListSuccess follows in both
 * cases. Keyword searches only trigger onGetBookListSuccess.
 */
package com.example.module_ebook.presenter;

import com.example.module_ebook.bean.BookInfo;
import com.example.module_ebook.model.BookListDetailSource;
import com.example.module_ebook.model.BookListSource;

import java.util.List;

/**Presenter层
 *
 * 处理model和view之间的逻辑
 　　1）从Model获取数据并展示在View层

 　　 2）响应用户操作

 　　 3）与Model和View进行交互
 */
public class BookListPresenter implements BookListConstract.Presenter {
    private BookListConstract.View view;
    private BookListSource bookListSource;

    //初始化控件
    public BookListPresenter(BookListConstract.View view) {
        this.view = view;
        //注入
        bookListSource = new BookListDetailSource();
        // Both fields are set before setPresenter, so a view that calls the presenter straight
        // away finds the source ready.
        view.setPresenter(this);
    }

    //开始的方法
    @Override
    public void start() {

    }

    //获取书籍的方法
    @Override
    public void getBookList(int page, int book_type_id, String rows, String sort,final boolean isRefresh) {
        bookListSource.getBookList(page, book_type_id, rows, sort, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookInfoList) {
                // E.g. isRefresh true calls view.refresh and then view.onGetBookListSuccess with
                // the same list.
                if (isRefresh) {
                    view.refresh(bookInfoList);
                } else {
                    view.load(bookInfoList);
                }
                view.onGetBookListSuccess(bookInfoList);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String message) {
                view.onGeBookListError(message);
            }
        });
    }

    //获取书籍的方法
    @Override
    public void getBookList(String keyword, int page) {
        // Keyword results bypass refresh and load entirely.
        bookListSource.getBookList(keyword, page, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookInfoList) {
                view.onGetBookListSuccess(bookInfoList);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String message) {
                view.onGeBookListError(message);
            }
        });
    }
}
