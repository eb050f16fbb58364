package com.example.module.common.bean;

/**
 * The backend's common reply envelope: Type 1 is success, 401 an expired log-in.
 */
public class HttpResult {

    /**
     * Only 1 and 401 are named; any value other than 1 is not success.
     */
    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
