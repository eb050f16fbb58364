/*
 * Holds one message with a read flag, an int id and several text fields. Besides plain accessors,
 * it has a toString that renders most of the fields.
 */
package com.example.module_news.bean;

public class MessageBean {

    private boolean ReadFlag;
    private String Type;
    private int Id;
    private String Title;
    private String Content;
    private String Createdate;
    private String MessType;

    public String getContent() {
        return Content;
    }

    /**
     * The parameter is lower-case, so the bare name Content on the left resolves to the field
     * without needing this.
     */
    public void setContent(String content) {
        Content = content;
    }

    public boolean isReadFlag() {
        return ReadFlag;
    }

    public void setReadFlag(boolean ReadFlag) {
        this.ReadFlag = ReadFlag;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreatedate() {
        return Createdate;
    }

    public void setCreatedate(String Createdate) {
        this.Createdate = Createdate;
    }

    public String getMessType() {
        return MessType;
    }

    public void setMessType(String MessType) {
        this.MessType = MessType;
    }

    /**
     * The output uses a fixed label and lists every field except MessType. With ReadFlag false, Id
     * 3 and nothing else set, it gives MessageContentBean{ReadFlag=false, Type='null', Id=3,
     * Title='null', Content='null', Createdate='null'}, because string concatenation prints null
     * as the text null.
     */
    @Override
    public String toString() {
        return "MessageContentBean{" +
                "ReadFlag=" + ReadFlag +
                ", Type='" + Type + '\'' +
                ", Id=" + Id +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", Createdate='" + Createdate + '\'' +
                '}';
    }
}
