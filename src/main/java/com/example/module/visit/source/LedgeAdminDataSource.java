/*
 * Declares a paged search of ledger records by group and person name, answered with either the
 * list or a no-data signal.
 */
package com.example.module.visit.source;

import com.example.module.visit.bean.LedgeBean;

import java.util.List;

public interface LedgeAdminDataSource {
    interface LedgeAdminCallback {
      void onDataNotAvailable();
      void onLedgeAdminLoaded(List<LedgeBean> ledgeBeans);
    }
    void getLedgeAdminList(String groupId, String personnelName,int page, int size, LedgeAdminCallback ledgeAdminCallback);
}
