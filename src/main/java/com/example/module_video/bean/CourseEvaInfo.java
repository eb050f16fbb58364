/*
 * Holds one set of course comments: TotalCount, an int reported separately, and List, the ListBean
 * entries. Nothing here ties TotalCount to List.size(), so paging code has to read both; List
 * stays null until setList is called.
 */
package com.example.module_video.bean;

import java.util.List;

public class CourseEvaInfo {


    /**
     * TotalCount : 10
     * List : [ListBean]
     */
    private int TotalCount;
    /**
     * The field and the setter parameter are named List, like the java.util.List type; Java keeps
     * type and variable names apart, so inside setList this.List names the field and List names
     * the argument.
     */
    private List<ListBean> List;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * ListBean is a static nested class, so entries can be created without a CourseEvaInfo
     * instance. Its ids are ints and Score is a double, e.g. the sample's Score 10 is held as
     * 10.0.
     */
    public static class ListBean {
        /**
         * CommentId : 16
         * UserId : 274
         * UserName :
         * CourseId : 5
         * Content :
         * Score : 10
         * PostDate :
         * DelFlag : false
         */

        private int CommentId;
        private int UserId;
        private String UserName;
        private int CourseId;
        private String Content;
        private double Score;
        private String PostDate;
        /**
         * DelFlag is false when never set; its getter is isDelFlag, the boolean accessor form.
         */
        private boolean DelFlag;

        public int getCommentId() {
            return CommentId;
        }

        public void setCommentId(int CommentId) {
            this.CommentId = CommentId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getCourseId() {
            return CourseId;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public String getPostDate() {
            return PostDate;
        }

        public void setPostDate(String PostDate) {
            this.PostDate = PostDate;
        }

        public boolean isDelFlag() {
            return DelFlag;
        }

        public void setDelFlag(boolean DelFlag) {
            this.DelFlag = DelFlag;
        }
    }
}
