/*
 * Declares a paged person-list lookup whose result returns through a callback as either a loaded
 * list or a not-available signal.
 */
package com.example.module.home.data.source;

import com.example.module.home.data.bean.HisPersonInfo;

import java.util.List;

public interface HisPersonListDataSource {

    void getHisPersonList(int page, LoadHisPersonCallback callback);

    interface LoadHisPersonCallback {
        void onHisPersonsLoaded(List<HisPersonInfo> hisPersonList);

        void onDataNotAvailable();
    }

}
