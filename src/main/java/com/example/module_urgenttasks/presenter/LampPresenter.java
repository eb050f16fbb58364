/*
 * Passes a lamp request for a user and group to a LampDataSource and returns its two counts,
 * unsubmitted and submitted, to the view. The constructor calls setPresenter on the view, so
 * building one wires the pair.
 */
package com.example.module_urgenttasks.presenter;

import com.example.module_urgenttasks.contract.LampContract;
import com.example.module_urgenttasks.source.LampSource;
import com.example.module_urgenttasks.source.darasource.LampDataSource;

public class LampPresenter implements LampContract.Presenter {
    private LampContract.View mView;
    private LampSource source;

    public LampPresenter(LampContract.View mView) {
        this.mView = mView;
        source=new LampDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getLamp(String userId, String groupId) {
        source.getLamp(userId, groupId, new LampSource.LampStatus() {
            @Override
            public void lampSuccess(int unSubmit, int isSubmit) {
                // Passes the counts on in the same order, unsubmitted first, then submitted.
                mView.lampSuccess(unSubmit,isSubmit);
            }

            @Override
            public void lampError() {
                mView.lampError();
            }
        });
    }


}
