/*
 * Read-only banner link holding an image address, a title and a Url string.
 */
package com.example.module.home.data.bean;

/**
 * 轮播图链接：图片地址、标题和文章 id（Url）
 */
public class LinkBean {

    private String Icon;
    private String Name;
    private String Url;

    public String getIcon() {
        return Icon;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }
}
