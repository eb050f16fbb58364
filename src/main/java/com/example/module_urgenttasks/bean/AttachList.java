/*
 * Describes one attachment as four plain properties with getters and setters. Being Serializable
 * lets it travel inside the task beans that keep lists of it, and toString prints every field for
 * logs.
 */
package com.example.module_urgenttasks.bean;

import java.io.Serializable;

public class AttachList implements Serializable {

    private int Id;
    private String Name;
    private String Url;
    /**
     * Size is kept as text, so any numeric comparison needs parsing first.
     */
    private String Size;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    @Override
    public String toString() {
        return "AttachList{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Url='" + Url + '\'' +
                ", Size='" + Size + '\'' +
                '}';
    }
}
