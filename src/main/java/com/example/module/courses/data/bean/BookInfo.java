/*
 * Holds one book record: two int ids, several string fields, a search key name and a flag for
 * whether it came from local storage. Every field is public and most also have a getter and
 * setter, so both routes read and write the same storage.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;

public class BookInfo implements Serializable {
    /**
     * The only numeric fields are the two ids. Their default of 0 means the id has not been set.
     */
    public int BookNameId;
    public int FavoriteId;
    public String BookName;
    public String BookType;
    public String AutoName;
    public String Content;
    public String CreateTime;
    public String BookImg;
    /**
     * The click count is text and is not parsed here.
     */
    public String ClickCount;
    public String BookUrl;

    public String getBookUrl() {
        return BookUrl;
    }

    public void setBookUrl(String bookUrl) {
        BookUrl = bookUrl;
    }

    public int getFavoriteId() {
        return FavoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        FavoriteId = favoriteId;
    }

    public int getBookNameId() {
        return BookNameId;
    }

    public void setBookNameId(int bookNameId) {
        BookNameId = bookNameId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookType() {
        return BookType;
    }

    public void setBookType(String bookType) {
        BookType = bookType;
    }

    public String getAutoName() {
        return AutoName;
    }

    public void setAutoName(String autoName) {
        AutoName = autoName;
    }

    /**
     * Declared in the middle of the accessors. In Java the position of a field declaration has no
     * effect on its use.
     */
    public String KeyName;

    /**
     * 是否来自SD
     */
    public boolean isFromSD = false;

    /**
     * The getter shares the field's name. isFromSD() and the public field isFromSD hold the same
     * value, and the field starts as false.
     */
    public boolean isFromSD() {
        return isFromSD;
    }

    public void setFromSD(boolean isFromSD) {
        this.isFromSD = isFromSD;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getBookImg() {
        return BookImg;
    }

    public void setBookImg(String bookImg) {
        BookImg = bookImg;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

}
