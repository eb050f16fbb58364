/*
 * Declares a paged fetch of LinkListBean results delivered through the shared InfoCallback.
 */
package com.example.module.home.data;

import com.example.module.common.base.InfoCallback;
import com.example.module.home.data.bean.LinkListBean;

public interface RollDataSource {

    void getRollList(int size,int page,InfoCallback<LinkListBean> callback);
}
