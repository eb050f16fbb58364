/*
 * Holds one article record as plain getters and setters with no logic. ArticleItemAdapter reads
 * the title, click count and creation date for each row, and passes ArticleContent to WebActivity
 * as the URL extra.
 */
package com.example.module_article.bean;

public class ArticleInfo {

    /**
     * Unset int fields here read as 0.
     */
    private int ArticleChannel;
    private String ArticleTitle;

    private int ArticleId;
    /**
     * Kept as a String because the adapter sets it directly as row text and passes it on
     * unchanged.
     */
    private String ClickCount;
    private String Rcount;
    private String Tag;
    private String ArticleAuthor;
    private String ArticleImg;
    /**
     * ArticleItemAdapter parses this as yyyy-MM-dd HH:mm:ss. A value in any other shape leaves the
     * row's date text unchanged.
     */
    private String ArticleCreateDate;
    /**
     * The adapter sends this value as the "URL" extra when a row is tapped.
     */
    private String ArticleContent;//文章内容
    private String Description;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String rcount) {
        Rcount = rcount;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        ArticleAuthor = articleAuthor;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        ArticleImg = articleImg;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String articleCreateDate) {
        ArticleCreateDate = articleCreateDate;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String articleContent) {
        ArticleContent = articleContent;
    }

    public int getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(int articleChannel) {
        ArticleChannel = articleChannel;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }
}
