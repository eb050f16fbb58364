/*
 * Forwards each list request to a remote data source and routes the reply to the view. A refresh
 * reply goes to refresh and any other page to load; a failure shows the error state. The user
 * request and the admin request share one callback factory and differ only in which data source
 * call they make.
 */
package example.com.module_hiveplain.presenter;

import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.contract.HivePlainListContract;
import example.com.module_hiveplain.source.HivePlainDataSource;
import example.com.module_hiveplain.source.darasource.RemoteHivePlainDataSource;

import java.util.List;

/**
 * Turns the hive plan list replies into view calls.
 */
public class HivePlainPresenter implements HivePlainListContract.Presenter {

    private HivePlainListContract.View mView;
    private HivePlainDataSource mDataSource;

    /**
     * Binds both ways: the view receives this presenter through setPresenter, so constructing it
     * is all the wiring needed. The data source is always the remote one.
     */
    public HivePlainPresenter(HivePlainListContract.View view) {
        mView = view;
        mDataSource = new RemoteHivePlainDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getHivePlainListRequest(String groupId, String searchStr, int status, int page, int size, boolean isRefresh) {
        mDataSource.getHivePlainList(groupId, searchStr, status, page, size, callback(isRefresh));
    }

    @Override
    public void getHivePlainListAdminRequest(String groupId, String searchStr, int status, int page, int size, boolean isRefresh) {
        mDataSource.getHivePlainAdminList(groupId, searchStr, status, page, size, callback(isRefresh));
    }

    /**
     * isRefresh is captured per request, so each page reply reaches the view method its own
     * request chose.
     */
    private HivePlainDataSource.LoadHivePlainCallback callback(final boolean isRefresh) {
        return new HivePlainDataSource.LoadHivePlainCallback() {
            @Override
            public void onHivePlainLoaded(List<HivePlainBean> hivePlainBeanList) {
                // A reply arriving after the view is gone is dropped, so no view call reaches an
                // inactive screen.
                if (!mView.isActive()) {
                    return;
                }
                if (isRefresh) {
                    mView.refresh(hivePlainBeanList);
                } else {
                    mView.load(hivePlainBeanList);
                }
                mView.showNormal();
            }

            @Override
            public void onDataNotAvailable() {
                if (mView.isActive()) {
                    mView.showError();
                }
            }
        };
    }

    @Override
    public void start() {

    }
}
