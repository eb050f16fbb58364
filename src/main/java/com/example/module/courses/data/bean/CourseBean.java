/*
 * Holds one course record for serialization and local storage, with progress, download, credit,
 * score and purchase data. Several facts exist in two fields with different names: Course_Name and
 * CourseName, Course_Number and CourseNumber, and Course_Type and CourseType. Some getters pick
 * whichever of the pair is set, and the two number getters check their pair in opposite order.
 * Most fields are private strings with plain accessors, while isChoosed is also public.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps objects written earlier readable after fields are added, as
     * long as this value stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 本地SQLite数据表主键
     */
    private Long _id;
    /**
     * 课程名称
     */
    private String Course_Name = "";
    /**
     * 课程学分
     */
    private String CourseCredit = "";
    /**
     * 当前进度
     */
    private String currentProgress = "";
    /**
     * 课程类型
     */
    private int Course_Type;
    /**
     * 课程类型
     */
    private String CourseType;
    /**
     * 课程名称
     */
    private String CourseName;
    /**
     * 教师姓名
     */
    private String Teachername = "";
    /**
     * 课程简介
     */
    private String DESCRIPTION;
    /**
     * 点击数
     */
    private String ClickCount;
    /**
     * 课程图片
     */
    private String Course_img;
    /**
     * 课程时长
     */
    private String Duration = "";
    /**
     * 该课程总学分
     */
    private String CourseTotal_credit;
    /**
     * 课程学时
     */
    private String Credit_hour;
    /**
     * Android端高质量视频文件下载地址
     */
    private String DOWNLOAD_URL;
    /**
     * Android端低质量视频文件下载地址
     */
    private String DOWNLOAD_URL_LOW;
    /**
     * 在线阅读地址
     */
    private String ONLINE_URL;
    /**
     * 相关课程集合
     */
    private String RelateCourse;
    /**
     * 最后进入学习的节点id
     */
    private String LastNodeID;
    /**
     * 是否已经购买
     */
    private int IsBuy;
    /**
     * 上次观看拖动进度条最后的位置
     */
    private String LastLocation;

    /**
     * 课程开始时间
     */
    private String BeginTime;
    /**
     * 课程结束时间
     */
    private String EndTime;

    /**
     * 课程编码
     */
    private String Course_Number;
    /**
     * 排序索引
     */
    private int index;
    /**
     * 课程编码
     */
    private String CourseNumber;
    /**
     * 课程查找标识符
     */
    private String selectIdentifier;
    /**
     * 所属频道ID
     */
    private String ChannelID;
    /**
     * 课程总长
     */
    private long totalSize;
    /**
     * 当前读取长度
     */
    private long currentSize;
    /**
     * 课程本地保存地址
     */
    private String localFilePath;
    /**
     * 课程图像本地保存地址
     */
    private String ImageLocalPath;

    /**
     * 节点集合
     */
    private List<Node> nodeList;

    /**
     * 课程平均评分
     */
    private String AvgScore;

    /**
     * 课程评分
     */
    private String Score;

    /**
     * 该门课程是否已经有下载
     */
    private String haveDown;

    private String MyRate;
    /**
     * 已获课程学分
     */
    private String Gained_CourseCredit;
    /**
     * 已获考试学分
     */
    private String Gained_ExamCredit;
    private String ExamId;
    private String PassState;
    /**
     * 扩展名
     */
    private String extensionName;
    /**
     * 课程价格
     */
    private String CoursePrice;

    /**
     * 添加是否为必修课字段
     */
    private String isbx;
    /**
     * 判断该课程是否被选中
     */
    public boolean isChoosed;
    /**
     * 所属频道名称
     */
    private String channelname;


    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getCourseTotal_credit() {
        return CourseTotal_credit;
    }

    public void setCourseTotal_credit(String courseTotal_credit) {
        CourseTotal_credit = courseTotal_credit;
    }

    public String getMyRate() {
        return MyRate;
    }

    public void setMyRate(String myRate) {
        MyRate = myRate;
    }

    /**
     * Leaves the fields with "" initialisers empty, the other strings and the Long id null, and
     * the numbers 0.
     */
    public CourseBean() {

    }

    /**
     * Sets CourseType, not the int Course_Type, and sets Course_Name. Because CourseName stays
     * null, getCourse_Name returns course_Name.
     */
    public CourseBean(String courseType, String online_URL, String course_Name) {
        CourseType = courseType;
        ONLINE_URL = online_URL;
        Course_Name = course_Name;
    }

    public String getGained_CourseCredit() {
        return Gained_CourseCredit;
    }

    public void setGained_CourseCredit(String gained_CourseCredit) {
        Gained_CourseCredit = gained_CourseCredit;
    }

    public String getGained_ExamCredit() {
        return Gained_ExamCredit;
    }

    public void setGained_ExamCredit(String gained_ExamCredit) {
        Gained_ExamCredit = gained_ExamCredit;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getPassState() {
        return PassState;
    }

    public void setPassState(String passState) {
        PassState = passState;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    public String getIsbx() {
        return isbx;
    }

    public void setIsbx(String isbx) {
        this.isbx = isbx;
    }

    /**
     * The public field and this getter and setter read and write the same value.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    /**
     * Returns the stored list itself, which stays null until setNodeList is called.
     */
    public List<Node> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<Node> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * This int and the string CourseType are independent, and setting one leaves the other
     * unchanged.
     */
    public int getCourse_Type() {
        return Course_Type;
    }

    public void setCourse_Type(int course_Type) {
        Course_Type = course_Type;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getHaveDown() {
        return haveDown;
    }

    public void setHaveDown(String haveDown) {
        this.haveDown = haveDown;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSelectIdentifier() {
        return selectIdentifier;
    }

    public void setSelectIdentifier(String selectIdentifier) {
        this.selectIdentifier = selectIdentifier;
    }

    /**
     * Prefers Course_Number and falls back to CourseNumber. Example: with Course_Number "A" and
     * CourseNumber "B" this returns "A", and with Course_Number null it returns "B".
     */
    public String getCourseNumber() {
        if (Course_Number != null) {
            return Course_Number;
        } else {
            return CourseNumber;
        }
    }

    /**
     * Writes only CourseNumber. If Course_Number is already set, getCourseNumber keeps returning
     * Course_Number after this call.
     */
    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    /**
     * Prefers CourseName and falls back to Course_Name. With neither setter called, the result is
     * "" from Course_Name's initialiser, not null.
     */
    public String getCourse_Name() {
        if (CourseName != null) {
            return CourseName;
        } else {
            return Course_Name;
        }
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * totalSize and currentSize both start at 0. These accessors do not check one against the
     * other.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getImageLocalPath() {
        return ImageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        ImageLocalPath = imageLocalPath;
    }

    public String getCredit_hour() {
        return Credit_hour;
    }

    public void setCredit_hour(String credit_hour) {
        this.Credit_hour = credit_hour;
    }

    public String getCourse_CreateDate() {
        return Course_CreateDate;
    }

    public void setCourse_CreateDate(String course_CreateDate) {
        Course_CreateDate = course_CreateDate;
    }

    /**
     * Declared after its accessors. In Java the position of a field declaration has no effect on
     * its use.
     */
    private String Course_CreateDate;

    /**
     * Returns the raw CourseName, which may be null, unlike getCourse_Name, which falls back to
     * Course_Name.
     */
    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Checks the pair in the opposite order from getCourseNumber. With Course_Number "A" and
     * CourseNumber "B", this returns "B" while getCourseNumber returns "A".
     */
    public String getCourse_Number() {
        if (CourseNumber != null) {
            return CourseNumber;
        } else {
            return Course_Number;
        }

    }

    /**
     * Writes Course_Number, which getCourseNumber prefers and getCourse_Number uses only when
     * CourseNumber is null.
     */
    public void setCourse_Number(String course_Number) {
        Course_Number = course_Number;
    }

    /**
     * getCourse_Name returns this value only while CourseName is null.
     */
    public void setCourse_Name(String course_Name) {
        Course_Name = course_Name;
    }

    public String getCourseCredit() {
        return CourseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        CourseCredit = courseCredit;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Starts as "" and is not converted to a number here.
     */
    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeID() {
        return LastNodeID;
    }

    public void setLastNodeID(String lastNodeID) {
        LastNodeID = lastNodeID;
    }

    public String getTeachername() {
        return Teachername;
    }

    public void setTeachername(String teachername) {
        Teachername = teachername;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        DESCRIPTION = dESCRIPTION;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL(String dOWNLOAD_URL) {
        DOWNLOAD_URL = dOWNLOAD_URL;
    }

    public String getDOWNLOAD_URL_LOW() {
        return DOWNLOAD_URL_LOW;
    }

    public void setDOWNLOAD_URL_LOW(String dOWNLOAD_URL_LOW) {
        DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
    }

    public String getONLINE_URL() {
        return ONLINE_URL;
    }

    public void setONLINE_URL(String oNLINE_URL) {
        ONLINE_URL = oNLINE_URL;
    }

    public String getRelateCourse() {
        return RelateCourse;
    }

    public void setRelateCourse(String relateCourse) {
        RelateCourse = relateCourse;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getCourse_img() {
        return Course_img;
    }

    public void setCourse_img(String course_img) {
        Course_img = course_img;
    }

    /**
     * An int that defaults to 0 until set. This class gives no meaning to its values.
     */
    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public String getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        CoursePrice = coursePrice;
    }
}
