/*
 * Declares the home screen's data requests, each paired with its own callback interface. Most
 * callbacks report one of three outcomes: success with parsed data, failure with a numeric code
 * and message, or error with a text description. The notice callback differs, reporting a raw
 * ArrayList on success and only an error code on failure. Implementations choose how and on which
 * thread callbacks run.
 */
package com.example.module.home.data;

import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeDataSource {


    interface NewestCourseCallback {
        void onGetNewestCourseSuccess(List<CourseInfoBean> list);

        void onGetNewestCourseFailure(int code, String msg);

        void onGetNewestCourseError(String throwable);

    }

    void requestNewestCourse(NewestCourseCallback callback);

    //轮播Notice滚动接口
    interface GetNoticeListCallBack {
        /**
         * The list is raw, so receivers must cast its elements themselves.
         */
        void onLoadSuccess(ArrayList courseBeanslist);

        void onLoadFailed(int errorCode);

    }

    /**
     * Paging values are passed as strings here, unlike the int page used by other requests.
     */
    void getNoticeInfoList(String fromType, String currentPage, String PageSize, GetNoticeListCallBack getCorsesCallBack);

    //文章
    interface ArticleCallback {
        void onGetArticleSuccess(List<ArticleInfoBean> list);

        void onGetArticleFailure(int code, String msg);

        void onGetArticleError(String throwable);
    }

    /**
     * The article list and its count are two separate requests keyed by the same channel id.
     */
    void requestArticle(String channelId, ArticleCallback callback);

    //文章数量
    interface ArticleCountCallback {
        void onGetCountSuccess(String number);

        void onGetCountFailure(int code, String msg);

        void onGetCountError(String throwable);
    }

    void requestArticleCount(String channelId, ArticleCountCallback callback);

    //小暖心愿列表
    interface GetLittleWishListCallBack{
        void onLittleWishListSuccess(List<LittleWishListBean> list);
        void onLittleWishListFailed(int code, String message);
        void onLittleWishListError(String message);
    }
    /**
     * Page number is an int while page size is a string.
     */
    void getLittleWishList(String status,int userId,int currentPage,String pageSize,GetLittleWishListCallBack getLittleWishListCallBack);


    //小暖心愿认领接口
    interface GetLittleWishClaimCallBack{
        void onGetLittleWishClaimSuccess(String msg);
        void onGetLittleWishClaimFailure(int code, String message);
        void onGetLittleWishClaimError(String message);
    }
    /**
     * Only a user id is passed; no wish id appears in this request.
     */
    void getLittleWishClaim(int userId,GetLittleWishClaimCallBack getLittleWishClaimCallBack);


    //小暖心愿详情
    interface GetLittleWishDetailCallBack{
        void onLittleWishDetailSuccess(LittleWishListBean detailInfo);
        void onLittleWishDetailFailed(int code, String message);
        void onLittleWishDetailError(String message);
    }
    /**
     * Success delivers one LittleWishListBean rather than a list.
     */
    void getLittleWishDetail(int id,GetLittleWishDetailCallBack getLittleWishDetailCallBack);

    // 获取最新活动列表
    interface GetActiveListCallBack {
        void GetActiveListSuccess(List<ActvityBean> l);
        void GetActiveListFailed(int code, String l);
        void GetActiveListError(String throwable);
    }

    void getActiveListRequest(String type, int currentPage, GetActiveListCallBack callBack);

    /*
    * 获取地址列表
    * */
    interface SearchAddressCallback{
        void getAddressListSuccess(List<SearchBean> searches);

        void getAddressListFail(int code,String msg);

        void getAddressListError(String throwable);

    }

    /**
     * Takes no filter or paging arguments; results feed the address search list.
     */
    void getAddressList(SearchAddressCallback address);

}
