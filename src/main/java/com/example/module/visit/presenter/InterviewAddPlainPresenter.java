/*
 * Presenter for submitting a new interview record and uploading attachments: each contract call is
 * passed unchanged to a remote data source, and each callback from that source maps one-to-one
 * onto the view method of the same name. It holds no state beyond the view and that data source.
 */
package com.example.module.visit.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module.visit.contract.InterViewAddPlainContract;
import com.example.module.visit.source.InterviewAddPlainDataSource;
import com.example.module.visit.source.darasource.RemoteInterviewAddPlainSource;

import java.io.File;

import org.json.JSONArray;

public class InterviewAddPlainPresenter implements InterViewAddPlainContract.Presenter {

    private InterViewAddPlainContract.View mView;

    private InterviewAddPlainDataSource mAddPlainDataSource;

    /**
     * The data source is created before setPresenter is called, so a view that calls back into the
     * presenter from setPresenter finds it ready.
     */
    public InterviewAddPlainPresenter(InterViewAddPlainContract.View mView) {

        this.mView = mView;
        mAddPlainDataSource = new RemoteInterviewAddPlainSource();
        mView.setPresenter(this);
    }

    @Override
    public void addInterViewPlain(String title, String interviewDateStart, String interviewDateEnd,
                                  String remark, int status, String remark1, JSONArray array1, String content,
                                  int smsSend, JSONArray jsonArray2) {

        // All ten values keep their order, including remark and remark1 and the two JSONArray
        // arguments, and smsSend stays an int flag rather than a boolean.
        mAddPlainDataSource.addInterViewPlain(title, interviewDateStart, interviewDateEnd, remark,
                status, remark1, array1, content, smsSend, jsonArray2, new InterviewAddPlainDataSource.AddInterViewPlainCallBack() {

                    @Override
                    public void addInterViewPlainSuccess() {

                        mView.addInterViewPlainSuccess();
                    }

                    @Override
                    public void addInterViewPlainError() {

                        mView.addInterViewPlainError();
                    }
                });
    }


    @Override
    public void start() {

    }


    @Override
    public void uploadFile(File file, String fileName, boolean isCompress, int type) {

        // Progress values are forwarded unchanged, so their range is whatever the data source
        // reports; success hands the Enclosure built by the source straight to the view.
        mAddPlainDataSource.uploadFile(file, fileName, isCompress, type, new InterviewAddPlainDataSource.AddPlainUploadFileCallback() {
            @Override
            public void showUploadFileSuccess(Enclosure dynamicEnclosure) {
                mView.showUploadFileSuccess(dynamicEnclosure);
            }

            @Override
            public void showUploadFileProgress(int precent) {
                mView.showUploadFileProgress(precent);
            }

            @Override
            public void showUploadFileFail() {
                mView.showUploadFileFail();
            }
        });
    }
}
