/*
 * Holds the login reply's Type, Message and Data fields, with one getter and one setter each; the
 * shown login flow reads the reply through JSONObject instead.
 */
package com.example.zkdj.Login.module;

import com.example.module.common.bean.UserInfo;

public class UserBean {
    private UserInfo Data;
    private String Message;
    private int Type;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo Data) {
        this.Data = Data;
    }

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
}
