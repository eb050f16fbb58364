/*
 * One wish with its author's name, phone, address, text and creation time, plus the claimer's id,
 * name, phone and claim time. MyWishActivity builds these from the reply's Data.List array and
 * sends getId to the server to name the wish to delete.
 */
package com.example.module.home.data.bean;

/**
 * 微心愿；ClaimUserId 为 0 表示还没有人认领
 */
public class LittleWishListBean {

    private int Id;
    private String Title;
    private String Describe;
    private String UserName;
    private String Tel;
    private String HomeAddress;
    private String CreateTime;
    private String ClaimTime;
    /**
     * Numeric, unlike the other claim fields, which are strings.
     */
    private int ClaimUserId;
    private String ClaimUserName;
    private String ClaimUserMobile;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getUserName() {
        return UserName;
    }

    public String getTel() {
        return Tel;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getClaimTime() {
        return ClaimTime;
    }

    public int getClaimUserId() {
        return ClaimUserId;
    }

    public String getClaimUserName() {
        return ClaimUserName;
    }

    public String getClaimUserMobile() {
        return ClaimUserMobile;
    }
}
