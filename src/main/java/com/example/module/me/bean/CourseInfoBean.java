/*
 * Read-only course entry from the user's course list; every value is kept as server text, duration
 * and credit included. It implements Serializable, so an instance can travel in an Intent extra or
 * a Bundle.
 */
package com.example.module.me.bean;

import java.io.Serializable;

/**
 * 我的课程（mobile/GetUserCourseInfoList 的 List 项）
 */
public class CourseInfoBean implements Serializable {
    private String CourseId;
    private String CourseName;
    private String CourseImg;
    private String TeacherName;
    private String Duration;
    private String CreateDate;
    /**
     * 学分，文本形式，如 "1.5"
     */
    private String Credit;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getDuration() {
        return Duration;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCredit() {
        return Credit;
    }
}
