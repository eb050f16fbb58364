/*
 * Holds one course's id, name, teacher, image and click count, all as strings, with getters only.
 * Callers that need the click count as a number must parse it.
 */
package com.example.module.home.data.bean;

/**
 * 最新课程
 */
public class CourseInfoBean {

    private String CourseId;
    private String CourseName;
    private String TeacherName;
    private String ClickCount;
    private String CourseImg;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public String getCourseImg() {
        return CourseImg;
    }
}
