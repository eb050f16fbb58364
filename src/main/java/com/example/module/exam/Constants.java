/*
 * Exam-module string constants: the two exam-type keys and three request URL prefixes, each ending
 * in a question mark before query parameters.
 */
package com.example.module.exam;

public interface Constants {
    String GET_EXAM_LIST="https://api.exam-service.example/api/mobile/GetExamList?";
     String EXAM_TYPE_FORMAL = "formal";
     String EXAM_TYPE_PRACTICE = "practice";
     String GET_EXAM_PRACTICE_LIST="https://api.exam-service.example/api/mobile/GetExamPracticeList?";
    String GET_MY_EXAM_LIST="https://api.exam-service.example/api/mobile/GetMyExamList?";
}
