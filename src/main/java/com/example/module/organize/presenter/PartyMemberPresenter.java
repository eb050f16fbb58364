/*
 * Fetches the party member list for an id, type and declareType from the remote data source and
 * passes the result to the view. Results go to refresh or load depending on the flag given with
 * the request. Fail codes and error messages go straight to the view. Unlike the organize
 * presenter, start triggers no load, so the view has to call getPartyMemberListRequest itself.
 */
package com.example.module.organize.presenter;

import com.example.module.organize.bean.PartyMemberBean;
import com.example.module.organize.constract.PartyMemberContract;
import com.example.module.organize.model.PartyMemberDataSource;
import com.example.module.organize.model.RemotePartyMemberDataSource;

import java.util.List;

public class PartyMemberPresenter implements PartyMemberContract.Presenter {

    private PartyMemberContract.View mView;

    private PartyMemberDataSource mPartyMemberDataSource;

    public PartyMemberPresenter(PartyMemberContract.View mView) {
        this.mView = mView;
        mPartyMemberDataSource=new RemotePartyMemberDataSource();
        // setPresenter runs after the data source is assigned, so any request the view makes from
        // inside it finds a usable source.
        this.mView.setPresenter(this);
    }

    @Override
    public void getPartyMemberListRequest(int id, int type,int declareType, final boolean isRefresh) {
        // The three filter values are passed through unchanged, and there is no paging argument.
        mPartyMemberDataSource.getPartyMemberList(id,type,declareType,new PartyMemberDataSource.LoadPartyMemberCallback() {
            @Override
            public void onPartyMemberLoaded(List<PartyMemberBean> partyMemberBeans) {
                if (isRefresh) {
                    mView.refresh(partyMemberBeans);
                } else {
                    mView.load(partyMemberBeans);
                }
            }

            @Override
            public void onPartyMemberLoadedFail(int code, String msg) {
                mView.showFail(code,msg);
            }

            @Override
            public void onPartyMemberLoadedError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void onDataNotAvailable() {
                // On a refresh, missing data shows an error with an empty message. On a load-more
                // nothing happens, and the view keeps its current list.
                if (isRefresh) {
                    mView.showError("");
                }
            }
        });
    }


    /**
     * This is left empty on purpose. Loading waits until the view supplies id, type and
     * declareType.
     */
    @Override
    public void start() {

    }
}
