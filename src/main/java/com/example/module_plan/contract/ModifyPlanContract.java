/*
 * The screen saves the plan and uploads attachments through separate presenter calls; upload
 * results, failure and progress come back on their own callbacks.
 */
package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.base.BaseInterface;

import java.io.File;

import org.json.JSONObject;

/**
 * Saving an edited plan or publishing a draft, with attachment upload.
 */
public interface ModifyPlanContract {

    /**
     * Its upload callbacks have the same signatures as MyPlanReleserContract.View's, so a class
     * implementing both Views has one method answering both presenters.
     */
    interface View extends BaseView<Presenter>, BaseInterface {
        //规划修改成功
        void getModifyPlanSuccess();

        void getUpLoadFileSuccess(Enclosure enclosure);

        //附件上传失败
        void getUploadFileFailure();

        void getUpLoadFileProgress(int progress);
    }

    interface Presenter extends BasePresenter {
        //修改规划 (ActionPlanEdit)
        void getMyPlanSuppleReleser(JSONObject jsonObject);

        //上传附件
        void UpLoadFile(File file, String type);
    }
}
