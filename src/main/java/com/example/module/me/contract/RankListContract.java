/*
 * Contract for a ranking list whose rank type is kept on the view itself through getRankType and
 * setRankType; the presenter asks for that type, and the view shows rows, an error or its normal
 * state.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.RankListBean;

import java.util.List;

public interface RankListContract {
    interface Presenter extends BasePresenter {
        void getRankListRequest(String  rankType,boolean showLoadingUI);
    }

    interface View extends BaseView<Presenter> {
        void showError();
        void showNormal();
        void refresh(List<RankListBean> list);
        void load(List<RankListBean> list);
        boolean isActive();//判断Fragment是否活跃
        String getRankType();
        void setRankType(String rankType);
    }
}
