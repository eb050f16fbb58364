/*
 * Declares the data access for one online reply's detail screen. It has three asynchronous
 * operations: fetch the detail by id, submit an answer, and fetch a page of replies. Each
 * operation reports through its own callback interface, which has a success method, a failure
 * method with a numeric type and message, and an error method with a message.
 */
package com.example.module_onlinereply.model;

import com.example.module_onlinereply.bean.OnlineDetailBean;
import com.example.module_onlinereply.bean.ReplyListBean;

import java.util.List;

public interface OnlineDetailDataSource {

    void getOnlineDetail(String id, GetOnlineDetailCallback getOnlineDetailCallback);
    void submitAnswer(OnlineDetailBean mOnlineDetail, String answerContent, SubmitAnswerCallback submitAnswerCallback);
    /**
     * Page and rows select the slice of replies that belong to one online reply id.
     */
    void getReplyList(int page, int rows,String onlineReplyId, GetReplyListCallback getReplyListCallback);

    /**
     * Results arrive asynchronously through one of the three methods of this interface.
     */
    interface GetOnlineDetailCallback {

        void onGetOnlineDetailSuccess(OnlineDetailBean mOnlineDetail);

        void onGetOnlineDetailFailure(int type,String message);

        void onGetOnlineDetailError(String message);

    }

    interface SubmitAnswerCallback {

        void onSubmitAnswerSuccess(String message);

        void onSubmitAnswerFailure(int type,String message);

        void onSubmitAnswerError(String message);

    }

    interface GetReplyListCallback {

        void onReplyListSuccess(List<ReplyListBean> mReplyList);

        void onReplyListFailure(int type,String message);

        void onReplyListError(String message);

    }
}
