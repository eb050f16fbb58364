/*
 * Fetches a list of address search results from a remote source and passes the outcome to the
 * view. Server failures, which carry a number and message, are kept apart from other errors, which
 * carry only a message. The constructor stores the view but does not call setPresenter on it.
 */
package com.example.module_photowall.presenter;

import com.example.module_photowall.bean.SearchBean;
import com.example.module_photowall.constract.SearchAddressContract;
import com.example.module_photowall.model.RemoteSearchAddressSource;
import com.example.module_photowall.model.SearchAddressDataSource;

import java.util.List;

public class SearchAddressPresenter implements SearchAddressContract.Presenter{

    private SearchAddressContract.View mView;
    private SearchAddressDataSource mSource;

    public SearchAddressPresenter(SearchAddressContract.View view) {
        this.mView = view;
        mSource = new RemoteSearchAddressSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAddressList() {

        // The request takes no query argument. The three outcomes map one-to-one onto the view's
        // success, failure and error methods.
        mSource.getAddressList(new SearchAddressDataSource.SearchAddressCallback() {
            @Override
            public void getAddressListSuccess(List<SearchBean> list) {

                mView.getAddressListSuccess(list);
            }

            @Override
            public void getAddressListFail(int errorNO, String errorMsg) {

                mView.getAddressListFail(errorNO,errorMsg);
            }

            @Override
            public void getAddressListError(String msg) {

                mView.getAddressListError(msg);
            }
        });
    }
}
