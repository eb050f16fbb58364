/*
 * Pairs a view and presenter for the paged supplement list: getList asks for one page with a
 * keyword filter, and the view receives the SupplementListInfo entries or an error.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_urgenttasks.bean.SupplementListInfo;

import java.util.List;

public interface SupplementListContract {

    interface View extends BaseView<Presenter> {
        //成功
        void getListSuccess(List<SupplementListInfo> list);

        //失败
        void getListError();

    }

    interface Presenter extends BasePresenter {
        void getList(int Page, int PageSize, String Keywords);
    }
}
