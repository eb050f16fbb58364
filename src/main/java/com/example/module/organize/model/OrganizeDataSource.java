/*
 * Defines how the organisation groups under a parent id are fetched, with success, a server
 * failure with its code, or a transport error reported through a callback.
 */
package com.example.module.organize.model;

import com.example.module.organize.bean.OrganizeBean;

import java.util.List;

public interface OrganizeDataSource {

    interface LoadOrganizeCallback {

        void onOrganizeLoaded(List<OrganizeBean> organizes);

        void onOrganizeLoadedFail(int type, String Message);

        void onOrganizeLoadedError(String error);

        void onDataNotAvailable();
    }

    void getOrganizeList(int ParentId, LoadOrganizeCallback callback);
}
