/*
 * Pairs a view and a presenter for a paged member list of one group; the view shows the loaded
 * members or a failure, error or normal state.
 */
package com.example.module.organize.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.organize.bean.PartyMemberBean;

import java.util.List;

public interface PartyMemberContract {
    interface View extends BaseView<Presenter> {

        void refresh(List<PartyMemberBean> organizes);

        void load(List<PartyMemberBean> organizes);

        void showError(String error);

        void showNormal();

        void showFail(int type, String Message);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        /**
         * Paging comes from the caller through page and rows, and the remote source sends both as
         * request parameters.
         */
        void getPartyMemberListRequest(int GroupId, int page, int rows, boolean isRefresh);
    }
}
