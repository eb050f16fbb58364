/*
 * Declares the two asynchronous exchange-record operations. Each reports through its own callback
 * interface with three outcomes: success with data, a server failure with a type code and message,
 * or an error string.
 */
package com.example.module_shopmail.source;

import com.example.module_shopmail.data.ExchangeRecordBean;

import java.util.List;

public interface ShopmailSource {
    void requestMyProductRecordList(String Keyword, int page, String rows, String CategoryId, MyProductRecordListCallback callback);

    void requestSendRecord(String Id, int ProductId, int Num, String ReceiveType, String Address, String ContactName, String ContactTel, SendRecordCallback callback);

    /**
     * In the remote implementation, success means a reply of type 1. Failure receives any other
     * type, and Error receives a transport failure.
     */
    interface MyProductRecordListCallback {
        void onGetMyProductRecordListSuccess(List<ExchangeRecordBean> list);

        void onGetMyProductRecordListFailure(int type, String mMessage);

        void onGetMyProductRecordListError(String ErrorMsg);
    }

    interface SendRecordCallback {
        void onGetSendRecordSuccess(String msg);

        void onGetSendRecordFailure(int type, String mMessage);

        void onGetSendRecordError(String ErrorMsg);
    }
}
