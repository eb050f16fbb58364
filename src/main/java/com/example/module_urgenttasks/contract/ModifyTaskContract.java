/*
 * Pairs a view and presenter for editing a plan and uploading its attachments. getModify sends a
 * ready-built JSON object, and uploadFile sends one file to a given address. The view hears modify
 * success or error, upload progress, the uploaded Enclosure, or file failure.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

public interface ModifyTaskContract {
    interface View extends BaseView<Presenter> {
        //计划修改成功
        void getModifySuccess();

        //计划修改失败
        void getModifyError();

        //上传附件成功
        void getModifyFileSuccess(Enclosure mEnclosure);

        void getModifyFileProgress(int progress);

        void onFileFailure();

    }

    interface Presenter extends BasePresenter {
        //修改计划
        void getModify(JSONObject mJsonObject);

        //上传附件
        void uploadFile(File file, String url);
    }
}
