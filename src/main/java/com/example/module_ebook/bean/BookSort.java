/*
 * Getters only, with no setters or constructor, so the id stays 0 and the name null until they are
 * filled by other means.
 */
package com.example.module_ebook.bean;

/**
 * 电子书分类
 */
public class BookSort {
    private int BookTypeId;
    private String BookTypeName;

    public int getBookTypeId() {
        return BookTypeId;
    }

    public String getBookTypeName() {
        return BookTypeName;
    }
}
