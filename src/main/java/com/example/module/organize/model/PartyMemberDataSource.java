/*
 * Defines how one page of a group's members is fetched, with results, server failures with a type
 * code, and transport errors reported through LoadPartyMemberCallback.
 */
package com.example.module.organize.model;

import com.example.module.organize.bean.PartyMemberBean;

import java.util.List;

public interface PartyMemberDataSource {

    interface LoadPartyMemberCallback {

        void onPartyMemberLoaded(List<PartyMemberBean> organizes);

        void onPartyMemberLoadedFail(int type, String Message);

        void onPartyMemberLoadedError(String error);

        void onDataNotAvailable();
    }

    void getPartyMemberList(int GroupId, int page, int rows, LoadPartyMemberCallback callback);
}
