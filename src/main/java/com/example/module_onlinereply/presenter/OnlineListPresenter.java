/*
 * Fetches pages of online inquiries for the list view through a RemoteOnlineListSource built in
 * the constructor, which also hands itself to the view via setPresenter. The callback uses the
 * captured isRefresh flag to decide whether a loaded page replaces or extends the view's list. The
 * same flag decides whether an empty result is reported at all.
 */
package com.example.module_onlinereply.presenter;

import com.example.module_onlinereply.bean.OnlineListBean;
import com.example.module_onlinereply.contract.OnlineListContract;
import com.example.module_onlinereply.model.OnlineListDataSource;
import com.example.module_onlinereply.model.RemoteOnlineListSource;

import java.util.List;

public class OnlineListPresenter implements OnlineListContract.Presenter {

    private OnlineListContract.View mView;
    private OnlineListDataSource mOnlineDataSource;

    public OnlineListPresenter(OnlineListContract.View view){
        mView = view;

        mOnlineDataSource = new RemoteOnlineListSource();

        mView.setPresenter(this);
    }

    @Override
    public void start() {}

    @Override
    public void getOnlineListRequest(String entityId,String searchContent, int page, int size,String status, final boolean isRefresh) {
        mOnlineDataSource.getOnlineList(entityId, searchContent, page,size,status, new OnlineListDataSource.LoadOnlineCallback() {
            @Override
            public void onOnlineLoaded(List<OnlineListBean> onlineList){
                if (isRefresh){
                    mView.refresh(onlineList);
                }else {
                    mView.load(onlineList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // An empty result is shown as an error only on refresh; during load-more it is
                // dropped, so the rows already shown stay untouched.
                if (isRefresh){
                    mView.showError("当前没有数据");
                }

            }

            @Override
            public void onOnlineLoadedFail(int code, String errorMessage) {
                // The code is passed through so the view can handle particular codes differently
                // from a plain message.
                mView.showFail(code, errorMessage);
            }

            @Override
            public void onOnlineLoadedError(String errorMessage) {
                mView.showError(errorMessage);
            }
        });
    }

}
