/*
 * Holds one course comment: its int CommentId, the commenting user's id and name, the course id,
 * the text, a float Score and the post date as a string. Ids other than CommentId are strings
 * here, unlike the int ids in CourseEvaInfo.ListBean, so moving values between the two types needs
 * parsing.
 */
package com.example.module_video.bean;

public class CourseCommentBean {
    /**
     * "CommentId": 评论ID
     "UserId": 用户ID
     "UserName": 用户名称
     "CourseId": 课程ID
     "Content": 评论内容
     "Score": 评价分数
     "PostDate": 评论日期
     */

    private int CommentId;
    private String UserId;
    private String UserName;
    private String CourseId;
    private String Content;
    /**
     * Score is a float; when printed by toString a value of 5 shows as 5.0, since string
     * concatenation goes through Float.toString.
     */
    private float Score;
    private String PostDate;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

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
     * Output is labelled CommentBean and leaves UserName out, so logs of this type show the user
     * only by UserId.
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
