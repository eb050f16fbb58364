package com.example.module_onlinereply.bean;

import java.io.Serializable;

/**
 * One row of the online Q&A list (OnlineReplyPageList).
 */
public class OnlineListBean implements Serializable {
    /**
     * Title is the text of the list row. Both fields are read-only here.
     */
    private String Id;
    private String Title;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
