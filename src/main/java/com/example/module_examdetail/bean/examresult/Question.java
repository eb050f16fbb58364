/*
 * Serializable question record: id, text, type, correct answer, dates, creator, difficulty, time
 * limit, score, description, keywords, group id and its option list. Apart from Id, every scalar
 * is a String, including Score, TimeLimit and Difficulty, so arithmetic on them needs parsing
 * first. Accessors store and return values unchanged.
 */
package com.example.module_examdetail.bean.examresult;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private int Id;
    private String Name;
    /**
     * The type is text, so matching it against other type labels compares strings, and "1" does
     * not equal "01".
     */
    private String Type;
    /**
     * The correct answer, to be set against TypeQuestions' UserAnswer; this class does no
     * comparison itself.
     */
    private String Answer;
    private String CreatedDate;
    private String ModifiedDate;
    private String Creator;
    private String Difficulty;
    private String TimeLimit;
    private String Score;
    private String Description;
    private String Keywords;
    private String QuestionGroupId;
    /**
     * The field shares its type's name. The getter returns the stored list itself, which may be
     * null.
     */
    private List<QuestionsItems> QuestionsItems;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getDifficulty() {
        return Difficulty;
    }

    public void setDifficulty(String difficulty) {
        Difficulty = difficulty;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getQuestionGroupId() {
        return QuestionGroupId;
    }

    public void setQuestionGroupId(String questionGroupId) {
        QuestionGroupId = questionGroupId;
    }

    public List<QuestionsItems> getQuestionsItems() {
        return QuestionsItems;
    }

    public void setQuestionsItems(List<QuestionsItems> questionsItems) {
        QuestionsItems = questionsItems;
    }
}
