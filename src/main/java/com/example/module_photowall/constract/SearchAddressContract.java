/*
 * View and presenter pair for fetching a list of SearchBean entries: getAddressList takes no
 * arguments, and the view gets the list, a failure with code and message, or an error string.
 */
package com.example.module_photowall.constract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_photowall.bean.SearchBean;

import java.util.List;

public interface SearchAddressContract {

    interface View extends BaseView<Presenter> {
        void getAddressListSuccess(List<SearchBean> list);

        void getAddressListFail(int code,String error);

        void getAddressListError(String err);
    }

    interface Presenter extends BasePresenter {
        void getAddressList();
    }
}
