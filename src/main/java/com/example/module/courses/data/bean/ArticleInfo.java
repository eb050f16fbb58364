/*
 * Holds one article record with all fields as strings. InfoItemAdapter reads the title, click
 * count, create date and content.
 */
package com.example.module.courses.data.bean;

public class ArticleInfo {
    private String ArticleTitle;
    private String ArticleId;
    private String ArticleContent;
    /**
     * Kept as a string, so the adapter shows it unchanged.
     */
    private String ClickCount;
    /**
     * InfoItemAdapter parses this text with a year-month-day hours:minutes:seconds pattern, and
     * text in any other shape leaves the date unshown.
     */
    private String ArticleCreateDate;
    private String ArticleImg;

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    /**
     * The adapter passes this value to WebActivity as its URL extra.
     */
    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String articleContent) {
        ArticleContent = articleContent;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String articleCreateDate) {
        ArticleCreateDate = articleCreateDate;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        ArticleImg = articleImg;
    }
}
