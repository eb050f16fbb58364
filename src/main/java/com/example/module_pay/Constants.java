/*
 * Holds the payment status codes and the endpoint URLs for the payment screens. MyPartyPayActivity
 * hands each status string to a PayFragment, one per tab. AddAndDetailActivity posts to the item
 * detail and payer record URLs.
 */
package com.example.module_pay;

public interface Constants {

    //党费交纳状态，1-已缴，2-欠缴，3-代缴
    static final String STATUS_PAID="1";
    /**
     * The three codes are strings, not ints, so they can be passed straight to each fragment's
     * constructor.
     */
    static final String STATUS_UNPAID="2";
    static final String STATUS_SUBSIT="3";


    //党费交纳记录请求
    static final String MY_PAYMENT_LIST="https://www.pay-portal.example/api/AppPaymentItem/GetMyPaymentItemList";
    //党费交纳项目详情请求
    static final String PAY_ITEM_DETAIL="https://www.pay-portal.example/api/AppPaymentItem/PaymentItemDetail";

    //代交党费列表
    static final String MY_OTHER_PAYMENT_LIST="https://www.pay-portal.example/api/AppPaymentItem/GetMyPayerOtherPaymentItemList";
    //代交党费详情列表
    static final String PAY_ITEM_DETAIL_RECORD="https://www.pay-portal.example/api/AppPaymentItem/GetPaymentItemRecordByPayerList";

}
