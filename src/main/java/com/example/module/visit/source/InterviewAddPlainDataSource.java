/*
 * Declares the contract for creating a visit plan and uploading its attachments. Results come back
 * through nested callback interfaces, which report success, upload progress or failure instead of
 * returning values.
 */
package com.example.module.visit.source;

import com.example.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONArray;

public interface InterviewAddPlainDataSource {
    interface AddInterViewPlainCallBack{
        void addInterViewPlainSuccess();
        void addInterViewPlainError();
    }
    void addInterViewPlain(String interviewTopic, String startDate, String entDate,
                           String personnelCount,int ledgeNum,String topicDesc, JSONArray fileList,
                           String isSendMsg, int status, JSONArray contactsPeople,AddInterViewPlainCallBack interviewAddPlainCallback);

    interface AddPlainUploadFileCallback {
        void showUploadFileSuccess(Enclosure enclosure);
        /**
         * The remote implementation passes the upload percentage here, not a position.
         */
        void showUploadFileProgress(int index);
        void showUploadFileFail();
    }
    void uploadFile(File fileToLoad, String fileType,boolean isSingle,int flag,AddPlainUploadFileCallback addPlainUploadFileCallback);
}
