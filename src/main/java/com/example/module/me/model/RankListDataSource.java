/*
 * Declares a rank-list fetch by rank type, answering with the list or with no data.
 */
package com.example.module.me.model;

import com.example.module.me.bean.RankListBean;

import java.util.List;

public interface RankListDataSource {
    interface LoadRankListCallback {
        void onRankListLoaded(List<RankListBean> rankList);

        void onDataNotAvailable();
    }
    void getRankList(String rankType, LoadRankListCallback callback);
}
