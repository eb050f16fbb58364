/*
 * Read-only thought report from the user's report list. It implements Serializable so a list item
 * can be passed whole as the "DATA" extra that ThoughtReportDetailActivity reads; that screen
 * shows Status 2 and 4 alike as passed.
 */
package com.example.module.me.bean;

import java.io.Serializable;

/**
 * 思想汇报（AppIdeo/MyIdeoPageList 的 List 项）
 */
public class ThoughtReport implements Serializable {
    private String Id;
    private String Title;
    private String Content;
    private String UserName;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String CreateTime;
    /**
     * 1 未审核，2 已通过，3 未通过，4 已通过
     */
    private int Status;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getStatus() {
        return Status;
    }
}
