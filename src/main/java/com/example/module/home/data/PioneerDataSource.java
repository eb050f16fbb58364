/*
 * Declares a single fetch whose callback receives a PioneerIndexInfo, a bare failure signal or an
 * error message.
 */
package com.example.module.home.data;

import com.example.module.home.data.bean.PioneerIndexInfo;

public interface PioneerDataSource {

    interface GetPioneerDataSource{

        void showData(PioneerIndexInfo mDataBeen);
        void showDataFail();
        void showError(String msg);
    }

    void getData(GetPioneerDataSource data);
}
