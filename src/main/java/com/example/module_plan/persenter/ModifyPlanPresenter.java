/*
 * Connects the plan-editing view to PlanDataSource for two independent requests: saving an edited
 * plan, sent as a JSON body to ModifyMyPlanDetails, and uploading an attachment. Each call builds
 * an anonymous callback that maps the source's outcomes onto view methods. start does nothing, so
 * no setup call is needed before either request.
 */
package com.example.module_plan.persenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_plan.contract.ModifyPlanContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class ModifyPlanPresenter implements ModifyPlanContract.Presenter {
    private ModifyPlanContract.View mView;
    private PlanDataSource source;
    public ModifyPlanPresenter(ModifyPlanContract.View view){
        mView=view;
        source=new PlanDataSource();
        // Called after source is assigned, so the view can issue requests from inside
        // setPresenter.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanSuppleReleser(JSONObject jsonObject) {
        // A server reply whose Type is not 1 arrives as OnError with its Message. Transport
        // failures arrive as OnFailure.
        source.ModifyMyPlanDetails(jsonObject, new PlanSource.ModifyMyPlanDetails() {
            @Override
            public void getModifyMyPlanDetailsSuccess() {
                mView.getModifyPlanSuccess();
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }

            @Override
            public void OnError(String message) {
                mView.OnError(message);
            }
        });
    }

    @Override
    public void UpLoadFile(File file, String type) {
        source.uploadFile(file, type, new PlanSource.UpLoadFile() {
            @Override
            public void getUpLoadFileSuccess(Enclosure enclosure) {
                mView.getUpLoadFileSuccess(enclosure);
            }

            // Every upload failure goes to getUploadFileFailure, not to the view's general
            // OnFailure, and carries no message. This includes a rejected upload and a non-200
            // status.
            @Override
            public void OnFailure() {
                mView.getUploadFileFailure();
            }

            @Override
            public void getUpLoadFileProgress(int progress) {
                mView.getUpLoadFileProgress(progress);
            }
        });
    }
}
