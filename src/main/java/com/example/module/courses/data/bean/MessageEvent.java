/*
 * Wraps one channel ID string. The public field and its accessors read and write the same value,
 * and null is accepted.
 */
package com.example.module.courses.data.bean;

/**
 * 携带当前频道ID的事件
 */
public class MessageEvent {

    public String mCurrentChannelID;

    public MessageEvent(String mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }

    public String getmCurrentChannelID() {
        return mCurrentChannelID;
    }

    public void setmCurrentChannelID(String mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }
}
