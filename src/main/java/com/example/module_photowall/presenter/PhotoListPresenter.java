/*
 * Loads pages of photos, either for the general wall or for the current user's own photos, from a
 * remote source. Each page goes to the view, which either replaces its content on refresh or
 * receives the page as more data. Both requests use the same callback shape. An unavailable result
 * ends in the same error call, which carries no detail.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.constract.PhotoListContract;
import com.example.module_photowall.model.PhotoListDataSource;
import com.example.module_photowall.model.RemotePhotoListSource;

import java.util.List;

public class PhotoListPresenter implements PhotoListContract.Presenter {


    private PhotoListDataSource photoListDataSource;
    private PhotoListContract.View mView;

    public PhotoListPresenter(PhotoListContract.View mView) {
        this.mView = mView;
        photoListDataSource = new RemotePhotoListSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPhotoListRequest(int page, int pageSize, boolean isRefresh) {

        // page and pageSize go straight to the source, and isRefresh is captured for the callback.
        // For example, calling (1, 20, true) shows the first 20 through refresh, while (2, 20,
        // false) passes the next page to load.
        photoListDataSource.getPhotoList(page, pageSize, new PhotoListDataSource.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<PhotoListBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onDataNotAvailable() {

                mView.showPhotoListError();
            }
        });
    }

    @Override
    public void getMyPhotoListRequest(int page, boolean isRefresh) {

        // Only a page number is passed here, with no page size. The branching on isRefresh and the
        // error handling match getPhotoListRequest.
        photoListDataSource.getMyPhotoList(page, new PhotoListDataSource.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<PhotoListBean> list) {

                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onDataNotAvailable() {

                mView.showPhotoListError();
            }
        });
    }
}
