/*
 * One message-centre entry: its title, a type string and a creation date string, read through
 * getters only.
 */
package com.example.module.home.data.bean;

/**
 * 消息中心的一条消息；Type 为 "Course" 或 "Notice"
 */
public class MessageContentBean {

    private String Title;
    private String Type;
    private String Createdate;

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getCreatedate() {
        return Createdate;
    }
}
