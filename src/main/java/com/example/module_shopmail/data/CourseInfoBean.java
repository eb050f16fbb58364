/*
 * Holds one course record as a plain mutable bean: each private field has a getter that returns it
 * unchanged and a setter that replaces it, with no validation, defaults or derived values. A
 * course's chapters hang off it as a list of NodeBean objects, so a full course view reads the
 * header fields here and walks that list for per-node data. Most values, including counts, credits
 * and dates, are kept as strings; only Index, LastLocation, UserCount and Price are ints, and
 * callers parse the rest themselves. Unlike NodeBean it does not implement Serializable, so it
 * cannot go through Java serialization on its own.
 */
package com.example.module_shopmail.data;

import java.util.List;

public class CourseInfoBean {
    /**
     * Index is an int, so a record whose key was never set reads 0 rather than null, and code
     * cannot tell "no key" from key 0 using this field alone.
     */
    private int Index; //主键
    private String CourseId; //课程Id
    private String CourseName; //课程名称
    /**
     * RequiredFlag is a String, so checks must compare text, e.g. "20".equals(flag), not numbers;
     * a value other than the listed codes is stored as given.
     */
    private String RequiredFlag; //必修标识 10：选修课 20：必修课
    /**
     * Credit, like Duration, CourseSize, ClickCount and the score fields, is text; summing credits
     * needs parsing, and a null or non-numeric value fails at that parse, not here.
     */
    private String Credit; //学分
    private String CreateDate; //创建时间
    private String FinishDate; //完成时间
    private String ActiveDate; //活动时间
    private String DownloadUrl; //下载超清
    private String DownloadUrlLow; //下载高清
    private String OnlineUrl; //在线播放
    private String Description; //课程简介
    private String Duration; //学习时长
    /**
     * LastLocation is an int that defaults to 0 when never set, which reads the same as a position
     * at the very start.
     */
    private int LastLocation; //最近学习位置
    private String LastNodeId; //最近学习节点Id
    private String TeacherName; //讲师姓名
    private String CourseImg; //课程图片
    private String ExamId; //关联考试id
    private String CommentCredit; //课程评分
    private String SelectFlag; //选择标识
    private String BrowseScore; //浏览学分
    private String AvgScore; //评论平均分
    private String CourseType; //类别 10代表本地课程
    private String CourseSize; //课程大小
    private String ClickCount; //点击次数
    /**
     * UserCount is an int while the similar ClickCount is a String, so the two counters need
     * different handling when shown or compared.
     */
    private int UserCount; //学习人数
    private String ChannelName;//专题名称
    private String Remainder;//剩余兑换数量
    private String ShopStatus;//课程兑换状态
    /**
     * Remainder is text while Price is an int that defaults to 0, so a stock check and a points
     * comparison need a parse on one side only.
     */
    private int Price;//学分兑换积分

    private String JsonDataUrl; //课程JSON描述文件下载地址
    private String EnvironmentUrl; //环境课程地址
    private String Question; //线下答题卡

    /**
     * NodeList stays null until setNodeList is called, so readers must check for null as well as
     * for an empty list.
     */
    private List<NodeBean> NodeList;


    public String getShopStatus() {
        return ShopStatus;
    }

    public void setShopStatus(String shopStatus) {
        ShopStatus = shopStatus;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getJsonDataUrl() {
        return JsonDataUrl;
    }

    public void setJsonDataUrl(String jsonDataUrl) {
        JsonDataUrl = jsonDataUrl;
    }

    public String getEnvironmentUrl() {
        return EnvironmentUrl;
    }

    public void setEnvironmentUrl(String environmentUrl) {
        EnvironmentUrl = environmentUrl;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        RequiredFlag = requiredFlag;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getDownloadUrlLow() {
        return DownloadUrlLow;
    }

    public void setDownloadUrlLow(String downloadUrlLow) {
        DownloadUrlLow = downloadUrlLow;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        OnlineUrl = onlineUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public int getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(int lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeId() {
        return LastNodeId;
    }

    public void setLastNodeId(String lastNodeId) {
        LastNodeId = lastNodeId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getCommentCredit() {
        return CommentCredit;
    }

    public void setCommentCredit(String commentCredit) {
        CommentCredit = commentCredit;
    }

    public String getSelectFlag() {
        return SelectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        SelectFlag = selectFlag;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(String browseScore) {
        BrowseScore = browseScore;
    }

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this bean.
     */
    public List<NodeBean> getNodeList() {
        return NodeList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getNodeList.
     */
    public void setNodeList(List<NodeBean> nodeList) {
        NodeList = nodeList;
    }


}
