package com.example.module.visit.bean;

import java.io.Serializable;

/**
 * One attachment of an interview or a ledger record: file name, relative url and size text.
 */
public class Attach implements Serializable {
    /**
     * Name : 附件.jpg
     * Url : Upload/Interview/xxx.jpg
     * Size : 12KB
     */

    String Name;
    /**
     * Url is a relative path, as the example above shows. Size is display text such as 12KB, not a
     * byte count.
     */
    String Url;
    String Size;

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
}
