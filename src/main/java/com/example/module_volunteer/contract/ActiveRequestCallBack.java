/*
 * Receives the results of ActivePresenter's two requests: the list of activity types or its
 * failure message, and pages of ActiveBean or their failure message.
 */
package com.example.module_volunteer.contract;

import com.example.module_volunteer.bean.ActiveBean;
import com.example.module_volunteer.bean.ActiviteType;

import java.util.List;

public interface ActiveRequestCallBack {
    void GetActiveTypes(List<ActiviteType> types);

    void GetActiveFail(String result);

    /**
     * ActivePresenter calls this for page 1 and GetActiveListLoad for every later page, so an
     * implementation should replace its list here and append in the load method.
     */
    void GetActiveListRefresh(List<ActiveBean> activeBeans);

    void GetActiveListLoad(List<ActiveBean> activeBeans);

    void GetActiveListFail(String result);

}
