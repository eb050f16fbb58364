package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.base.BaseInterface;

import java.io.File;

import org.json.JSONObject;

/**
 * Creating a plan, with attachment upload.
 */
public interface MyPlanReleserContract {

    interface View extends BaseView<Presenter>, BaseInterface {
        void getMyPlanReleserSuccess();

        void getUpLoadFileSuccess(Enclosure enclosure);

        //附件上传失败
        void getUploadFileFailure();

        void getUpLoadFileProgress(int progress);
    }

    interface Presenter extends BasePresenter {
        //新建规划 (ActionPlanCreate)
        void getMyPlanReleser(JSONObject jsonObject);

        //上传附件
        void UpLoadFile(File file, String type);
    }
}
