/*
 * Links the activity list view to the data source. The constructor registers itself with the view
 * and creates a RemoteVolunteerDataSource. Each request's outcome then becomes a view call:
 * refresh or load then showNormal on success, showFail with 401 when not logged in, and showError
 * otherwise.
 */
package com.example.module_volunteer.presenter;

import com.example.module_volunteer.bean.VolActiveBean;
import com.example.module_volunteer.contract.VolunteerListContract;

import java.util.List;

public class VolunteerListPresenter implements VolunteerListContract.Presenter {

    private VolunteerListContract.View mView;
    private VolunteerDataSource mPayDataSource;

    public VolunteerListPresenter(VolunteerListContract.View view) {
        this.mView = view;
        // The data source is created here rather than injected, so every instance talks to the
        // remote endpoint.
        this.mPayDataSource = new RemoteVolunteerDataSource();
        // The view receives this presenter during construction, before the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void getVolunteerRequest(int position, int rows, String status, String isSign, final boolean isRefresh) {
        mPayDataSource.getVolunteerList(status, isSign, position, rows, new VolunteerDataSource
                .LoadVolunteerCallback() {
            @Override
            public void onVolunteerLoaded(List<VolActiveBean> volActiveBeans) {
                if (isRefresh) {
                    mView.refresh(volActiveBeans);
                } else {
                    mView.load(volActiveBeans);
                }
                // showNormal is called after the list is delivered, for both refresh and load,
                // including when the list is empty.
                mView.showNormal();
            }

            @Override
            public void onNoLoginError() {
                // The 401 code is passed with an empty message, so the view must pick its text
                // from the code.
                mView.showFail(401, "");
            }

            @Override
            public void onDataNotAvailable() {
                // A refresh shows the error page. A failed load keeps the list already shown, with
                // the error footer.
                if (isRefresh) {
                    mView.showError("");
                } else {
                    mView.showError("加载失败");
                }
            }
        });
    }

    /**
     * start does nothing here, and every request goes through getVolunteerRequest.
     */
    @Override
    public void start() {

    }
}
