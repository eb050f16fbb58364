/*
 * Holds a result's Type code, Message, success flag and an untyped Data payload, with plain
 * pass-through accessors.
 */
package com.example.module_news.bean;

//简单结构
public class SimpleResult {

    private int Type;
    private String Message;
    /**
     * Typed Object, so callers must check the payload's runtime type before casting it.
     */
    private Object Data;
    private boolean IsSuccess;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    /**
     * The name keeps the field's own Is prefix after the boolean is prefix.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }
}
