/*
 * Serializable description of an exam, carried inside ExamResultBean. It holds identity, type and
 * course, timestamps and creator, time and try limits, start and end times, score thresholds,
 * grading text, portal ids and a set of boolean flags. TotalScore, PassingScore and CreditHour are
 * ints here, while ExamListInfo keeps scores as text, so values moved between the two need
 * conversion. Every accessor stores or returns the value unchanged.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

public class Exam implements Serializable {

    /**
     * Id is the exam's own key. ExamTypeId and TypeId are separate fields with their own setters,
     * and nothing here keeps them in agreement.
     */
    private int Id;
    private String Name;
    private int ExamTypeId;
    /**
     * Created and modified dates are held as text exactly as received; this class does no parsing
     * or time zone handling.
     */
    private String CreatedDate;
    private String ModifiedDate;
    private String Creator;
    private String Description;
    /**
     * The time and try limits are text, while CreditHour and the score fields are ints. An unset
     * String reads as null, and an unset int reads as 0.
     */
    private String TimeLimit;
    private String TriesLimit;
    private String StartTime;
    private String EndTime;
    /**
     * Booleans default to false, so a flag missing from the source reads the same as an explicit
     * false.
     */
    private boolean ShowFlag;
    private boolean PublishFlag;
    private boolean PrivateFlag;
    private int CreditHour;
    private boolean RandomFlag;
    private boolean ViewFlag;
    private int CourseId;
    /**
     * TotalScore and PassingScore are separate ints; nothing here checks that PassingScore does
     * not exceed TotalScore.
     */
    private int TotalScore;
    private int PassingScore;
    private int TypeId;
    private String TypeName;
    private String CourseName;
    private String Attachment;
    private boolean CheckFlag;
    /**
     * Ints boxed as Integer. The field is null when never set. The getter returns the stored list
     * itself, so changes made through it show up in this object.
     */
    private List<Integer> PortalId;
    private String ExamTypeName;
    /**
     * GradeId is text, while the other ids are ints.
     */
    private String GradeId;
    private String GradeMessage;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getExamTypeId() {
        return ExamTypeId;
    }

    public void setExamTypeId(int examTypeId) {
        ExamTypeId = examTypeId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getTriesLimit() {
        return TriesLimit;
    }

    public void setTriesLimit(String triesLimit) {
        TriesLimit = triesLimit;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean isShowFlag() {
        return ShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        ShowFlag = showFlag;
    }

    public boolean isPublishFlag() {
        return PublishFlag;
    }

    public void setPublishFlag(boolean publishFlag) {
        PublishFlag = publishFlag;
    }

    public boolean isPrivateFlag() {
        return PrivateFlag;
    }

    public void setPrivateFlag(boolean privateFlag) {
        PrivateFlag = privateFlag;
    }

    public int getCreditHour() {
        return CreditHour;
    }

    public void setCreditHour(int creditHour) {
        CreditHour = creditHour;
    }

    public boolean isRandomFlag() {
        return RandomFlag;
    }

    public void setRandomFlag(boolean randomFlag) {
        RandomFlag = randomFlag;
    }

    public boolean isViewFlag() {
        return ViewFlag;
    }

    public void setViewFlag(boolean viewFlag) {
        ViewFlag = viewFlag;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public int getPassingScore() {
        return PassingScore;
    }

    public void setPassingScore(int passingScore) {
        PassingScore = passingScore;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public boolean isCheckFlag() {
        return CheckFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        CheckFlag = checkFlag;
    }

    public List<Integer> getPortalId() {
        return PortalId;
    }

    public void setPortalId(List<Integer> portalId) {
        PortalId = portalId;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        ExamTypeName = examTypeName;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeMessage() {
        return GradeMessage;
    }

    public void setGradeMessage(String gradeMessage) {
        GradeMessage = gradeMessage;
    }
}
