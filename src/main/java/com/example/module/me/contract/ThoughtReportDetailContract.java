/*
 * Contract for loading one report by id, with view callbacks for success, error and failure that
 * carry no data.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface ThoughtReportDetailContract {
    interface Presenter extends BasePresenter{
        void getDetailData(String id);
    }
    interface View extends BaseView<Presenter>{
        void getDetailDataSuccess();
        void getDetailDataError();
        void getDetailDataFail();
    }
}
