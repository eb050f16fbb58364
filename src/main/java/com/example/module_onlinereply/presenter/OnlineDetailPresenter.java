/*
 * Connects the online-reply detail screen to a RemoteOnlineDetailSource created in the
 * constructor, forwarding each view request to it and relaying the callback outcome to the
 * matching view method. The constructor also registers the presenter through the view's
 * setPresenter, so the view holds its presenter from the moment it is built. Each of the three
 * operations has three outcomes: success with data, failure with a code and message, and error
 * with only a message. Each outcome maps one-to-one to a view method. No state is kept between
 * calls apart from the view and data-source references.
 */
package com.example.module_onlinereply.presenter;

import com.example.module_onlinereply.bean.OnlineDetailBean;
import com.example.module_onlinereply.bean.ReplyListBean;
import com.example.module_onlinereply.contract.OnlineDetailContract;
import com.example.module_onlinereply.model.OnlineDetailDataSource;
import com.example.module_onlinereply.model.RemoteOnlineDetailSource;

import java.util.List;

public class OnlineDetailPresenter implements OnlineDetailContract.Presenter {

    private OnlineDetailContract.View mView;
    private OnlineDetailDataSource mOnlineDetailDataSource;

    public OnlineDetailPresenter(OnlineDetailContract.View view){
        mView = view;

        // The data source is built here rather than passed in, so this presenter always loads from
        // the remote source.
        mOnlineDetailDataSource = new RemoteOnlineDetailSource();

        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; every load is triggered by an explicit view call.
     */
    @Override
    public void start() {

    }

    @Override
    public void getOnlineReplyDetail(String inquiryId) {
        // The view is updated only from inside the callback, so it sees the result whenever the
        // source reports back, not when this method returns.
        mOnlineDetailDataSource.getOnlineDetail(inquiryId, new OnlineDetailDataSource.GetOnlineDetailCallback() {
            @Override
            public void onGetOnlineDetailSuccess(OnlineDetailBean data) {
                mView.onGetOnlineSuccess(data);
            }

            @Override
            public void onGetOnlineDetailFailure(int code, String message) {
                mView.onGetOnlineFail(code,message);
            }

            @Override
            public void onGetOnlineDetailError(String errorMessage) {
                mView.onGetOnlineError(errorMessage);
            }
        });
    }

    @Override
    public void getReplyList(int page, int size, String entity, final boolean isRefresh) {
        mOnlineDetailDataSource.getReplyList(page, size, entity, new OnlineDetailDataSource.GetReplyListCallback() {
            @Override
            public void onReplyListSuccess(List<ReplyListBean> data) {
                // isRefresh is captured from the caller: true (for example a page-1 reload) lets
                // the view replace its list, false lets it append a further page; failure and
                // error ignore the flag.
                if (isRefresh){
                    mView.onRefreshReplyListSuccess(data);
                }else {
                    mView.onLoadReplyListSuccess(data);
                }

            }

            @Override
            public void onReplyListFailure(int code, String message) {
                mView.onGetReplyListFail(code,message);
            }

            @Override
            public void onReplyListError(String errorMessage) {
                mView.onGetReplyListError(errorMessage);
            }
        });
    }

    @Override
    public void submitAnswer(OnlineDetailBean onlineDetailBean, final String replyContent) {
        // The bean and reply text go to the source unchanged; the string returned on success is
        // passed straight to the view.
        mOnlineDetailDataSource.submitAnswer(onlineDetailBean, replyContent, new OnlineDetailDataSource.SubmitAnswerCallback() {
            @Override
            public void onSubmitAnswerSuccess(String data) {
                mView.onSubmitAnswerSuccess(data);
            }

            @Override
            public void onSubmitAnswerFailure(int code, String message) {
                mView.onSubmitAnswerFail(code,message);
            }

            @Override
            public void onSubmitAnswerError(String errorMessage) {
                mView.onSubmitAnswerError(errorMessage);
            }
        });
    }
}
