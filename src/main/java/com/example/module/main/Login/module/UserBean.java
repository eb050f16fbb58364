/*
 * Plain holder with getters and setters for a reply's Type, Message and Data. Its capitalised
 * field names match the keys that RemoteLoginDataSource reads.
 */
package com.example.module.main.Login.module;

import com.example.module.common.bean.UserInfo;

public class UserBean {

    private UserInfo Data;
    private int Type;
    private String Message;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
