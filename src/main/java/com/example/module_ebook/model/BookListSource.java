/*
 * Contract for loading book lists, with results delivered to BookListCallBack rather than
 * returned.
 */
package com.example.module_ebook.model;

import com.example.module_ebook.bean.BookInfo;

import java.util.List;

/**书籍列表数据源接口
 *
 *
 */

public interface BookListSource{
    //获取书籍的回调函数
    interface BookListCallBack {
        void onGetBookListSuccess(List<BookInfo> bookInfoList);
        /**
         * Fail carries a server-reported Type and Message; Error carries only a failure's detail
         * text.
         */
        void onGeBookListFail(int type, String message);
        void onGeBookListError(String message);
    }

    //获取书籍参数的方法
    void getBookList(int page, int bookTypeId, String rows, String sort, BookListCallBack callBack);

    //按关键字获取书籍的方法
    void getBookList(String keyword, int page, BookListCallBack callBack);
}
