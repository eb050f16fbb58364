/*
 * Plain data holder with a private field and a getter and setter for each of its nine values:
 * three int ids, a user id and name, an amount, a pay type, a creation date and an item-type
 * display text. None of its methods checks or converts the values.
 */
package com.example.module_pay.bean;

public class PayUserName {

    private int Id;
    private int GroupId;
    private int PaymentItemId;
    /**
     * Kept as a String, while the other three ids are int.
     */
    private String UserId;
    private String UserName;
    /**
     * Held as a double, like PayBean's amount.
     */
    private double Money;
    private int PayType;
    /**
     * Kept as raw text; nothing here parses it into a date.
     */
    private String CreateDate;
    private String ShowPaymentItemType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getPaymentItemId() {
        return PaymentItemId;
    }

    public void setPaymentItemId(int paymentItemId) {
        PaymentItemId = paymentItemId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getShowPaymentItemType() {
        return ShowPaymentItemType;
    }

    public void setShowPaymentItemType(String showPaymentItemType) {
        ShowPaymentItemType = showPaymentItemType;
    }
}
