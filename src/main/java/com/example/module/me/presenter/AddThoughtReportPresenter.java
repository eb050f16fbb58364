/*
 * Connects the add/edit thought report view to its data source and forwards every add and edit
 * outcome unchanged to the matching view method. The constructor wires the view and a concrete
 * AddThoughtReportDataSource, then registers itself with the view. start does nothing, so no
 * request is made until the view calls addData or editData.
 */
package com.example.module.me.presenter;

import com.example.module.me.contract.AddThoughtReportContract;
import com.example.module.me.model.AddThoughtReportDataSource;
import com.example.module.me.model.AddThoughtReportSource;

public class AddThoughtReportPresenter implements AddThoughtReportContract.Presenter {

    AddThoughtReportContract.View mView;

    AddThoughtReportSource addThoughtReportSource;

    public AddThoughtReportPresenter(AddThoughtReportContract.View view) {
        mView = view;
        // The source is created before setPresenter, so a view that calls back into the presenter
        // during registration finds it ready.
        addThoughtReportSource = new AddThoughtReportDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void editData(String id, String title, String content) {
        // editData passes the id of an existing report, while addData below sends only title and
        // content. Both map success, error message and failure one to one.
        addThoughtReportSource.editData(id, title, content, new AddThoughtReportSource.EditData() {
            @Override
            public void editSuccess() {
                mView.editSuccess();
            }

            @Override
            public void editError(String msg) {
                mView.editError(msg);
            }

            @Override
            public void editFail() {
                mView.editFail();
            }
        });
    }

    @Override
    public void addData(String title, String content) {
        addThoughtReportSource.addData(title, content, new AddThoughtReportSource.AddData() {
            @Override
            public void addSuccess() {
                mView.addSuccess();
            }

            @Override
            public void addError(String msg) {
                mView.addError(msg);
            }

            @Override
            public void addFail() {
                mView.addFail();
            }
        });
    }

    @Override
    public void start() {

    }
}
