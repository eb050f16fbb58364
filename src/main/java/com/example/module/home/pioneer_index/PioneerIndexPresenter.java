/*
 * Loads the index data through a data source and passes each of its three outcomes unchanged to
 * the matching view method. The constructor creates the data source and registers the presenter
 * with the view, and start does no work, so data only arrives after getData is called.
 */
package com.example.module.home.pioneer_index;

import com.example.module.home.data.PioneerDataSource;
import com.example.module.home.data.bean.PioneerIndexInfo;
import com.example.module.home.data.source.PioneerIndexDataSource;

public class PioneerIndexPresenter implements PioneerIndexContract.Presenter {
    private PioneerDataSource mPioneerDataSource;
    private PioneerIndexContract.View mView;

    public PioneerIndexPresenter(PioneerIndexContract.View view) {
        mPioneerDataSource = new PioneerIndexDataSource();
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getData() {
        // Each callback forwards straight to the view, and no state is kept between calls.
        mPioneerDataSource.getData(new PioneerDataSource.GetPioneerDataSource() {
            @Override
            public void showData(PioneerIndexInfo pioneerIndexInfo) {
                mView.showData(pioneerIndexInfo);
            }

            @Override
            public void showError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void showDataFail() {
                mView.showDataFail();
            }
        });
    }
}
