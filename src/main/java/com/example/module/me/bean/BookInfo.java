/*
 * Read-only e-book detail: a numeric id, the display name and the book's URL as text, filled from
 * the server reply.
 */
package com.example.module.me.bean;

/**
 * 电子书详情（mobile/GetBookDetail 的 Data）
 */
public class BookInfo {
    private int BookNameId;
    private String BookName;
    private String BookUrl;

    public int getBookNameId() {
        return BookNameId;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookUrl() {
        return BookUrl;
    }
}
