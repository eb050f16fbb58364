/*
 * Read-only id and name of one notified person, Serializable so plans holding them travel whole.
 */
package com.example.module_plan.bean;

import java.io.Serializable;

/**
 * A person a plan notifies.
 */
public class UserNamedList implements Serializable {

    private int UserId;
    private String UserName;

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
