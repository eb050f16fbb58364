/*
 * Declares the source of the user's activity pages and the three outcomes it reports.
 */
package com.example.module_volunteer.presenter;

import com.example.module_volunteer.bean.VolActiveBean;

import java.util.List;

public interface VolunteerDataSource {

    /**
     * 志愿活动列表回调接口
     */
    interface LoadVolunteerCallback {

        void onVolunteerLoaded(List<VolActiveBean> volActiveBeans);

        void onNoLoginError();

        void onDataNotAvailable();
    }

    /**
     * Arguments come in the order status, isSign, page, rows, unlike
     * VolunteerListContract.Presenter, which takes position and rows first.
     */
    void getVolunteerList(String status, String isSign, int page, int rows, LoadVolunteerCallback callback);
}
