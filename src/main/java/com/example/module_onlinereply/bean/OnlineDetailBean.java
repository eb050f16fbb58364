package com.example.module_onlinereply.bean;

import java.io.Serializable;

/**
 * An online Q&A question (OnlineReplyDetail); a reply is sent with its Id and Status.
 */
public class OnlineDetailBean implements Serializable {
    /**
     * There are no setters, so only code that fills the fields directly sets these values.
     */
    private String Id;
    private String Status;

    public String getId() {
        return Id;
    }

    public String getStatus() {
        return Status;
    }
}
