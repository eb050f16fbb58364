/*
 * Sends an edited supplement task, its new title, content, revised start and end times,
 * attachments and draft flag, to a ModifySupplementTasksDataSource, and reports success or error
 * back to the view. The constructor creates the source and calls setPresenter on the view, so
 * creating the presenter is what connects it. start has no body, so no work happens until
 * submitSupplementTask is called.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.contract.ModifySupplementTasksCourse;
import com.example.module_urgenttasks.source.ModifySupplementTasksSource;
import com.example.module_urgenttasks.source.darasource.ModifySupplementTasksDataSource;

import java.util.List;

public class ModifySupplementTasksPresenter implements ModifySupplementTasksCourse.Presenter {
    private ModifySupplementTasksCourse.View mView;
    private ModifySupplementTasksSource mSupplementSource;

    public ModifySupplementTasksPresenter(ModifySupplementTasksCourse.View mView) {
        this.mView = mView;
        mSupplementSource = new ModifySupplementTasksDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    // 提交修改后的补充任务
    @Override
    public void submitSupplementTask(String PlanFormatId, String ModifyTitle, String ModifyContent,String ModifyReviseStartTime,String ModifyReviseEndTime,
                                     List<Enclosure> list, String isDraft) {
        // Every argument goes to the source unchanged and in the same order; the callback only
        // relays the outcome, with no data.
        mSupplementSource.addSupplementTasksPlain(PlanFormatId,ModifyTitle,ModifyContent,ModifyReviseStartTime,ModifyReviseEndTime, list,isDraft, new ModifySupplementTasksSource.AddSupplementTasksPlainCallBack() {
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
