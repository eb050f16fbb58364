/*
 * Declares a single file upload that reports percent progress, then either the uploaded
 * attachment's details or a failure.
 */
package com.example.module_urgenttasks.source;

import com.example.module.common.bean.Enclosure;

import java.io.File;

public interface TaskAddAttachmentSource {

    //上传文件
    void getFile(File file, String fileType,GetFile callBack);

    public interface GetFile{
        public void showUploadFileSuccess(Enclosure enclosure);
        public void showUploadFileProgress(int value);
        public void OnFailure();
    }

}
