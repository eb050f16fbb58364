/*
 * Holds one channel record as a plain bean: integer Id and ParentId, a Name string and an Img
 * string, each with a getter and setter, with field names keeping the capitalised form of the keys
 * in the sample comment.
 */
package com.example.module_video.bean;

public class ChannelBean {

    /**
     * Id : 2
     * Name : 哲学
     * ParentId : 0
     * Img :
     */

    private int Id;
    private String Name;
    private int ParentId;
    private String Img;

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

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
