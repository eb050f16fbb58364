/*
 * Holds one course record as string properties, plus a list of NodeBean nodes and a boolean
 * selection mark, with a getter and setter for each and a toString that prints them. No method
 * derives or checks anything: each setter stores its argument as given and each getter returns the
 * stored reference. Nulls and unparsed text therefore pass straight through. The class is
 * Serializable, so a whole record, including its node list, can be written out and read back
 * together.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 *
 */
public class CourseInfo implements Serializable {
    /**
     * Fields without an access modifier are package-private, so other classes in this package can
     * read or write them directly and skip the setters. Field names are capitalized while the
     * accessors use bean-style names, so a tool that maps by field name sees CourseId and one that
     * maps through getters sees courseId. No serialVersionUID is declared, so Java derives one
     * from the class shape. Adding or removing a field therefore changes it, and earlier
     * serialized copies no longer deserialize.
     */
    String Index;
    String CourseId;
    String CourseName;
    String CourseType;
    /**
     * Credit, like the counts and scores below, is kept as text. Any arithmetic needs parsing by
     * the caller, and a null or non-numeric value will fail there, not here.
     */
    String Credit;
    String CreateDate;
    String EndTime;
    String BrowseScore;
    String LastLocation;
    String LastNodeId;
    String TeacherName;
    String Description;
    String Duration;
    String DownloadUrl;
    String DownloadUrlLow;
    String OnlineUrl;
    String ExamString;
    String ChannelId;
    String CourseImg;
    String RequiredFlag;//必选课标志0: 必修 1：选修
    String ExamId;
    String CommentCredit;//课程评分
    String SelectFlag;// 选课标志0: 已选课程 1:推荐课程
    String UserCount;//报名人数
    String ChannelName;
    String CourseSize;
    String AvgScore;//平均分
    String ActiveDate;//课程开班日期
    /**
     * extensionName and Remainder are private, unlike the fields above, so outside code can reach
     * them only through their accessors.
     */
    private String extensionName;
    private String Remainder;//课程剩余上课天数

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    /**
     * The is-prefix makes bean tools expose this as the boolean property choosed. It reads a field
     * declared further down, which Java allows inside method bodies.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * As a primitive it starts false on every new instance and cannot be null, unlike every other
     * property here.
     */
    private boolean choosed;//是否选中

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        RequiredFlag = requiredFlag;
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

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    /**
     * Serializing a CourseInfo succeeds only if the list object assigned here is itself
     * serializable; its NodeBean elements are. The getter returns the stored list itself, so
     * changes made through it show up in this record.
     */
    private List<NodeBean> NodeList;//节点bean

    public List<NodeBean> getNodeList() {
        return NodeList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are seen here. A null list is accepted.
     */
    public void setNodeList(List<NodeBean> nodeList) {
        NodeList = nodeList;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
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

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(String browseScore) {
        BrowseScore = browseScore;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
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

    public String getExamString() {
        return ExamString;
    }

    public void setExamString(String examString) {
        ExamString = examString;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so an unset CourseId appears
        // as CourseId='null'. NodeList is rendered by the list's own toString, which calls
        // NodeBean.toString on each element. ActiveDate is not included in the output.
        return "CourseInfo{" +
                "Index='" + Index + '\'' +
                ", CourseId='" + CourseId + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", CourseType='" + CourseType + '\'' +
                ", Credit='" + Credit + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BrowseScore='" + BrowseScore + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeId='" + LastNodeId + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Description='" + Description + '\'' +
                ", Duration='" + Duration + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", DownloadUrlLow='" + DownloadUrlLow + '\'' +
                ", OnlineUrl='" + OnlineUrl + '\'' +
                ", ExamString='" + ExamString + '\'' +
                ", ChannelId='" + ChannelId + '\'' +
                ", CourseImg='" + CourseImg + '\'' +
                ", RequiredFlag='" + RequiredFlag + '\'' +
                ", ExamId='" + ExamId + '\'' +
                ", CommentCredit='" + CommentCredit + '\'' +
                ", SelectFlag='" + SelectFlag + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", ChannelName='" + ChannelName + '\'' +
                ", CourseSize='" + CourseSize + '\'' +
                ", AvgScore='" + AvgScore + '\'' +
                ", extensionName='" + extensionName + '\'' +
                ", Remainder='" + Remainder + '\'' +
                ", NodeList=" + NodeList +
                ", choosed=" + choosed +
                '}';
    }
}
