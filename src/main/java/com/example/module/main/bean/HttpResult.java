package com.example.module.main.bean;

/**
 * Reply of the face registration upload: Result 1 is success, 0 a refusal with its Message.
 */
public class HttpResult {

    private int Result;
    private String Message;

    /**
     * Only 1 means success. Any other value, including the default 0, is a refusal.
     */
    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
