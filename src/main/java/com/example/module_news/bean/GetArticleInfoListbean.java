/*
 * Carries one entry of an article list in which every field is a String, including the id, the
 * date and two counts. The accessors are plain pass-throughs with no parsing, trimming or null
 * handling, so any numeric or date use needs the caller to convert the text first.
 */
package com.example.module_news.bean;

//信息列表
public class GetArticleInfoListbean {

    /**
     * String fields that were never set stay null, so every getter in this class can return null.
     */
    private String Type;
    private String ArticleId;
    private String ArticleTitle;
    private String ArticleContent;
    private String ArticleChannel;
    /**
     * The date is kept as text, so comparing or sorting by it needs parsing first; string order
     * matches date order only for fixed-width formats.
     */
    private String ArticleCreateDate;
    private String ArticleImg;
    private String ArticleAuthor;
    private String Description;
    private String Tag;
    /**
     * The counts are strings, so in a string comparison "9" sorts after "10". Integer.parseInt is
     * needed before arithmetic, and it throws NumberFormatException on null or non-numeric text.
     */
    private String Rcount;
    private String ClickCount;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String ArticleContent) {
        this.ArticleContent = ArticleContent;
    }

    public String getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(String ArticleChannel) {
        this.ArticleChannel = ArticleChannel;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String ArticleCreateDate) {
        this.ArticleCreateDate = ArticleCreateDate;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String ArticleImg) {
        this.ArticleImg = ArticleImg;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String ArticleAuthor) {
        this.ArticleAuthor = ArticleAuthor;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String Rcount) {
        this.Rcount = Rcount;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String ClickCount) {
        this.ClickCount = ClickCount;
    }
}
