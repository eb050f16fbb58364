/*
 * Declares view and presenter roles for a screen that loads one index object and shows it, an
 * error message or a plain failure.
 */
package com.example.module.home.pioneer_index;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.home.data.bean.PioneerIndexInfo;

public interface PioneerIndexContract {
    interface View extends BaseView<BasePresenter>{
        void showData(PioneerIndexInfo pioneerIndexInfo);
        void showError(String errorMsg);
        void showDataFail();

    }

    interface Presenter extends BasePresenter{
        void getData();
    }
}
