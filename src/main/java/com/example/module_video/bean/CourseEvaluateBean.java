/*
 * Carries the same comment fields as CourseCommentBean (int CommentId, string user and course ids,
 * user name, content, float Score, post date) but is a separate type, so one cannot be passed
 * where the other is expected and values must be copied field by field.
 */
package com.example.module_video.bean;

public class CourseEvaluateBean {

    /**
     *
     * CommentId: 评论ID
     UserId: 用户ID
     UserName: 用户名称
     CourseId: 课程ID
     Content: 评论内容
     Score: 评价分数
     PostDate: 评论日期
     */

    private int CommentId;
    private String UserId;
    private String UserName;

    /**
     * Member order does not matter in Java, so these accessors placed among the field declarations
     * behave the same as if they followed them.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
    private String CourseId;
    private String Content;
    private float Score;
    private String PostDate;

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public String getPostDate() {
        return PostDate;
    }

    public void setPostDate(String postDate) {
        PostDate = postDate;
    }

    /**
     * Labels its output CommentBean and omits UserName, so a printed instance reads like a
     * CourseCommentBean; Score prints through Float.toString, e.g. 4 as 4.0.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "CommentId=" + CommentId +
                ", UserId=" + UserId +
                ", CourseId=" + CourseId +
                ", Content='" + Content + '\'' +
                ", Score=" + Score +
                ", PostDate='" + PostDate + '\'' +
                '}';
    }
}
