/*
 * Sends a new supplement task, its group, title, content, submit time, attachments and draft flag,
 * to a SupplementTasksDataSource and reports success or error to the view. The constructor calls
 * setPresenter on the view, so creating the presenter wires it, and start does nothing.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.contract.SupplementTasksContract;
import com.example.module_urgenttasks.source.SupplementTasksSource;
import com.example.module_urgenttasks.source.darasource.SupplementTasksDataSource;

import java.util.List;

public class SupplementTasksPresenter implements SupplementTasksContract.Presenter{
    private SupplementTasksContract.View mView;
    private SupplementTasksSource mSupplementSource;

    public SupplementTasksPresenter(SupplementTasksContract.View mView) {
        this.mView = mView;
        mSupplementSource = new SupplementTasksDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void submitSupplementTask(String GroupId, String Title, String Content,String SubmitTime,
                                     List<Enclosure> list, String isDraft) {
        // Arguments go to the source unchanged and in the same order; the callback only relays the
        // outcome.
        mSupplementSource.addSupplementTasksPlain(GroupId,Title,Content,SubmitTime, list,isDraft, new SupplementTasksSource.AddSupplementTasksPlainCallBack() {
            @Override
            public void addSupplementTasksSuccess() {
                mView.addSupplementTasksSuccess();
            }

            @Override
            public void addSupplementTasksError() {
                mView.addSupplementTasksError();
            }
        });
    }
}
