/*
 * Model-side interface for paged post lists, with one callback shared by both lists; getPhotoList
 * takes page before groupId, the reverse order of the presenter's getPhotoListRequest.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoListDataSource {

    void getPhotoList(int page, int groupId, LoadPhotosCallback callback);

    void getMyPhotoList(int page, LoadPhotosCallback callback);

    interface LoadPhotosCallback {

        void onPhotosLoaded(List<PhotoListBean> photoListBeanList);

        void onDataNotAvailable();
    }
}
