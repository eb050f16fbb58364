package com.example.module_meeting.bean;

/**
 * The {Type, Message} reply of a write call.
 */
public class SimpleResult {
    /**
     * Only Message is kept; the reply's Type is not read.
     */
    private String Message;

    public String getMessage() {
        return Message;
    }
}
