/*
 * Implements the contract presenter by forwarding each request to a ShopmailSource and routing its
 * three callback outcomes to the matching view methods. The constructor builds its own
 * RemoteShopmailDataSource and registers itself through setPresenter, so constructing it is what
 * links the view to this presenter. start does nothing, so requests run only when the view calls
 * them.
 */
package com.example.module_shopmail.presenter;

import com.example.module_shopmail.data.ExchangeRecordBean;
import com.example.module_shopmail.model.ShopmailContract;
import com.example.module_shopmail.source.RemoteShopmailDataSource;
import com.example.module_shopmail.source.ShopmailSource;

import java.util.List;

public class ShopmailPresenter implements ShopmailContract.Presenter {

    private ShopmailContract.View mView;
    private ShopmailSource mShopmailSource;

    public ShopmailPresenter(ShopmailContract.View mView) {
        this.mView = mView;
        this.mShopmailSource = new RemoteShopmailDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyProductRecordListRequest(String Keyword, int page, String rows, String CategoryId, final boolean isRefresh) {
        mShopmailSource.requestMyProductRecordList(Keyword, page, rows, CategoryId, new ShopmailSource.MyProductRecordListCallback() {
            @Override
            public void onGetMyProductRecordListSuccess(List<ExchangeRecordBean> list) {
                // On success the list goes to refresh when isRefresh is true and to load
                // otherwise. In both cases it is also passed to showMyProductRecordList, so the
                // view receives the same list twice.
                if(isRefresh){
                    mView.refresh(list);
                }else{
                    mView.load(list);
                }
                mView.showMyProductRecordList(list);
            }

            @Override
            public void onGetMyProductRecordListFailure(int type, String Message) {
                mView.showMyProductRecordListFail(type, Message);
            }

            @Override
            public void onGetMyProductRecordListError(String ErrorMsg) {
                mView.showMyProductRecordListError(ErrorMsg);
            }
        });
    }

    @Override
    public void SendRecordRequest(String Id, int ProductId, int Num, String ReceiveType, String Address, String ContactName, String ContactTel) {
        // Arguments are forwarded unchanged. The view gets the server message on success, the type
        // code and message on failure, or the error text on a transport error.
        mShopmailSource.requestSendRecord(Id, ProductId, Num, ReceiveType, Address, ContactName, ContactTel, new ShopmailSource.SendRecordCallback() {
            @Override
            public void onGetSendRecordSuccess(String msg) {
                mView.showSendRecord(msg);
            }

            @Override
            public void onGetSendRecordFailure(int type, String mMessage) {
                mView.showSendRecordFail(type,mMessage);
            }

            @Override
            public void onGetSendRecordError(String ErrorMsg) {
                mView.showSendRecordError(ErrorMsg);
            }
        });
    }
}
