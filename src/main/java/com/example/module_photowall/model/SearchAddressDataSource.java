/*
 * Model-side interface for the SearchBean list: one request with no arguments, whose callback
 * tells apart success, a coded failure and an error string.
 */
package com.example.module_photowall.model;

import com.example.module_photowall.bean.SearchBean;

import java.util.List;

public interface SearchAddressDataSource {
    void getAddressList(SearchAddressCallback callback);
    interface SearchAddressCallback{
        void getAddressListSuccess(List<SearchBean> list);
        void getAddressListFail(int code,String error);
        void getAddressListError(String err);
    }
}
