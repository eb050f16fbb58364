/*
 * Holds one article record as plain fields with getters and setters, plus a toString for logging.
 * Field names follow the keys of the sample record in the doc comment. The Type field sits apart
 * from the sample keys and is not included in toString. Content keeps its HTML markup, and dates
 * stay in the record's text form.
 */
package com.example.module.home.data.bean;

public class ArticleInfoBean {
    /**
     * Separate from the sample keys and left out of toString.
     */
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * ArticleId : 82
     * ArticleTitle : 幼儿园妈妈还开两个早教班，儿子学不了几年，不去就随她们去了吧
     * ArticleContent : <p>张女士和陈女士分属两个国家，两人交流起来颇为困难，为了和孩子更好的沟通，张女士特意给一对双胞胎女儿报了一个语言培训班一对父母的初衷是希望通过早教让两个女儿在学到知识的同时，也学到礼仪教育，希望她们能够像小公主一般，又文静又有礼貌。</p>
     * <p>这样的要求在中国传统的国家没有什么特别之处，但在西方国家，很多家长是反对过早教育的，他们认为这会拖后孩子的兴趣发展，更甚者可能导致性格以及脑部问题。</p>
     * <p><img src="/upload/image/20180514/1526318642762094.jpg" title="1526318642762094.jpg" alt="zao.jpg"/></p>
     * <p>正如故事中的两个孩子，本身是一个幼儿园老师，作为幼儿园老师，她负责培养教导孩子们，同时也是两个孩子的妈妈，却在语言和教学方面未及三岁的儿子顾念周到，真是一个十足的“卖力士”。</p>
     * <p><br/></p>
     * ArticleChannel : 23
     * ArticleCreateDate : /Date(1527818039000)/
     * ArticleImg :
     * ArticleAuthor :
     * Description : 张女士和陈女士分属两个国家，两人交流起来颇为困难，为了和孩子更好的沟通，张女士特意给一对双胞胎女儿报了一个语言培训班一对父母的初衷是希望通过早教让两个女儿在学到知识的同时，也学到礼仪教育，
     * Tag : 海淘,全球购,育儿,早教
     * Rcount : 0
     * ClickCount : 0
     */

    private int ArticleId;
    /**
     * Plain title text.
     */
    private String ArticleTitle;
    /**
     * Carries HTML markup, such as paragraph and image tags, as shown in the sample.
     */
    private String ArticleContent;
    private int ArticleChannel;
    /**
     * Kept in the "/Date(n)/" text form; no parsing happens here.
     */
    private String ArticleCreateDate;
    /**
     * The sample leaves this empty, so readers should expect empty strings.
     */
    private String ArticleImg;
    private String ArticleAuthor;
    private String Description;
    /**
     * The sample lists several tags joined by commas in one string.
     */
    private String Tag;
    /**
     * Both counters are strings even though the sample shows numbers.
     */
    private String Rcount;
    private String ClickCount;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, giving output like
        // ArticleInfoBean{ArticleId=82, ArticleTitle='…', ...}.
        return "ArticleInfoBean{" +
                "ArticleId=" + ArticleId +
                ", ArticleTitle='" + ArticleTitle + '\'' +
                ", ArticleContent='" + ArticleContent + '\'' +
                ", ArticleChannel=" + ArticleChannel +
                ", ArticleCreateDate='" + ArticleCreateDate + '\'' +
                ", ArticleImg='" + ArticleImg + '\'' +
                ", ArticleAuthor='" + ArticleAuthor + '\'' +
                ", Description='" + Description + '\'' +
                ", Tag='" + Tag + '\'' +
                ", Rcount='" + Rcount + '\'' +
                ", ClickCount='" + ClickCount + '\'' +
                '}';
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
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

    public void setArticleAuthor(String ArticleAuthor) {
        this.ArticleAuthor = ArticleAuthor;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String ArticleImg) {
        this.ArticleImg = ArticleImg;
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

    public void setArticleContent(String ArticleContent) {
        this.ArticleContent = ArticleContent;
    }

    public int getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(int ArticleChannel) {
        this.ArticleChannel = ArticleChannel;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }
}
