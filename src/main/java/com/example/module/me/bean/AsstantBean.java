/*
 * Read-only model of one love-aid request as returned by the list and detail endpoints named
 * above. Status and Type are text codes, not numbers; the Type codes are the ones
 * SubmitAssistantActivity sends, "1" and "2". Attachments reuse the home module's attachment item
 * type.
 */
package com.example.module.me.bean;

import com.example.module.home.data.bean.ActvityBean;

import java.util.List;

/**
 * 爱心援助申请（APPLoveAid/MyLoveAidPageList 的 List 项，AppLoveAid/MyLoveAidDetail 的 Data）
 */
public class AsstantBean {
    /**
     * The id is numeric here, unlike ThoughtReport's string Id.
     */
    private int Id;
    private String Title;
    private String Description;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String CreateDate;
    private String UserName;
    /**
     * "0" 未审核，其他为已审核
     */
    private String Status;
    /**
     * "1" 困难群众，其他为困难党员
     */
    private String Type;
    private List<ActvityBean.AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getUserName() {
        return UserName;
    }

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public List<ActvityBean.AttachListBean> getAttachList() {
        return AttachList;
    }
}
