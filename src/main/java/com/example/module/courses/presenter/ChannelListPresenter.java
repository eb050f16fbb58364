/*
 * Fetches the course channel list from a remote data source and hands the result to a view. A
 * loaded list goes to refresh, a failed status goes to showChannelListFail and an error message
 * goes to showChannelListError. The constructor links view and presenter both ways, and start
 * issues the request.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.ChannelListContract;
import com.example.module.courses.data.ChannelDataSource;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.source.RemoteChannelDataSource;

import java.util.List;

public class ChannelListPresenter implements ChannelListContract.Presenter {
    private ChannelListContract.View mView;
    private ChannelDataSource mChannelDataSource;

    /**
     * The view is given this presenter last, after both fields are set, so the view never holds a
     * presenter whose data source is still unset.
     */
    public ChannelListPresenter(ChannelListContract.View view){
        this.mView=view;
        mChannelDataSource=new RemoteChannelDataSource();
        this.mView.setPresenter(this);
    }
    @Override
    public void start() {
        getChannelListRequest();
    }

    @Override
    public void getChannelListRequest() {
        mChannelDataSource.getChannelList(new ChannelDataSource.LoadChannelCallback() {
            @Override
            public void onChannelLoaded(List<CourseChannelBean> mChannelBeen) {
                mView.refresh(mChannelBeen);

            }

            // When no data is available the view is left as it was.
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onChannelLoadedFail(int status, String errorMsg) {
                mView.showChannelListFail(status,errorMsg);
            }

            @Override
            public void onChannelLoadedError(String errorMsg) {
                mView.showChannelListError(errorMsg);
            }
        });
    }
}
