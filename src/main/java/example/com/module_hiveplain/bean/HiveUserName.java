/*
 * Serializable pair of a user id and a display name, read-only through its getters.
 */
package example.com.module_hiveplain.bean;

import java.io.Serializable;

/**
 * A person a hive plan notifies.
 */
public class HiveUserName implements Serializable {

    private int UserId;
    private String UserName;

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
