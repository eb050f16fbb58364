/*
 * The whole reply: a Type code, a Message and the list of links in Data, all read-only.
 */
package com.example.module.home.data.bean;

import java.util.List;

/**
 * GetLink 的整个返回：Type、Message 和链接列表
 */
public class LinkListBean {

    private int Type;
    private String Message;
    private List<LinkBean> Data;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public List<LinkBean> getData() {
        return Data;
    }
}
