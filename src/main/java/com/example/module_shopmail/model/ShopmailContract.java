/*
 * Pairs a view and presenter for the exchange-record screen. The presenter fetches a page of the
 * user's exchange records and submits an exchange request. For each request the view learns the
 * outcome through three methods: success, a server-reported failure with a type code, and a
 * transport error message.
 */
package com.example.module_shopmail.model;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_shopmail.data.ExchangeRecordBean;

import java.util.List;

public interface ShopmailContract {


    interface View extends BaseView<Presenter> {
        void refresh(List<ExchangeRecordBean> list);

        void load(List<ExchangeRecordBean> list);

        boolean isActive();

        void showMyProductRecordList(List<ExchangeRecordBean> list);

        void showMyProductRecordListFail(int type, String message);

        void showMyProductRecordListError(String message);

        void showSendRecord(String message);

        void showSendRecordFail(int type, String message);

        void showSendRecordError(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * isRefresh decides whether the returned page goes to refresh or load; rows is passed as
         * text.
         */
        void getMyProductRecordListRequest(String Keyword, int page, String rows, String CategoryId, boolean isRefresh);

        void SendRecordRequest(String Id, int ProductId, int Num, String ReceiveType, String Address, String ContactName, String ContactTel);
    }
}
