/*
 * Two public mutable fields with no constructor or checks; either may be null.
 */
package com.example.module_ebook.bean;

/**
 * 书签：章节标题和摘录
 */
public class BookMark {
    public String title;
    public String desc;
}
