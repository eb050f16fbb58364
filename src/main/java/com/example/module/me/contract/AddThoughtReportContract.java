/*
 * Pairs a presenter that creates or edits a titled report with a view that hears each outcome as
 * success, an error with a message, or a failure without one.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface AddThoughtReportContract {
    interface Presenter extends BasePresenter{
        void addData(String title,String content);
        void editData(String id,String title,String content);
    }
    interface View extends BaseView<Presenter>{
        void addSuccess();
        void addError(String msg);
        void addFail();
        void editSuccess();
        void editError(String msg);
        void editFail();
    }
}
