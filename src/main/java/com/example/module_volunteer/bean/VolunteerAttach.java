/*
 * Holds one serializable attachment record of an activity: an int id, a name, a relative url and a
 * size kept as text. The getters and setters read and write the fields directly, with no checks or
 * conversion.
 */
package com.example.module_volunteer.bean;

import java.io.Serializable;

/**
 * One picture of an activity (AttachList of ActivityDetail). Url is relative to the server.
 */
public class VolunteerAttach implements Serializable {

    private int Id;
    private String Name;
    private String Url;
    private String Size;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getSize() {
        return Size;
    }

    /**
     * Size is held as text, so callers get no numeric value to compare or sum.
     */
    public void setSize(String Size) {
        this.Size = Size;
    }
}
