/*
 * Holds one figure record that AnniversaryDataSource builds from the reply's Data object through
 * JsonUitl.stringToObject and passes, possibly null, to the success callback. It is plain state
 * with a getter and setter per field and no validation.
 */
package com.example.module.main.anniversary;

/**
 * Unlike CheckPartyDateBean this class is not Serializable, so it cannot be passed as a
 * Serializable Intent extra the way ECardActivity reads the party bean.
 */
public class CheckFigureDateBean {
    private String Id;
    private String Name;//人物名称
    private String Author;//会议、事件
    private String CreateTime;
    private String Source;//出处
    private String Description;//描述
    private String Content;//内容
    private String Img;//事件照片
    /**
     * An int, so it reads 0 whenever it was never set.
     */
    private int ClickCount;//点击数量
    /**
     * Birthday, MemorialDay, CreateTime and Year are kept as raw strings; no date parsing happens
     * in this class.
     */
    private String Birthday;
    private String MemorialDay;
    /**
     * Kept as a String, so checks against the documented values must compare text such as "1", not
     * the number 1.
     */
    private String Status;//状态（1=有效，0=无效）
    private String Year;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getMemorialDay() {
        return MemorialDay;
    }

    public void setMemorialDay(String memorialDay) {
        MemorialDay = memorialDay;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
