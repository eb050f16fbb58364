/*
 * Uploads an attachment file through a TaskAddAttachmentDataSource and relays the resulting
 * Enclosure, progress updates or a failure to the view. The constructor calls setPresenter on the
 * view, so creating the presenter wires it, and start does nothing.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.contract.TaskAddAttachmentContract;
import com.example.module_urgenttasks.source.TaskAddAttachmentSource;
import com.example.module_urgenttasks.source.darasource.TaskAddAttachmentDataSource;

import java.io.File;

public class TaskAddAttachmentPresenter implements TaskAddAttachmentContract.Presenter {
    private TaskAddAttachmentContract.View mView;
    private TaskAddAttachmentSource listSource;

    public TaskAddAttachmentPresenter(TaskAddAttachmentContract.View mView) {
        this.mView = mView;
        listSource = new TaskAddAttachmentDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    // 上传文件
    @Override
    public void uploadFile(File file, String isAdd) {
        // The presenter's uploadFile calls the source's getFile with the same file and isAdd
        // string.
        listSource.getFile(file,isAdd, new TaskAddAttachmentSource.GetFile() {
            @Override
            public void showUploadFileSuccess(Enclosure enclosure) {
                mView.showUploadFileSuccess(enclosure);
            }

            @Override
            public void showUploadFileProgress(int progress) {
                // Progress may arrive many times before success or failure.
                mView.showUploadFileProgress(progress);
            }

            @Override
            public void OnFailure() {
                // The source's OnFailure is passed on under the view's name onFileFailure.
                mView.onFileFailure();
            }
        });
    }

}
