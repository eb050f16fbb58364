/*
 * Pairs the view and presenter for submitting a new interview record with its form fields and JSON
 * arrays, and for uploading attachments. The view calls the presenter to upload files and submit
 * the form, and the presenter answers through the view's success, error, progress and failure
 * methods.
 */
package com.example.module.visit.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONArray;

public interface InterViewAddPlainContract {

    interface View extends BaseView<Presenter> {

        void addInterViewPlainSuccess();

        void addInterViewPlainError();

        void showUploadFileSuccess(Enclosure enclosure);

        void showUploadFileProgress(int progress);

        void showUploadFileFail();
    }

    interface Presenter extends BasePresenter {

        void addInterViewPlain(String title, String interviewDateStart, String interviewDateEnd,
                               String remark, int status, String remark1, JSONArray array1, String content,
                               int smsSend, JSONArray jsonArray2);

        void uploadFile(File file, String fileName, boolean isCompress, int type);
    }
}
