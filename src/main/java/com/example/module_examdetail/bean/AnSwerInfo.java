/*
 * Holds one exam question as a serializable bean: its id, text, type code, the TrueQuestion string
 * and its answer options, each field read and written through a plain getter and setter.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an exam as the exam screen shows it, converted from a ThemeInfo.
 */
public class AnSwerInfo implements Serializable {
    /**
     * Fields are package-private, so other classes in this bean package can reach them without the
     * accessors.
     */
    String QuestionId;
    String QuestionName;
    // "0" judge, "1" single, "2" multiple, "3" opinion, "4" fill-in
    String QuestionType;
    String TrueQuestion;
    /**
     * Stays null until setAnswerItemList is called; the getter returns the stored list itself, so
     * changes made through it show in this object.
     */
    List<AnswerItem> AnswerItemList;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public String getTrueQuestion() {
        return TrueQuestion;
    }

    public void setTrueQuestion(String trueQuestion) {
        TrueQuestion = trueQuestion;
    }

    public List<AnswerItem> getAnswerItemList() {
        return AnswerItemList;
    }

    public void setAnswerItemList(List<AnswerItem> answerItemList) {
        AnswerItemList = answerItemList;
    }
}
