/*
 * Pairs a view and a presenter for the organisation list: the presenter requests the groups under
 * a parent id, and the view shows them or reports a failure or error.
 */
package com.example.module.organize.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.organize.bean.OrganizeBean;

import java.util.List;

public interface OrganizeFragmentContract {
    interface View extends BaseView<Presenter> {

        void refresh(List<OrganizeBean> organizes);

        void load(List<OrganizeBean> organizes);

        void showError(String error);

        void showNormal();

        /**
         * Takes the same type code and message shape that the data source's fail callback reports.
         */
        void showFail(int type, String Message);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void getOrganizeListRequest(int ParentId, boolean isRefresh);
    }
}
