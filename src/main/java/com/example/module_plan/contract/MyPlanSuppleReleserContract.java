package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.base.BaseInterface;

import java.io.File;

import org.json.JSONObject;

/**
 * Creating a supplementary plan, with attachment upload.
 */
public interface MyPlanSuppleReleserContract {

    interface View extends BaseView<Presenter>, BaseInterface {
        void getMyPlanSuppleReleserSuccess();

        void getUpLoadFileSuccess(Enclosure enclosure);

        //附件上传失败
        void getUploadFileFailure();

        void getUpLoadFileProgress(int progress);
    }

    interface Presenter extends BasePresenter {
        //新建补充规划 (ActionSupplyPlanCreate)
        void getMyPlanSuppleReleser(JSONObject jsonObject);

        //上传附件
        void UpLoadFile(File file, String type);
    }
}
