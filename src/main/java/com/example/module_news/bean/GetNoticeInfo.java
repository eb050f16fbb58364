/*
 * Holds a single notice with two int ids and seven text fields for title, content, date, image,
 * author, attachment and description. Getters return the stored value, and setters replace it
 * without validation.
 */
package com.example.module_news.bean;

public class GetNoticeInfo {

    /**
     * The int ids default to 0 when never set, so this class alone cannot tell a 0 id from a
     * missing one.
     */
    private int NoticeId;
    private String NoticeTitle;
    private String NoticeContent;
    private int ContentId;
    private String NoticeCreatedate;
    private String NoticeImg;
    private String NoticeAuthor;
    /**
     * Held as one String that this class never parses or splits.
     */
    private String Attachment;
    private String Description;

    public int getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(int NoticeId) {
        this.NoticeId = NoticeId;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String NoticeTitle) {
        this.NoticeTitle = NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String NoticeContent) {
        this.NoticeContent = NoticeContent;
    }

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int ContentId) {
        this.ContentId = ContentId;
    }

    public String getNoticeCreatedate() {
        return NoticeCreatedate;
    }

    public void setNoticeCreatedate(String NoticeCreatedate) {
        this.NoticeCreatedate = NoticeCreatedate;
    }

    public String getNoticeImg() {
        return NoticeImg;
    }

    public void setNoticeImg(String NoticeImg) {
        this.NoticeImg = NoticeImg;
    }

    public String getNoticeAuthor() {
        return NoticeAuthor;
    }

    public void setNoticeAuthor(String NoticeAuthor) {
        this.NoticeAuthor = NoticeAuthor;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String Attachment) {
        this.Attachment = Attachment;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
