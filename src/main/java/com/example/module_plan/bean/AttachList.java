package com.example.module_plan.bean;

import java.io.Serializable;

/**
 * Attachment entry of a plan or supplementary plan: display name, the server's relative url and
 * the size text.
 */
public class AttachList implements Serializable {

    /**
     * Serializable because plan rows that hold these lists travel whole as intent extras.
     */
    private String Name;
    private String Url;
    private String Size;

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public String getSize() {
        return Size;
    }
}
