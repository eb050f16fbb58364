/*
 * Serializable option of a question: its id, the owning question's id, its text, a sort key, a
 * flag and two booleans. Sort is a String, so ordering options by it compares text, and "10" sorts
 * before "2" unless parsed. QuestionId links back to Question's Id by value only.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;

public class QuestionsItems implements Serializable {

    private int Id;
    private int QuestionId;
    private String Name;
    private String Sort;
    private String ItemFlag;
    /**
     * Both booleans read as false when unset.
     */
    private boolean DispalyFlag;
    private boolean TextFlag;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getItemFlag() {
        return ItemFlag;
    }

    public void setItemFlag(String itemFlag) {
        ItemFlag = itemFlag;
    }

    public boolean isDispalyFlag() {
        return DispalyFlag;
    }

    public void setDispalyFlag(boolean dispalyFlag) {
        DispalyFlag = dispalyFlag;
    }

    public boolean isTextFlag() {
        return TextFlag;
    }

    public void setTextFlag(boolean textFlag) {
        TextFlag = textFlag;
    }
}
