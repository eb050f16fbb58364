/*
 * Client for the news backend. Each public method builds a parameter map and an ASPXAUTH header
 * from the User singleton's sign, sends one asynchronous request through OkHttpUtil, and later
 * reports through the matching NewsCenterInterface callback. Most responses are parsed as JSON
 * objects carrying a Type status. List calls copy each element of Data.List into a bean with Gson.
 * Action calls such as likes, comments and favourites map the whole body to SimpleResult. Nothing
 * about a request is stored on the instance, so calls do not depend on one another.
 */
package com.example.module_news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_news.bean.GetArticleChannelInfo;
import com.example.module_news.bean.GetArticleInfoListbean;
import com.example.module_news.bean.GetNoticeInfo;
import com.example.module_news.bean.MessageBean;
import com.example.module_news.bean.NewsCommentsInfo;
import com.example.module_news.bean.NewsDetailMoreInfo;
import com.example.module_news.bean.SimpleResult;
import com.example.module_news.listener.NewsCenterInterface;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NewsCenterInterface, whose nested callback types are what each method reports to; one
 * instance can serve any number of requests.
 */
public class NewsSource implements NewsCenterInterface {
    Context context;

    public NewsSource(Context context) {
        this.context = context;
    }


    /**
     * Loads one page of message-center entries for keyword. page arrives as an int and is sent as
     * text, so page 3 goes out as "3".
     */
    public void GetMessageCenter(String keyword, int page, String rows, final NewsCenterInterface.GetMessageListCallBack messageListCallBack) {
        //构建请求头
        Map<String, String> Heads = new HashMap<String, String>();
        // The sign is put as returned, without the + "" used by the other methods. A null sign is
        // therefore stored as null here, rather than as the text "null".
        Heads.put("ASPXAUTH", User.getInstance().getSign());

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("Keyword", keyword);
        paramsMap.put("Page", page + "");
        paramsMap.put("Rows", rows);

        // POSTs to an address written inline rather than taken from Constants; the anonymous
        // Callback below handles the reply.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.news-portal.example/api/mobile/GetMessageCenter?")
                                .addHeads(Heads).addParams(paramsMap).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                String response = info.getRetDetail();
                                // The raw body is logged at error level before parsing, so it
                                // appears in the log even when parsing then fails.
                                Log.e("GetMessageCenter", response);


                                // There is no Type check here. A body that is not JSON, or lacks
                                // Data or Data.List, throws JSONException out of onSuccess, and
                                // onLoadSuccess is not reached.
                                JSONObject object = new JSONObject(response);
                                JSONObject datajsonobj = object.getJSONObject("Data");
                                String jsonArray = datajsonobj.getJSONArray("List").toString();


                                // The List array is turned back into text and handed to
                                // JsonUitl.stringToList, which builds the MessageBean items.
                                List<MessageBean> items = JsonUitl.stringToList(
                                        jsonArray, MessageBean.class);

                                messageListCallBack.onLoadSuccess(items);


                            }

