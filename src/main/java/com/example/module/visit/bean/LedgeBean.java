/*
 * Serializable data holder for one ledger entry tied to an interview through InterviewId and
 * carrying its own Id. Each getter and setter reads or writes a single field with no validation,
 * so values such as Age, Sex and the record dates are kept exactly as set, the dates and types as
 * plain strings.
 */
package com.example.module.visit.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the fields, so changing a field breaks
 * reading earlier serialized copies.
 */
public class LedgeBean implements Serializable {

    /**
     * Unset numbers read as 0 and unset strings as null, so an Age of 0 cannot be told apart from
     * an age that was never set.
     */
    private int Age;//年龄
    private String Occupation;//职业
    private String Mobile;//电话
    /**
     * Two ints identify the entry: InterviewId links it to an interview, while Id further down is
     * kept separately for the entry itself.
     */
    private int InterviewId;
    private String PersonnelName;
    private String Sex;//性别
    /**
     * RecordDateStart and RecordDateEnd are stored as given; nothing here checks that the start
     * comes before the end.
     */
    private String RecordDateStart;//登记开始时间
    private String RecordDateEnd;//登记结束时间
    private String PersonnelType;//人员类型
    private String InterviewType;//接访类型
    private String InterviewContent;//主要反应问题
    private String RecordPerson;//记录人
    /**
     * ReflectionSituation and ImplementSituation are free text like InterviewContent, with no
     * length or format limit enforced here.
     */
    private String ReflectionSituation;//反应情况
    private String ImplementSituation;//办理情况
    private int Id;

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getInterviewId() {
        return InterviewId;
    }

    public void setInterviewId(int interviewId) {
        InterviewId = interviewId;
    }

    public String getPersonnelName() {
        return PersonnelName;
    }

    public void setPersonnelName(String personnelName) {
        PersonnelName = personnelName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getRecordDateStart() {
        return RecordDateStart;
    }

    public void setRecordDateStart(String recordDateStart) {
        RecordDateStart = recordDateStart;
    }

    public String getRecordDateEnd() {
        return RecordDateEnd;
    }

    public void setRecordDateEnd(String recordDateEnd) {
        RecordDateEnd = recordDateEnd;
    }

    public String getPersonnelType() {
        return PersonnelType;
    }

    public void setPersonnelType(String personnelType) {
        PersonnelType = personnelType;
    }

    public String getInterviewType() {
        return InterviewType;
    }

    public void setInterviewType(String interviewType) {
        InterviewType = interviewType;
    }

    public String getInterviewContent() {
        return InterviewContent;
    }

    public void setInterviewContent(String interviewContent) {
        InterviewContent = interviewContent;
    }

    public String getRecordPerson() {
        return RecordPerson;
    }

    public void setRecordPerson(String recordPerson) {
        RecordPerson = recordPerson;
    }

    public String getReflectionSituation() {
        return ReflectionSituation;
    }

    public void setReflectionSituation(String reflectionSituation) {
        ReflectionSituation = reflectionSituation;
    }

    public String getImplementSituation() {
        return ImplementSituation;
    }

    public void setImplementSituation(String implementSituation) {
        ImplementSituation = implementSituation;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
