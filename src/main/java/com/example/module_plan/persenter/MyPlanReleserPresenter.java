/*
 * Connects the new-plan view to PlanDataSource. getMyPlanReleser posts the given JSON object to
 * MyPlanReleser to create a plan. UpLoadFile sends one attachment and streams its progress
 * percentages. Each request wraps the view in an anonymous callback. The view decides what to do
 * with an uploaded Enclosure, for example include it in the JSON it later submits.
 */
package com.example.module_plan.persenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_plan.contract.MyPlanReleserContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class MyPlanReleserPresenter implements MyPlanReleserContract.Presenter {
    private MyPlanReleserContract.View mView;
    private PlanDataSource dataSource;
    public MyPlanReleserPresenter(MyPlanReleserContract.View view) {
        mView=view;
        dataSource=new PlanDataSource();
        // Placed after dataSource is created, so any request the view makes while receiving the
        // presenter can run.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanReleser(JSONObject jsonObject) {
        // The success callback carries nothing; the view only learns that the server answered with
        // Type 1.
        dataSource.MyPlanReleser(jsonObject, new PlanSource.MyPlanReleser() {
            @Override
            public void getMyPlanReleserSuccess() {
                mView.getMyPlanReleserSuccess();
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
        dataSource.uploadFile(file, type, new PlanSource.UpLoadFile() {
            @Override
            public void getUpLoadFileSuccess(Enclosure enclosure) {
                mView.getUpLoadFileSuccess(enclosure);
            }

            // A failed upload is reported through getUploadFileFailure, separate from OnFailure
            // for plan creation, and carries no reason.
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
