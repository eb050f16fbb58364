/*
 * View and presenter pair for the post list: the presenter asks for numbered pages, either by
 * group or through getMyPhotoListRequest, which takes no group, and the view gets each page
 * through load or refresh or is told the request failed.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.PhotoListBean;

import java.util.List;

public interface PhotoListContract {

    interface View extends BaseView<Presenter> {

        void load(List<PhotoListBean> list);

        void refresh(List<PhotoListBean> list);

        void showPhotoListError();
    }

    interface Presenter extends BasePresenter {

        void getPhotoListRequest(int groupId, int page, boolean more);

        void getMyPhotoListRequest(int page, boolean more);
    }
}
