/*
 * Defines the contract between the online reply detail screen and its presenter. The presenter
 * loads one reply's detail, submits the user's answer, and pages through the answers list. The
 * view receives each outcome through its own callback. Each request has a success callback with
 * data, a failure callback with a numeric type and message, and an error callback with only a
 * message.
 */
package com.example.module_onlinereply.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_onlinereply.bean.OnlineDetailBean;
import com.example.module_onlinereply.bean.ReplyListBean;

import java.util.List;

/**
 * Function: 在线回复 Detail Contract
 */
public interface OnlineDetailContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        //获得在线回复详情信息
        void onGetOnlineSuccess(OnlineDetailBean mOnlineDetail);

        /**
         * Failure variant for the detail request; the type is a numeric code passed along with the
         * message.
         */
        void onGetOnlineFail(int type, String message);

        void onGetOnlineError(String message);

        //提交自己的答案
        void onSubmitAnswerSuccess(String message);

        void onSubmitAnswerFail(int type, String message);

        void onSubmitAnswerError(String message);

        //刷新答案列表
        void onRefreshReplyListSuccess(List<ReplyListBean> mReplyList);

        /**
         * The reply list has two success callbacks, one for refresh and one for load, and they
         * share one failure and one error callback.
         */
        void onLoadReplyListSuccess(List<ReplyListBean> mReplyList);

        void onGetReplyListFail(int type, String message);

        void onGetReplyListError(String message);


    }

    interface Presenter extends BasePresenter {
        void getOnlineReplyDetail(String onlineReplyId);

        void submitAnswer(OnlineDetailBean mOnlineDetail, String answerContent);

        void getReplyList(int page, int rows, String onlineReplyId, boolean isPull);
    }
}
