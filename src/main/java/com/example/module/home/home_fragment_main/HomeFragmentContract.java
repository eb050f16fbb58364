/*
 * Pairs a passive View with a Presenter: each Presenter request method starts one load, and the
 * View receives its outcome through matching callback methods. Most requests have a success method
 * plus a Fail variant with a numeric code and message and an Error variant with a message only.
 * The View is typed to this Presenter through BaseView, and the Presenter extends BasePresenter,
 * whose start method the implementation overrides to issue the first batch of requests.
 */
package com.example.module.home.home_fragment_main;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.GetNoticeInfo;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseView<Presenter> {

        public boolean isActive();

        public void showRollList(LinkListBean mData);

        /**
         * The category code travels with the list so one method can serve requests for several
         * categories.
         */
        public void showArticleList(String CategoryCode,List<ArticleInfoBean> data);

        public void showArticleCount(String count);

        public void showNewestCourseList(List<CourseInfoBean> data);

        void showNewestCourseListFail( int ecode,String emsg);

        void showNewestCourseListError(String msg);

        void showArticleListFail( int ecode,String emsg);

        void showArticleListError(String msg);

        void showArticleCountFail( int ecode, String emsg);

        void showArticleCountError(String msg);

        void onGetNoticelList(ArrayList<GetNoticeInfo> noticeInfoList);

        /**
         * The presenter calls this only when a notice-list request fails with code 401.
         */
        void onLogout();

        /**
         * load and refresh take the same list type; the presenter picks one by its boolean flag
         * and then also calls showLittleWishListSu with that list.
         */
        void load(List<LittleWishListBean> noDailyLittle);

        void refresh(List<LittleWishListBean> noDailyLittle);

        void showLittleWishListSu(List<LittleWishListBean> noDailyLittle);

        void showLittleWishListFail(int code, String msg);

        void showLittleWishListError(String msg);

        void showLittleWishDetailSu(LittleWishListBean bean);

        void showLittleWishDetailFail(int code, String msg);

        void showLittleWishDetailError(String msg);

        void showLittleWishClaimSu(String msg);

        void showLittleWishClaimFail(int code, String msg);

        void showLittleWishClaimError(String msg);

        void GetActiveListSu(List<ActvityBean> data);

        void GetActiveListFail(int code, String msg);

        void GetActiveListError(String msg);

        void getAddressListSuccess(List<SearchBean> data);

        void getAddressListFail(int code, String msg);

        void getAddressListError(String msg);
    }

    /**
     * Every method here returns void; results reach the View only through its callback methods.
     */
    interface Presenter extends BasePresenter {

        public void getRollListRequest(int pageIndex,int pageSize);

        public void getNewestCourseListRequest();

        public void getArticleListRequest(String CategoryCode);

        public void getArticleCountRequest(String categoryCode);

        public void getNoticeList(String Single,String page,String limit);

        /**
         * The final boolean is not sent to the data source; it only chooses between View.refresh
         * and View.load on success.
         */
        public void LittleWishList(String status, int page, int lines, String content, boolean init);

        public void LittleWishDetail(int id);

        public void LittleWishClaim(int id);

        public void getActiveList(String status, int curPage);

        public void getAddressList();
    }
}
