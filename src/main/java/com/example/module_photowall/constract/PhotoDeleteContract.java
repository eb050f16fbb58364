/*
 * View and presenter pair for deleting photo-wall posts: deletePhoto takes any number of ids in
 * one call, and the view hears of success, a server failure with code and message, or a request
 * error.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface PhotoDeleteContract {

    interface View extends BaseView<Presenter> {
        void deleteSuccess();

        void deleteFail(int code, String msg);

        void deleteError(String error);
    }

    interface Presenter extends BasePresenter {
        void deletePhoto(int... ids);
    }
}
