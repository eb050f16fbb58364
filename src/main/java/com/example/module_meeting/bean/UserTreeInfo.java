/*
 * Holds one user node for a tree, overriding TreeInfo's id, name and account accessors so they
 * read and write the three fields declared here.
 */
package com.example.module_meeting.bean;

public class UserTreeInfo extends TreeInfo{
    private int Id;
    private String Name;
    private String Account;
    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        this.Id = id;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public void setName(String nodeName) {
        this.Name = nodeName;
    }

    @Override
    public String getAccount() {
        return Account;
    }

    @Override
    public void setAccount(String account) {
        this.Account = account;
    }
    /**
     * Prints only the name and id, with the id labelled UserId and the account left out. A fresh
     * object gives {Name:null,UserId:0}.
     */
    @Override
    public String toString() {
        return "{"+
                "Name:"+Name+
                ",UserId:"+Id+
                '}';
    }

}
