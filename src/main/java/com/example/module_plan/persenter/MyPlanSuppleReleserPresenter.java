/*
 * Connects the supplementary-plan creation view to PlanDataSource. getMyPlanSuppleReleser posts
 * the given JSON object to MyPlanSuppleReleser. UpLoadFile sends one attachment and reports its
 * progress. Each request builds an anonymous callback that forwards source outcomes to matching
 * view methods. No state is kept between requests, so they can be made in any order.
 */
package com.example.module_plan.persenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_plan.contract.MyPlanSuppleReleserContract;
import com.example.module_plan.source.PlanDataSource;
import com.example.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class MyPlanSuppleReleserPresenter implements MyPlanSuppleReleserContract.Presenter {
    private MyPlanSuppleReleserContract.View mView;
    private PlanDataSource dataSource;
    public MyPlanSuppleReleserPresenter(MyPlanSuppleReleserContract.View view) {
        mView=view;
        dataSource=new PlanDataSource();
        // Set last so that dataSource exists before the view can call back into the presenter.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanSuppleReleser(JSONObject jsonObject) {
        // A reply with Type 1 triggers getMyPlanSuppleReleserSuccess. Otherwise the server's
        // Message, possibly empty, goes to OnError.
        dataSource.MyPlanSuppleReleser(jsonObject, new PlanSource.MyPlanSuppleReleser() {
            @Override
            public void getMyPlanSuppleReleserSuccess() {
                mView.getMyPlanSuppleReleserSuccess();
            }

            @Override
            public void OnError(String message) {
               mView.OnError(message);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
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

            // Upload failures, including a server-side rejection, go to getUploadFileFailure
            // without any message.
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
