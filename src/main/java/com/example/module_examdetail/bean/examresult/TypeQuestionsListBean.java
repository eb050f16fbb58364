/*
 * Pairs a question type label with a list of TypeQuestions. The two-argument constructor sets
 * both; the empty constructor leaves both null.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

public class TypeQuestionsListBean implements Serializable {
    private String questionType;
    private List<TypeQuestions> typeQuestionsList;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<TypeQuestions> getTypeQuestionsList() {
        return typeQuestionsList;
    }

    public void setTypeQuestionsList(List<TypeQuestions> typeQuestionsList) {
        this.typeQuestionsList = typeQuestionsList;
    }

    public TypeQuestionsListBean(String questionType, List<TypeQuestions> typeQuestionsList) {
        this.questionType = questionType;
        // Stores the caller's list reference, so later changes to that list are visible here.
        this.typeQuestionsList = typeQuestionsList;
    }

    public TypeQuestionsListBean() {
    }
}
