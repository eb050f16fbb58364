/*
 * Serves the home screen's remote requests: newest courses, articles and their count, notices,
 * wish lists with detail and claim, activity pages, and a group tree. Each method builds a
 * parameter map, posts asynchronously to its own endpoint with the user's sign as the ASPXAUTH
 * header, and answers through the caller's callback. Most methods split the answer into a success
 * with parsed beans, a failure carrying the server's Type and Message, and an error for transport
 * failure. Most success handlers parse the body twice: into HttpResult to read Type and Message,
 * and as a JSONObject to reach Data. No state is kept between calls.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.HomeDataSource;
import com.example.module.home.data.bean.ActvityBean;
import com.example.module.home.data.bean.ArticleInfoBean;
import com.example.module.home.data.bean.CourseInfoBean;
import com.example.module.home.data.bean.GetNoticeInfo;
import com.example.module.home.data.bean.LittleWishListBean;
import com.example.module.home.data.bean.SearchBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {

    /**
     * Asks for the three newest courses with a fixed ChannelId, sorted by CreateDate descending.
     * On Type 1, the Data.List array becomes CourseInfoBean items.
     */
    @Override
    public void requestNewestCourse(final NewestCourseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", "-3");
        params.put("Page", "1"); // 第一页
        params.put("Rows", "3"); // 显示三条数据
        params.put("Sort", "CreateDate");
        params.put("Order", "desc");

        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/mobile/GetCourseInfoList").addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("requestNewestCourse", info.getRetDetail());

                JSONObject data = new JSONObject(info.getRetDetail());
                // HttpResult supplies Type and Message for the branch. The JSONObject parsed above
                // is still needed, because the Data payload is read from it and not from
                // HttpResult.
                final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() != 1) {
                    callback.onGetNewestCourseFailure(httpResult.getType(), httpResult.getMessage());
                } else {
                    // getJSONObject and getJSONArray throw JSONException if Data or List is
                    // missing. A Type 1 reply without them throws from onSuccess instead of
                    // reaching the success callback.
                    JSONObject jsonResult = data.getJSONObject("Data");
                    JSONArray jsonArray = jsonResult.getJSONArray("List");
                    List<CourseInfoBean> courseResultList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                    callback.onGetNewestCourseSuccess(courseResultList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport errors pass info.toString(), not the reply body, to the error
                // callback.
                callback.onGetNewestCourseError(info.toString());
            }
        });

    }


    /**
     * Requests the first four articles of one category, sending CategoryCode and Keyword as empty
     * strings. Parsing follows the same Type then Data.List path as the course request.
     */
    @Override
    public void requestArticle(String id, final ArticleCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", id);
        params.put("CategoryCode", "");
        params.put("Keyword", "");
        // The key here is lowercase "page", unlike the "Page" sent by the other requests in this
        // class.
        params.put("page", "1"); // 第一页
        params.put("Rows", "4"); // 显示四条数据

        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/mobile/GetArticleInfoList").addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject data = new JSONObject(info.getRetDetail());
                final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() != 1) {
                    callback.onGetArticleFailure(httpResult.getType(), httpResult.getMessage());
                } else {
                    JSONObject jsonResult = data.getJSONObject("Data");
                    JSONArray jsonArray = jsonResult.getJSONArray("List");
                    List<ArticleInfoBean> articleResultList = JsonUitl.stringToList(jsonArray.toString(), ArticleInfoBean.class);

                    callback.onGetArticleSuccess(articleResultList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetArticleError(info.toString());
            }
        });

    }

    @Override
    public void requestArticleCount(String id, final ArticleCountCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", id);

        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/mobile/GetActicleInfoCount").addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject data = new JSONObject(info.getRetDetail());
                final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() != 1) {
                    callback.onGetCountFailure(httpResult.getType(), httpResult.getMessage());
                } else {
                    // The count is read from a top-level Value field, not from Data, and passed on
                    // as a string. optString yields an empty string when Value is missing.
                    String value = data.optString("Value");
                    callback.onGetCountSuccess(value);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetCountError(info.toString());
            }
        });
    }

    /**
     * Page and rows arrive as strings and are sent unchanged. Unlike the other list calls, the
     * Type check reads the raw JSON and items are parsed one by one with Gson.
     */
    @Override
    public void getNoticeInfoList(String keyword, String page, String rows, final GetNoticeListCallBack callBack) {

        HashMap<String, String> map = new HashMap<>();
        map.put("Keyword", keyword);
        map.put("Page", page);
        map.put("Rows", rows);

        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/mobile/GetNoticeInfoList").addParams(map).addHeads(header).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // Passes the HTTP return code from HttpInfo rather than a message.
                callBack.onLoadFailed(info.getRetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String retDetail = info.getRetDetail();
                ArrayList<GetNoticeInfo> list = new ArrayList<>();

                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                // Any Type other than "1" is treated as a failure, and it reuses the same callback as
                // transport errors, so 401 can arrive either way.
                if (!"1".equals(type)) {
                    // optInt returns 0 when Type is missing or not numeric, so such a reply
                    // reports failure code 0.
                    callBack.onLoadFailed(jsonObject.optInt("Type"));
                } else {
                    Gson gson = new Gson();
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray listData = data.getJSONArray("List");
                    // Each array element is turned back into text and parsed on its own. An empty
                    // List gives an empty list to onLoadSuccess, not a failure.
                    for (int i = 0; i < listData.length(); i++) {
                        GetNoticeInfo noticeInfo = gson.fromJson(listData.get(i).toString(), GetNoticeInfo.class);
                        list.add(noticeInfo);
                    }
                    callBack.onLoadSuccess(list);
                }
                // The body is logged only after a callback has run, on both branches.
                Log.e("GetNoticeInfo", retDetail);
            }
        });
    }

    /**
     * Sends id and page as decimal strings, with rows passed through as given, sorted by Id
     * descending. On Type 1, Data.List becomes LittleWishListBean items.
     */
    @Override
    public void getLittleWishList(String keyword, int id, int page, String rows, final GetLittleWishListCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Keyword", keyword);
        map.put("Id", id+"");
        map.put("Page", page+"");
        map.put("Rows", rows);
        map.put("Order","desc");
        map.put("Sort","Id");
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
     OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
     Builder().setUrl("https://www.service.example/api/APPWish/LittleWishList").addParams(map).addHeads(header).build(), new Callback() {
     @Override
     public void onFailure(HttpInfo info) {
     callBack.onLittleWishListError(info.toString());
     }

     @Override
     public void onSuccess(HttpInfo info) throws JSONException {
        JSONObject data = new JSONObject(info.getRetDetail());
        final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
        if (httpResult.getType() != 1) {
            callBack.onLittleWishListFailed(httpResult.getType(), httpResult.getMessage());
        } else {
            Gson gson = new Gson();
            JSONObject jsonResult = data.getJSONObject("Data");
            JSONArray jsonArray = jsonResult.getJSONArray("List");
            List<LittleWishListBean> littleWishListBeen = JsonUitl.stringToList(jsonArray.toString(), LittleWishListBean.class);
            callBack.onLittleWishListSuccess(littleWishListBeen);
        }
     }
     });
    }

    /**
     * Fetches one wish by id. Its Data is a single object, parsed into the same bean type used for
     * list items.
     */
    @Override
    public void getLittleWishDetail(int id, final HomeDataSource.GetLittleWishDetailCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Id", id+"");
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/APPWish/LittleWishDetail").addParams(map).addHeads(header).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onLittleWishDetailError(info.toString());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                JSONObject data = new JSONObject(info.getRetDetail());
                final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() != 1) {
                    callBack.onLittleWishDetailFailed(httpResult.getType(), httpResult.getMessage());
                } else {
                    Gson gson = new Gson();
                    // getJSONObject throws when Data is missing, so a Type 1 reply without Data
                    // never reaches the success callback.
                    LittleWishListBean littleWishListBean = gson.fromJson(data.getJSONObject("Data").toString(), LittleWishListBean.class);
                    callBack.onLittleWishDetailSuccess(littleWishListBean);
                }
            }
        });
    }

    /**
     * Claims one wish by id. The reply carries no payload beyond Type and Message.
     */
    @Override
    public void getLittleWishClaim(int id, final GetLittleWishClaimCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Id", id+"");
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.
                Builder().setUrl("https://www.service.example/api/APPWish/LittleWishClaim").addParams(map).addHeads(header).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onGetLittleWishClaimError(info.toString());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                JSONObject data = new JSONObject(info.getRetDetail());
                final HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() != 1) {
                    callBack.onGetLittleWishClaimFailure(httpResult.getType(), httpResult.getMessage());
                } else {
                    // On success, the server's Message is the only result handed back.
                    String message = httpResult.getMessage();
                    callBack.onGetLittleWishClaimSuccess(message);
                }
            }
        });
    }

    /**
     * Fetches two activities per page for a type id, with a fixed Status of "-1".
     */
    @Override
    public void getActiveListRequest(String typeId,int page, final GetActiveListCallBack callBackActive) {
        Map<String, String> map = new HashMap<>();
        map.put("TypeId",typeId);
        map.put("Page",page+"");
        map.put("Rows","2");
        map.put("Status","-1");

        // The sign is passed straight to addHead here rather than concatenated with an empty
        // string as in the other methods.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service.example/api/AppActivity/ActivityPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(map).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("getActiveListRequest",info.getRetDetail());
                JSONObject data = new JSONObject(info.getRetDetail());
                // Type and Message are read with getInt and getString, which throw when either
                // field is missing. No HttpResult parse is done, so this handler needs both fields
                // in every reply.
                int type = data.getInt("Type");
                String message = data.getString("Message");
                if (type == 1) {
                    JSONObject jsonResult = data.getJSONObject("Data");
                    JSONArray jsonArray = jsonResult.getJSONArray("List");
                    List<ActvityBean> actvityBeanList = JsonUitl.stringToList(jsonArray.toString(), ActvityBean.class);
                    callBackActive.GetActiveListSuccess(actvityBeanList);
                } else {
                    callBackActive.GetActiveListFailed(type, message);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBackActive.GetActiveListError(info.toString());
            }
        });
    }

    /**
     * Loads the whole group tree in one request and flattens it before handing it back.
     */
    @Override
    public void getAddressList(final SearchAddressCallback searchAddressCallback) {
        final Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Id", "");
        // This call uses OkHttpUtil.getDefault() instead of a client built for this instance as
        // the other methods do.
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.service.example/api/mobile/GetGroupTree")
                .addHeads(header).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The reply is a top-level JSON array, not the Type/Data wrapper used elsewhere.
                // There is no Type check, and a non-array body throws.
                JSONArray jsonObject = new JSONArray(info.getRetDetail());
                ArrayList<SearchBean> list = new ArrayList<>();
                recur(list, jsonObject);
                searchAddressCallback.getAddressListSuccess(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The failure path passes the raw reply body, unlike the other error callbacks
                // that pass info.toString().
                searchAddressCallback.getAddressListError(info.getRetDetail());
            }

        });
    }

    // Flattens the group tree depth-first into the given list
    private void recur(List<SearchBean> object, JSONArray jsonArray) throws JSONException {

        // Stops both for a node with no children key, where optJSONArray returned null, and for an
        // empty children array.
        if(null == jsonArray || jsonArray.length() == 0){
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jb = jsonArray.getJSONObject(i);
            SearchBean searchBean = new SearchBean();
            // optInt and optString fill in 0 and an empty string when Id or Name is absent, so
            // incomplete nodes still appear in the list.
            searchBean.setId(jb.optInt("Id"));
            searchBean.setName(jb.optString("Name"));
            object.add(searchBean);
            // Each node is added before its children. For a root A with children B and C, where B
            // has child D, the list comes out as A, B, D, C. Recursion depth grows with tree
            // depth.
            recur(object, jb.optJSONArray("children"));
        }
    }

}