                            @Override
                            public void onFailure(HttpInfo info)
                                    throws IOException {
                                Log.e("GetMessageCenter", info.getRetDetail());
                                // Failures report info.getNetCode(), whereas every other method in
                                // this class passes info.getRetCode().
                                messageListCallBack.onLoadFailed(info.getNetCode());

                            }
                        });

    }

    /**
     * Loads one page of article summaries for a category. The paging values arrive already as text
     * and are sent unchanged.
     */
    public void getNewsList(String categoryId, String keyword, String page, String rows,final GetNewsListCallBack callBack) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("CategoryId", categoryId);
        params.put("Keyword", keyword);
        params.put("Page", page);
        params.put("Rows", rows);

        Map<String, String> header = new HashMap<String, String>();
        // + "" turns a null sign into the text "null" instead of storing null. Every method below
        // repeats this pattern.
        header.put("ASPXAUTH", User.getInstance().getSign() + "");


        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_INFO_LIST).
                        addParams(params).addHeads(header).build(),


                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // Request-level failures pass info.getRetCode() to onLoadError, the same
                        // callback used for a non-1 Type, so callers see both kinds of failure
                        // through one path.
                        callBack.onLoadError(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        ArrayList<GetArticleInfoListbean> gsonlist = new ArrayList<>();
                        // A body that is not JSON makes this constructor throw before any
                        // callback, so the caller is told nothing.
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        // Type is compared as text, and optString yields "" when it is missing, so
                        // anything but an explicit "1" takes this branch.
                        if(!"1".equals(type)){
                            // optInt reads Type as a number for the error code. A Type of "0"
                            // reports 0 and "401" reports 401; a missing or non-numeric Type also
                            // reports 0.
                            callBack.onLoadError(jsonObject.optInt("Type"));
                        }else {
                            Gson gson = new Gson();
                            // Once Type is 1, Data and Data.List are required. If either is
                            // absent, getJSONObject or getJSONArray throws and no callback is
                            // made.
                            JSONArray List = jsonObject.getJSONObject("Data").getJSONArray("List");

                            for (int i = 0; i < List.length(); i++) {
                                // Each element is written back to JSON text and read by Gson into
                                // a bean, so field mapping follows Gson's name matching. An empty
                                // List delivers an empty list to onLoadSuccess.
                                gsonlist.add(gson.fromJson(List.get(i).toString(), GetArticleInfoListbean.class));
                            }
                            callBack.onLoadSuccess(gsonlist);
                        }

                        // The log comes after the callback, so it runs only if the callback
                        // returns normally. Several other methods log under this same tag.
                        Log.e("GetCourseDetail", response);
                    }
                });
    }

    /**
     * Loads the channels for parentId. Parsing mirrors getNewsList, but elements map to
     * GetArticleChannelInfo and errors go through onLoadFailed rather than onLoadError.
     */
    public void getNewsChannelInfoList(String parentId, final GetNewsChannelListCallBack callBack) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ParentId", parentId);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_CHANNEL_INFO_LIST).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        ArrayList<GetArticleChannelInfo> gsonlist = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        // Same Type rule as the article list, reported through onLoadFailed.
                        if(!"1".equals(type)){
                            callBack.onLoadFailed(jsonObject.optInt("Type"));
                        }else {
                            Gson gson = new Gson();
                            JSONArray List = jsonObject.getJSONObject("Data").getJSONArray("List");

                            for (int i = 0; i < List.length(); i++) {
                                gsonlist.add(gson.fromJson(List.get(i).toString(), GetArticleChannelInfo.class));
                            }
                            callBack.onLoadSuccess(gsonlist);
                        }

                        Log.e("GetCourseDetail", response);
                    }
                });
    }

    /**
     * Loads one page of notices. The same Type rule and per-element Gson copy apply, producing
     * GetNoticeInfo items and logging under the GetNoticeInfo tag.
     */
    public void getNoticeInfoList(String keyword, String page, String rows,final GetNoticeListCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("Keyword", keyword);
        params.put("Page", page);
        params.put("Rows", rows);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_NOTICE_INFO_LIST).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        ArrayList<GetNoticeInfo> gsonlist = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if(!"1".equals(type)){
                            // Same Type rule, reported through onLoadFailed.
                            callBack.onLoadFailed(jsonObject.optInt("Type"));
                        }else {
                            Gson gson = new Gson();
                            JSONArray List = jsonObject.getJSONObject("Data").getJSONArray("List");

                            for (int i = 0; i < List.length(); i++) {
                                gsonlist.add(gson.fromJson(List.get(i).toString(), GetNoticeInfo.class));
                            }
                            callBack.onLoadSuccess(gsonlist);
                        }

                        Log.e("GetNoticeInfo", response);
                    }
                });

    }

    /**
     * Requests an article's detail address and, if the body is non-empty, hands back the address
     * itself, not the body, through onLoadSuccess.
     */
    public void getNewsDetail(String id, final GetNewsDetailCallBack callBack) {
        // This map stays empty and is passed as the request parameters, so no parameters are added
        // from here. The article is chosen by the URL path alone.
        HashMap<String, String> header = new HashMap<>();
        // The id is appended as-is as a path segment: an id of "42" gives GET_ARTICLE_DETAIL
        // followed by "/42".
        String urlAddress = Constants.GET_ARTICLE_DETAIL + "/" + id;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");

        // This is the only method in the class that uses a GET instead of a POST.
        OkHttpUtil.Builder().build(this).doGetAsync(
                HttpInfo.Builder().setUrl(urlAddress).addParams(header).addHeads(headers).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();

                        // An empty or null body triggers no callback at all, so a caller waiting
                        // on this request receives neither success nor failure in that case.
                        if (!TextUtils.isEmpty(response)) {
                            // urlAddress is captured from the enclosing method, so the caller
                            // receives the same address that was requested.
                            callBack.onLoadSuccess(urlAddress);
                        }
                        Log.e("GetCourseDetail", response);
                    }
                });

    }

    /**
     * Loads one page of comments for MainId. page is an int sent as text through String.valueOf,
     * so 1 becomes "1".
     */
    public void getNewsCommentList(String mainId, String type, String parentId, String name, String content, String sort, String order, int page, String rows, final GetNewsCommentsCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("ParentId", parentId);
        params.put("Name", name);
        params.put("Content", content);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", String.valueOf(page));
        params.put("Rows",rows);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.COMMENT_LIST).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        ArrayList<NewsCommentsInfo> gsonlist = new ArrayList<>();
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        // Only a Type of "401" is handled as an error. optString renders a numeric
                        // 401 as "401" too, so both forms match. Every other Type falls through to
                        // parsing.
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                            // Any exception while reading Data, List or an element is caught and
                            // printed, and whatever was gathered still goes to onLoadSuccess. A
                            // missing Data yields an empty list; a bad third element yields only
                            // the first two.
                            try {
                                JSONObject datajsonobj = jsonObject.getJSONObject("Data");
                                if (datajsonobj != null) {
                                    JSONArray list = datajsonobj.getJSONArray("List");
                                    Gson gson = new Gson();
                                    for (int i = 0; i < list.length(); i++) {
                                        gsonlist.add(gson.fromJson(list.get(i).toString(), NewsCommentsInfo.class));
                                    }
                            }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callBack.onLoadSuccess(gsonlist);
                        }

                        Log.e("GetCourseDetail", response);
                    }
                });


    }

    /**
     * Records a like on MainId. The outcome arrives through onThumbsSuccess with the server's
     * SimpleResult, through onLoadError for 401, or through onThumbsFailed when the request itself
     * fails.
     */
    public void ThumbsUpCreate(String mainId, String type, String remark, final ThumbsUpCreateCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("Remark", remark);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.THUMBS_UP_CREATE).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onThumbsFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        // Apart from 401, no Type is checked, so a response the server marks as
                        // refused still reaches onThumbsSuccess. The caller must read the
                        // SimpleResult to tell the difference.
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                            Gson gson = new Gson();
                            // The whole body, not Data, is mapped to SimpleResult; fields missing
                            // from the JSON are left unset by Gson.
                            SimpleResult result = gson.fromJson(response, SimpleResult.class);
                            callBack.onThumbsSuccess(result);
                        }

                        Log.e("GetCourseDetail", response);
                    }
                });
    }

    /**
     * Removes a like. It follows ThumbsUpCreate, with onCancelSuccess and onCancelFailed in place
     * of the thumbs callbacks.
     */
    public void ThumbsUpCancel(String mainId, String type, String remark, final ThumbsUpCancelCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("Remark", remark);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.THUMBS_UP_CANCEL).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onCancelFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                        Gson gson = new Gson();
                        SimpleResult result = gson.fromJson(response, SimpleResult.class);
                        callBack.onCancelSuccess(result);}
                        // The closing brace of the else sits on the line above, so this log runs
                        // in both branches.
                        Log.e("GetCourseDetail", response);
                    }
                });

    }

    /**
     * Posts a comment on MainId with the given title and content. Outcomes follow ThumbsUpCreate,
     * through onAddSuccess, onLoadError for 401, and onAddFailed.
     */
    public void AddComment(String mainId, String parentId, String type, String title, String content, String classCode, final AddNewsCommentCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", mainId);
        params.put("ParentId", parentId);
        params.put("Type", type);
        params.put("Title", title);
        params.put("Content", content);
        params.put("ClssCode", classCode);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.COMMENT_ADD).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onAddFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                        Gson gson = new Gson();
                        SimpleResult result = gson.fromJson(response, SimpleResult.class);
                        callBack.onAddSuccess(result);}
                        Log.e("GetCourseDetail", response);
                    }
                });


    }

    /**
     * Fetches the GetArticleDetailMore data for article id within categoryId and maps the whole
     * response to a single NewsDetailMoreInfo.
     */
    public void getNewsDetailMore(String id, String categoryId, String sort, String order, final GetNewsDetailMoreCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", id);
        params.put("CategoryId", categoryId);
        params.put("Sort", sort);
        params.put("Order", order);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_ARTICLE_DETAIL_MORE).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onLoadFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                            Gson gson = new Gson();
                            // jsonObject.toString() re-serializes the parsed body, so Gson sees
                            // the same fields as in response. Any Type other than 401 is mapped
                            // without further checks.
                            NewsDetailMoreInfo infolist = gson.fromJson(jsonObject.toString(), NewsDetailMoreInfo.class);
                            callBack.onLoadSuccess(infolist);
                        }
                        Log.e("GetCourseDetail", response);
                    }
                });


    }

    /**
     * Saves MainId, with its type and title, as a favourite. The same 401 rule and SimpleResult
     * mapping apply, reporting through onAddSuccess and onAddFailed.
     */
    public void AddFavorite(String mainId, String type, String title, final AddFavoriteCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("Title", title);

        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.FAVORITE_ADD).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onAddFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                            Gson gson = new Gson();
                            SimpleResult result = gson.fromJson(response, SimpleResult.class);
                            callBack.onAddSuccess(result);
                        }
                        Log.e("GetCourseDetail", response);
                    }
                });


    }

    /**
     * Removes a favourite by a single id, rather than the MainId, Type and Title that AddFavorite
     * sends. Results come back through onCancelSuccess, onLoadError for 401, or onCancelFailed.
     */
    public void CancelFavorite(String id, final CancelFavoriteCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", id);


        Map<String, String> header = new HashMap<String, String>();
        header.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.FAVORITE_DELETE).
                        addParams(params).addHeads(header).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onCancelFailed(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String response = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(response);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            callBack.onLoadError(401);
                        }else {
                            Gson gson = new Gson();
                            SimpleResult result = gson.fromJson(response, SimpleResult.class);
                            callBack.onCancelSuccess(result);
                        }
                        Log.e("GetCourseDetail", response);
                    }
                });

    }



}
