/*
 * Records one user answer as a serializable bean; the constructors fix id, type and name, and only
 * the chosen flags and the typed text can be changed afterwards.
 */
package com.example.module_examdetail.bean;

import java.io.Serializable;

/**
 * The user's answer to one question: the chosen option flags in QuestionSelect (judge, single and
 * multiple choice), the typed text in QuestionContent (opinion and fill-in).
 */
public class SaveQuestionInfo implements Serializable {
    String QuestionId;
    String QuestionType;
    String QuestionName;
    String QuestionSelect;
    String QuestionContent;

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect) {
        // Delegates with an empty content string, so an answer built this way never holds a null
        // QuestionContent.
        this(questionId, questionType, questionName, questionSelect, "");
    }

    public SaveQuestionInfo(String questionId, String questionType, String questionName, String questionSelect, String questionContent) {
        QuestionId = questionId;
        QuestionType = questionType;
        QuestionName = questionName;
        QuestionSelect = questionSelect;
        QuestionContent = questionContent;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public String getQuestionSelect() {
        return QuestionSelect;
    }

    /**
     * Select and content are the only fields that can change after construction, so an existing
     * answer can be updated in place instead of being rebuilt.
     */
    public void setQuestionSelect(String questionSelect) {
        QuestionSelect = questionSelect;
    }

    public String getQuestionContent() {
        return QuestionContent;
    }

    public void setQuestionContent(String questionContent) {
        QuestionContent = questionContent;
    }
}
