/*
 * Pairs a view and presenter for the lighting action. getLamp sends the type value and the plan id
 * as strings, and the view then gets either lampSuccess with two ints or lampError.
 */
package com.example.module_urgenttasks.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface LampContract {
    interface View extends BaseView<Presenter> {
        //点亮成功
        void lampSuccess(int LightGroupId, int LightTypeIndex);

        //点亮失败
        void lampError();
    }

    interface Presenter extends BasePresenter {
        void getLamp(String TypeValue, String TaskPlanId);
    }
}
