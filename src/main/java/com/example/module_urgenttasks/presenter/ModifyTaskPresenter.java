/*
 * Links an edit-task view to a ModifyTaskDataSource for two jobs: uploading a file, with progress
 * updates, and sending the edited task as a JSONObject. Each method hands the source a callback
 * that forwards each event to the matching view method, so the view sees success, progress and
 * failure as the source reports them. The constructor calls setPresenter on the view, so creating
 * the presenter wires it.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.contract.ModifyTaskContract;
import com.example.module_urgenttasks.source.ModifyTaskSource;
import com.example.module_urgenttasks.source.darasource.ModifyTaskDataSource;

import java.io.File;

import org.json.JSONObject;

public class ModifyTaskPresenter implements ModifyTaskContract.Presenter{
    private ModifyTaskContract.View mView;
    private ModifyTaskSource source;

    public ModifyTaskPresenter(ModifyTaskContract.View mView) {
        this.mView = mView;
        source=new ModifyTaskDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    // 上传文件
    @Override
    public void uploadFile(File file, String isAdd) {
        // The isAdd string goes to the source as given; progress may arrive many times before
        // success or failure.
        source.uploadFile(file,isAdd, new ModifyTaskSource.UpLoadFile() {
            @Override
            public void getModifyFileSuccess(Enclosure enclosure) {
                mView.getModifyFileSuccess(enclosure);
            }

            @Override
            public void getModifyFileProgress(int progress) {
                mView.getModifyFileProgress(progress);
            }

            @Override
            public void OnFailure() {
                // The source's OnFailure is passed on under the view's name onFileFailure.
                mView.onFileFailure();
            }
        });
    }


    @Override
    public void getModify(JSONObject jsonObject) {
        // The JSON body is passed on as is; only success or error comes back.
        source.getModify(jsonObject, new ModifyTaskSource.GetModify() {
            @Override
            public void getModifySuccess() {
                mView.getModifySuccess();
            }

            @Override
            public void getModifyError() {
                mView.getModifyError();
            }
        });
    }
}
