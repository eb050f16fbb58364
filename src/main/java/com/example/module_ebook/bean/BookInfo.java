package com.example.module_ebook.bean;

/**
 * 电子书：与课程搜索里的书是同一条记录（BookNameId、FavoriteId、BookName、AutoName、BookImg、
 * ClickCount、BookUrl）。
 */
public class BookInfo extends com.example.module.courses.data.bean.BookInfo {
}
