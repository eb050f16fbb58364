/*
 * Implements the Presenter by forwarding each request to one of two remote data sources created in
 * the constructor and routing each callback outcome to the matching View method. The View is set
 * once and receives this presenter through setPresenter during construction. start fires the
 * initial batch of loads; each result comes back through its own anonymous callback, and this
 * class does no coordination between them, so the View must cope with results arriving one by one.
 */
package com.example.module.home.home_fragment_main;

import com.example.module.common.base.InfoCallback;
import com.example.module.home.data.HomeDataSource;
import com.example.module.home.data.RollDataSource;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;
import com.example.module.home.data.source.RemoteHomeDataSource;
import com.example.module.home.data.source.RemoteRollDataSource;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {
    /**
     * Every callback calls into this View directly; the field is set only in the constructor.
     */
    private HomeFragmentContract.View mView;
    /**
     * Serves the roll list only; all other requests go through mHomeDataSource.
     */
    private RollDataSource mRollDataSource;
    private HomeDataSource mHomeDataSource;

    public HomeFragmentPresenter(HomeFragmentContract.View mView) {
        this.mView = mView;
        this.mRollDataSource = new RemoteRollDataSource();
        this.mHomeDataSource = new RemoteHomeDataSource();
        // Runs last, after both data sources exist, so a view that calls back into the presenter
        // from setPresenter finds them ready.
        this.mView.setPresenter(this);
    }

    /**
     * Issues seven requests one after another; this method never touches the View itself, and
     * every update comes from the callbacks.
     */
    @Override
    public void start() {
        // First page of the roll list, three items per page.
        getRollListRequest(1, 3);
        getNewestCourseListRequest();
        // Two article lists under different category codes; the View tells them apart by the code
        // passed back to showArticleList.
        getArticleListRequest("1133");
        getArticleListRequest("1118");
        // Notice list with an empty type, page "1" and page size "4", all passed as strings.
        getNoticeList("", "1", "4");
        getArticleCountRequest("1125");
        // Activity list with status "2", first page.
        getActiveList("2",1);
    }

    @Override
    public void getRollListRequest(int pageIndex, int pageSize){
        mRollDataSource.getRollList(pageIndex, pageSize, new InfoCallback<LinkListBean>() {
            @Override
            public void onSuccess(LinkListBean mData) {
                mView.showRollList(mData);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * This and the later requests share one pattern: the success, failure (code plus message) and
     * error (message) callbacks each map one-to-one onto a View method.
     */
    @Override
    public void getNewestCourseListRequest(){
        mHomeDataSource.requestNewestCourse(new HomeDataSource.NewestCourseCallback() {
            @Override
            public void onGetNewestCourseSuccess(List<CourseInfoBean> mData) {
                mView.showNewestCourseList(mData);
            }

            @Override
            public void onGetNewestCourseFailure(int ecode, String emsg) {
                mView.showNewestCourseListFail(ecode, emsg);
            }

            @Override
            public void onGetNewestCourseError(String msg) {
                mView.showNewestCourseListError(msg);
            }
        });
    }

    @Override
    public void getArticleListRequest(String CategoryCode){
        mHomeDataSource.requestArticle(CategoryCode, new HomeDataSource.ArticleCallback() {
            @Override
            public void onGetArticleSuccess(List<ArticleInfoBean> mData) {
                // CategoryCode is captured by the callback, so each article request reports its
                // list under the code it was made with, even when start issues two back to back.
                mView.showArticleList(CategoryCode,mData);
            }

            @Override
            public void onGetArticleFailure(int ecode, String emsg) {
                mView.showArticleListFail(ecode, emsg);
            }

            @Override
            public void onGetArticleError(String msg) {
                mView.showArticleListError(msg);
            }
        });
    }

    @Override
    public void getArticleCountRequest(String categoryCode){
        // The count arrives as a String and goes to the View unparsed.
        mHomeDataSource.requestArticleCount(categoryCode, new HomeDataSource.ArticleCountCallback() {
            @Override
            public void onGetCountSuccess(String mData) {
                mView.showArticleCount(mData);
            }

            @Override
            public void onGetCountFailure(int ecode, String emsg) {
                mView.showArticleCountFail(ecode, emsg);
            }

            @Override
            public void onGetCountError(String msg) {
                mView.showArticleCountError(msg);
            }
        });
    }

    @Override
    public void getNoticeList(String type, String page, String pageSize){
        mHomeDataSource.getNoticeInfoList(type,page,pageSize, new HomeDataSource.GetNoticeListCallBack() {
            @Override
            public void onLoadSuccess(ArrayList noticeInfoList) {
                mView.onGetNoticelList(noticeInfoList);
            }

            // Only code 401 reaches the View, as a logout; any other failure code stops here
            // without a View call.
            @Override
            public void onLoadFailed(int ecode) {
                // 401: login expired
                if (ecode == 401) {
                    mView.onLogout();
                }
            }
        });
    }

    @Override
    public void LittleWishList(String keyword, int type, int pageIndex, String sort, boolean isRefresh) {
        mHomeDataSource.getLittleWishList(keyword, type, pageIndex, sort, new HomeDataSource.GetLittleWishListCallBack() {
            @Override
            public void onLittleWishListSuccess(List<LittleWishListBean> noDailyLittle) {
                // True routes the list to refresh and false to load; either way
                // showLittleWishListSu then receives the same list, so the View gets it twice.
                if (isRefresh) {
                    mView.refresh(noDailyLittle);
                } else {
                    mView.load(noDailyLittle);
                }
                mView.showLittleWishListSu(noDailyLittle);
            }

            @Override
            public void onLittleWishListFailed(int ecode, String emsg) {
                mView.showLittleWishListFail(ecode, emsg);
            }

            @Override
            public void onLittleWishListError(String msg) {
                mView.showLittleWishListError(msg);
            }
        });
    }

    @Override
    public void LittleWishDetail(int id) {
        // The id goes to the data source unchanged, and the detail comes back as a single
        // LittleWishListBean.
        mHomeDataSource.getLittleWishDetail(id, new HomeDataSource.GetLittleWishDetailCallBack() {
            @Override
            public void onLittleWishDetailSuccess(LittleWishListBean noDailyLittle) {
                mView.showLittleWishDetailSu(noDailyLittle);
            }

            @Override
            public void onLittleWishDetailFailed(int ecode, String emsg) {
                mView.showLittleWishDetailFail(ecode, emsg);
            }

            @Override
            public void onLittleWishDetailError(String msg) {
                mView.showLittleWishDetailError(msg);
            }
        });
    }

    @Override
    public void LittleWishClaim(int id) {
        // The claim result arrives as a String and is shown as the success message.
        mHomeDataSource.getLittleWishClaim(id, new HomeDataSource.GetLittleWishClaimCallBack() {
            @Override
            public void onGetLittleWishClaimSuccess(String noDailyLittle) {
                mView.showLittleWishClaimSu(noDailyLittle);
            }

            @Override
            public void onGetLittleWishClaimFailure(int ecode, String emsg) {
                mView.showLittleWishClaimFail(ecode, emsg);
            }

            @Override
            public void onGetLittleWishClaimError(String msg) {
                mView.showLittleWishClaimError(msg);
            }
        });

    }

    @Override
    public void getActiveList(String ActiveStatus, int curPage) {
        // start calls this with status "2" and page 1; both values go to the data source
        // unchanged.
        mHomeDataSource.getActiveListRequest(ActiveStatus, curPage, new HomeDataSource.GetActiveListCallBack() {
            @Override
            public void GetActiveListSuccess(List<ActvityBean> data) {
                mView.GetActiveListSu(data);
            }

            @Override
            public void GetActiveListFailed(int code, String msg) {
                mView.GetActiveListFail(code,msg);
            }

            @Override
            public void GetActiveListError(String msg) {
                mView.GetActiveListError(msg);
            }
        });
    }

    @Override
    public void getAddressList() {
        // Takes no arguments; the result arrives as a list of SearchBean items.
        mHomeDataSource.getAddressList(new HomeDataSource.SearchAddressCallback() {
            @Override
            public void getAddressListSuccess(List<SearchBean> data) {
                mView.getAddressListSuccess(data);
            }

            @Override
            public void getAddressListFail(int ecode, String emsg) {
                mView.getAddressListFail(ecode,emsg);
            }

            @Override
            public void getAddressListError(String msg) {
                mView.getAddressListError(msg);
            }
        });
    }


}
