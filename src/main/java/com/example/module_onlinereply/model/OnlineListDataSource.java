/*
 * Declares the paged, filtered fetch of online replies. Results go to LoadOnlineCallback as data,
 * no data, a failure with a type and message, or an error.
 */
package com.example.module_onlinereply.model;

import com.example.module_onlinereply.bean.OnlineListBean;

import java.util.List;

/**
 * Function: 在线回复 List DataSource
 */

public interface OnlineListDataSource {

    interface LoadOnlineCallback {

        void onOnlineLoaded(List<OnlineListBean> onlines);

        /**
         * Used when the response succeeds but no list can be built from its data.
         */
        void onDataNotAvailable();

        void onOnlineLoadedFail(int type,String message);

        void onOnlineLoadedError(String message);

    }

    void getOnlineList(String GroupId, String title, int page, int rows, String status,  LoadOnlineCallback callback);

}
