/*
 * Fetches one page of person records from a remote data source and hands it to the view, replacing
 * or appending according to a caller flag. The constructor registers the presenter with the view,
 * so creating the presenter is what wires the two together.
 */
package com.example.module.home.pioneer_index;

import com.example.module.home.data.bean.HisPersonInfo;
import com.example.module.home.data.source.HisPersonListDataSource;
import com.example.module.home.data.source.RemoteHisPersonListSource;

import java.util.List;

public class HisPersonListPresenter implements HisPersonListContract.Presenter {

    private HisPersonListContract.View mView;
    private HisPersonListDataSource hisPersonListDataSource;

    public HisPersonListPresenter(HisPersonListContract.View view) {
        this.mView = view;
        hisPersonListDataSource = new RemoteHisPersonListSource ();
        // Registration comes after the data source is built, so a request made as soon as the view
        // holds the presenter finds it ready.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getHisPersonListRequest(int page, boolean isRefresh) {
        hisPersonListDataSource.getHisPersonList(page, new HisPersonListDataSource.LoadHisPersonCallback() {
            @Override
            public void onHisPersonsLoaded(List<HisPersonInfo> hisPersonList) {
               // A true isRefresh sends the page to refresh and false sends it to load, while a
               // failure ignores the flag.
               if(isRefresh){
                   mView.refresh(hisPersonList);
               }else{
                   mView.load(hisPersonList);
               }
            }
            @Override
            public void onDataNotAvailable() {
                mView.showHisPersonListError();
            }
        });
    }
}
