/*
 * Serializable pairing of one question with one user's result: the user's answer and score, a
 * teacher comment, an online scoring flag and four answer counts. The counts and the score are
 * text, so totals need parsing. The correct answer lives in the nested Question, not here.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

public class TypeQuestions implements Serializable {

    /**
     * Null until set, so callers reading the correct answer through it must check for null first.
     */
    private Question Question;
    /**
     * Four counts held as separate text fields; nothing here ties them to the question's option
     * list or checks its size.
     */
    private String Ans1stCount;
    private String Ans2ndCount;
    private String Ans3rdCount;
    private String Ans4thCount;
    private String TeacherComment;
    private String UserAnswer;
    private String UserScore;
    private boolean OnlineScoringFlag;

    public Question getQuestion() {
        return Question;
    }

    public void setQuestion(Question question) {
        Question = question;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public boolean isOnlineScoringFlag() {
        return OnlineScoringFlag;
    }

    public void setOnlineScoringFlag(boolean onlineScoringFlag) {
        OnlineScoringFlag = onlineScoringFlag;
    }

    public String getTeacherComment() {
        return TeacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        TeacherComment = teacherComment;
    }

    public String getUserScore() {
        return UserScore;
    }

    public void setUserScore(String userScore) {
        UserScore = userScore;
    }

    public String getAns1stCount() {
        return Ans1stCount;
    }

    public void setAns1stCount(String ans1stCount) {
        Ans1stCount = ans1stCount;
    }

    public String getAns2ndCount() {
        return Ans2ndCount;
    }

    public void setAns2ndCount(String ans2ndCount) {
        Ans2ndCount = ans2ndCount;
    }

    public String getAns3rdCount() {
        return Ans3rdCount;
    }

    public void setAns3rdCount(String ans3rdCount) {
        Ans3rdCount = ans3rdCount;
    }

    public String getAns4thCount() {
        return Ans4thCount;
    }

    public void setAns4thCount(String ans4thCount) {
        Ans4thCount = ans4thCount;
    }
}
