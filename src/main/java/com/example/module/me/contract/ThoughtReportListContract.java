/*
 * Contract for listing a user's reports page by page and deleting one by id; paging values travel
 * as strings, and each request has success, error-with-message and failure callbacks.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.ThoughtReport;

import java.util.List;

public interface ThoughtReportListContract {
    interface Presenter extends BasePresenter{
        void getData(String UserId,String page,String pageCount);
        void delData(String id);
    }
    interface View extends BaseView<Presenter>{
        void getListDataSuccess(List<ThoughtReport> reportList);
        void getListDataFail();
        void getListDataError(String msg);
        void delSuccess();
        void delError(String msg);
        void delFail();
    }
}
