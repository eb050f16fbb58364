/*
 * Pairs a paged person-list view with a presenter that fetches one page at a time and reports back
 * through the view.
 */
package com.example.module.home.pioneer_index;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.home.data.bean.HisPersonInfo;

import java.util.List;

public interface HisPersonListContract {
    interface View extends BaseView<Presenter>{
        void refresh(List<HisPersonInfo> hisPersonInfoList);
        void load(List<HisPersonInfo> hisPersonInfoList);
        void showHisPersonListError();
    }
    interface Presenter extends BasePresenter{
        /**
         * The isRefresh flag decides whether results reach refresh or load.
         */
        void getHisPersonListRequest(int page, boolean isRefresh);
    }
}
