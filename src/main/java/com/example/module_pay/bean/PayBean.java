/*
 * Holds one payment item as JsonUitl.stringToList builds it from the list reply's "List" array.
 * Each field has a plain getter and setter, apart from ShowType, which has neither. The list
 * adapter reads the id, title, amount, start and end time and the pay-for flag.
 */
package com.example.module_pay.bean;

public class PayBean {

    /**
     * Sent to the detail screen as the PAY_ID extra.
     */
    private int Id;
    private int Type;
    private String Title;
    /**
     * Held as a double and shown through AddAndDetailActivity.moneyText.
     */
    private double Money;
    private int MoneyType;
    /**
     * The adapter parses this and EndTime with the pattern "yyyy-MM-dd HH:mm:ss", so other text
     * leaves the row's time unchanged.
     */
    private String StartTime;
    private String EndTime;
    private String Illustration;
    // true 给别人支付
    private boolean PayForFlag;
    private String ShowStatus;
    private int Status;
    private String ShowType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public int getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(int moneyType) {
        MoneyType = moneyType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getIllustration() {
        return Illustration;
    }

    public void setIllustration(String illustration) {
        Illustration = illustration;
    }

    /**
     * When false, the adapter hides the paySubTv button on rows that show buttons.
     */
    public boolean isPayForFlag() {
        return PayForFlag;
    }

    public void setPayForFlag(boolean payForFlag) {
        PayForFlag = payForFlag;
    }

    public String getShowStatus() {
        return ShowStatus;
    }

    public void setShowStatus(String showStatus) {
        ShowStatus = showStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
