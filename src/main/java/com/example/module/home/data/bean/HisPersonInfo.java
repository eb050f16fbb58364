/*
 * Read-only record of one historical person: a numeric id plus text fields for name, image,
 * birthday, memorial day, year, source, description and creation time. The dates stay strings, so
 * comparing or formatting them needs parsing first.
 */
package com.example.module.home.data.bean;

/**
 * 历史人物；日期为 "yyyy-MM-dd HH:mm:ss"
 */
public class HisPersonInfo {

    private int Id;
    private String Name;
    private String Img;
    private String Birthday;
    private String MemorialDay;
    private String CreateTime;
    private String Source;
    private String Year;
    private String Description;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImg() {
        return Img;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getMemorialDay() {
        return MemorialDay;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getSource() {
        return Source;
    }

    public String getYear() {
        return Year;
    }

    public String getDescription() {
        return Description;
    }
}
