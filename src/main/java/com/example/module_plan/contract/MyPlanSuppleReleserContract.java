package com.example.module_plan.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.base.BaseInterface;

import java.io.File;

import org.json.JSONObject;

/**
 * Creating a supplementary plan, with attachment upload.
 */
public interface MyPlanSuppleReleserContract {

    // Not a BaseView<Presenter>: ModifySupplementPlanActivity, which implements this View,
    // already is a BaseView<ModifySupplementPlanContract.Presenter>, and a class can be a BaseView
    // once only.
    interface View extends BaseInterface {
        /**
         * Declared here because this View is no BaseView. It overloads the BaseView setPresenter
         * in ModifySupplementPlanActivity, so the parameter types must stay different.
         */
        void setPresenter(Presenter presenter);

        void getMyPlanSuppleReleserSuccess();

        /**
         * Same signature as in ModifySupplementPlanContract.View, so one method answers both
         * uploads.
         */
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
