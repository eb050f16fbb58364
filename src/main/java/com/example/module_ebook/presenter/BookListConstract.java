/*
 * Pairs the book list View with its Presenter: the presenter starts type-filtered or keyword
 * queries, and the view receives the resulting BookInfo lists or failure reports.
 */
package com.example.module_ebook.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_ebook.bean.BookInfo;

import java.util.List;

/**书籍列表
 *
 */

public interface BookListConstract {
    //中间人接口
    interface View extends BaseView<Presenter> {
        void onGeBookListError(String message);

        void onGetBookListSuccess(List<BookInfo> bookInfoList);

        void onGeBookListFail(int type, String message);

        /**
         * For type-filtered queries exactly one of load or refresh is called, chosen by isRefresh,
         * before onGetBookListSuccess.
         */
        void load(List<BookInfo> bookInfoList);

        void refresh(List<BookInfo> bookInfoList);
    }

    interface Presenter extends BasePresenter {
        //获取书籍的方法
        void getBookList(int page, int book_type_id, String rows, String sort, boolean isRefresh);

        void getBookList(String keyword, int page);
    }
}
