/*
 * Declares two task-editing steps: uploading one attachment file with percentage progress reports,
 * and submitting an edit as a prepared JSON object. Each step answers through its own callback
 * interface.
 */
package com.example.module_urgenttasks.source;

import com.example.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

public interface ModifyTaskSource {//修改任务
    //上传文件
    void uploadFile(File file, String fileType, UpLoadFile fileBack);

    //修改任务
    void getModify(JSONObject jsonObject, GetModify dataBack);


    public interface GetModify {
        void getModifySuccess();

        void getModifyError();
    }

    interface UpLoadFile {

        public void getModifyFileSuccess(Enclosure data);

        public void OnFailure();

        public void getModifyFileProgress(int progress);
    }

}
