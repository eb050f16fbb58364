/*
 * Serializable result of one exam attempt. It holds the Exam, two right-answer counts, the attempt
 * number, an integer score, a pass flag and a user detail object. It also holds five lists of
 * answered questions grouped by type index 0 to 4. Each list holds TypeQuestions, which pair a
 * question with the user's answer and score. Callers pick a list by its fixed index; nothing here
 * maps indexes to type names.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

public class ExamResultBean implements Serializable {

    /**
     * The field has the same name as its type. Java resolves the name by context: as the field in
     * expressions and as the type in declarations.
     */
    private Exam Exam;
    /**
     * Two right-answer counts are kept side by side, and neither is derived from the question
     * lists.
     */
    private int ExamRightCount;
    private int LattemptNumber;
    /**
     * An int here, while ExamResultInfo keeps its score as a double, so this field cannot hold a
     * fractional score.
     */
    private int Score;
    private boolean PassFlag;
    private int RightCount;
    private UserExamDetail UserExamDetail;
    /**
     * Any of the five lists is null when never set, so check before iterating.
     */
    private List<TypeQuestions> Type0Questions;
    private List<TypeQuestions> Type1Questions;
    private List<TypeQuestions> Type2Questions;
    private List<TypeQuestions> Type3Questions;
    private List<TypeQuestions> Type4Questions;
    /**
     * The lower-case examid is separate from Exam's Id, and nothing keeps the two equal.
     */
    private int examid;

    public int getRightCount() {
        return RightCount;
    }

    public void setRightCount(int rightCount) {
        RightCount = rightCount;
    }

    public int getExamRightCount() {
        return ExamRightCount;
    }

    public void setExamRightCount(int examRightCount) {
        ExamRightCount = examRightCount;
    }

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }

    public int getLattemptNumber() {
        return LattemptNumber;
    }

    public void setLattemptNumber(int lattemptNumber) {
        LattemptNumber = lattemptNumber;
    }

    public Exam getExam() {
        return Exam;
    }

    public void setExam(Exam exam) {
        Exam = exam;
    }

    public UserExamDetail getUserExamDetail() {
        return UserExamDetail;
    }

    public void setUserExamDetail(UserExamDetail userExamDetail) {
        UserExamDetail = userExamDetail;
    }

    public List<TypeQuestions> getType0Questions() {
        return Type0Questions;
    }

    public void setType0Questions(List<TypeQuestions> type0Questions) {
        Type0Questions = type0Questions;
    }

    public List<TypeQuestions> getType1Questions() {
        return Type1Questions;
    }

    public void setType1Questions(List<TypeQuestions> type1Questions) {
        Type1Questions = type1Questions;
    }

    public List<TypeQuestions> getType2Questions() {
        return Type2Questions;
    }

    public void setType2Questions(List<TypeQuestions> type2Questions) {
        Type2Questions = type2Questions;
    }

    public List<TypeQuestions> getType3Questions() {
        return Type3Questions;
    }

    public void setType3Questions(List<TypeQuestions> type3Questions) {
        Type3Questions = type3Questions;
    }

    public List<TypeQuestions> getType4Questions() {
        return Type4Questions;
    }

    public void setType4Questions(List<TypeQuestions> type4Questions) {
        Type4Questions = type4Questions;
    }
}
