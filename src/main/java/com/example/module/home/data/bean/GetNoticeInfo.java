/*
 * Holds a notice's title and content. marqueeMessage hands the marquee view the title, and the
 * content is kept for use when the notice is opened.
 */
package com.example.module.home.data.bean;

import com.sunfusheng.marqueeview.IMarqueeItem;

/**
 * 公告：滚动条显示标题，点击打开内容（一个网址或接口路径）
 */
public class GetNoticeInfo implements IMarqueeItem {

    private String NoticeTitle;
    private String NoticeContent;

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    @Override
    public CharSequence marqueeMessage() {
        return NoticeTitle;
    }
}
