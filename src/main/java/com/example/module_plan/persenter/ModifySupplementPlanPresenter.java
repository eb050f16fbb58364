/*
 * Connects the supplementary-plan editing view to PlanDataSource. getModifySupplementPlan sends
 * the edited plan as a JSON body to ModifyMyPlanSuppleDetails. UpLoadFile uploads one attachment
 * and forwards its progress. Each request gets its own anonymous callback that translates source
 * outcomes into view calls. start is empty, so the presenter is usable as soon as the constructor
 * returns.
 */
package com.example.module_plan.persenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_plan.contract.ModifySupplementPlanContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class ModifySupplementPlanPresenter implements ModifySupplementPlanContract.Presenter {
    private ModifySupplementPlanContract.View mView;
    private PlanDataSource source;
    public ModifySupplementPlanPresenter(ModifySupplementPlanContract.View view) {
        mView=view;
        source=new PlanDataSource();
        // Runs after source is set, so a view that starts a request from setPresenter finds the
        // source ready.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getModifySupplementPlan(JSONObject jsonObject) {
        // Success carries no data; a Type other than 1 gives OnError with the server's Message,
        // and transport trouble gives OnFailure.
        source.ModifyMyPlanSuppleDetails(jsonObject, new PlanSource.ModifyMyPlanSuppleDetails() {
            @Override
            public void getModifyMyPlanSuppleDetailsSuccess() {
                mView.getModifySupplementPlanSuccess();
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

            // Upload failures are routed to getUploadFileFailure rather than OnFailure, so the
            // view can treat them apart from save errors.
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
