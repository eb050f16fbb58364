/*
 * Fetches pages of book records from the remote GetBookInfoList endpoint and hands them to a
 * BookListCallBack. Both getBookList overloads build a form parameter map and an ASPXAUTH header
 * carrying the current user's sign. They post these asynchronously through OkHttpUtil and return
 * at once, so results arrive later in an anonymous Callback. On a completed exchange the JSON
 * body's Data.List array becomes BookInfo objects; otherwise the server's Type and Message, or the
 * raw failure detail, are passed on.
 */
package com.example.module_ebook.model;

import android.util.Log;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_ebook.bean.BookInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps no fields, so each call builds its own maps and callback and calls share nothing.
 */
public class BookListDetailSource implements BookListSource {

    /**
     * Type-filtered query: page and bookTypeId become decimal strings, rows and sort are sent as
     * given, Keyword is empty and Order is always desc; e.g. page 2, bookTypeId 7, rows "20" give
     * Page=2, BookTypeId=7, Rows=20.
     */
    @Override
    public void getBookList(int page, int bookTypeId, String rows, String sort, final BookListCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("Keyword", "");
        params.put("BookTypeId", "" + bookTypeId);
        params.put("Rows", rows);
        params.put("Page", "" + page);
        params.put("Sort", "" + sort);
        params.put("Order", "desc");

        Map<String, String> heards = new HashMap<>();
        // The sign is read when the request is built, so a later change to it does not affect a
        // request already sent.
        heards.put("ASPXAUTH", "" + User.getInstance().getSign());

        // getBookList returns before any response; callBack is only reached from the Callback
        // below.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.bookapi.example/api/mobile/GetBookInfoList?")
                                .addHeads(heards)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                String retDetail = info.getRetDetail();//获取服务器返回的数据
                                Log.e("getBookList",info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(retDetail);
                                //分析返回结果
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                // HttpResult is a second parse of the same body; only Type 1
                                // counts as success, and any other value goes to onGeBookListFail
                                // with the server's Message.
                                if (httpResult.getType() == 1){
                                    Gson gson = new Gson();

                                    // List is re-serialised to a string so JsonUitl can map it to
                                    // BookInfo; if Data or List is absent a JSONException leaves
                                    // onSuccess and no callBack method runs.
                                    String list = jsonObject.getJSONObject("Data").getJSONArray("List").toString();
                                    List<BookInfo> bookInfos = JsonUitl.stringToList(list, BookInfo.class);
                                    callBack.onGetBookListSuccess(bookInfos);
                                }else {
                                    callBack.onGeBookListFail(httpResult.getType(), httpResult.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("getBookList",info.getRetDetail());
                                callBack.onGeBookListError(info.getRetDetail());
                            }
                        });
    }

    /**
     * Keyword search on the same endpoint, but with lowercase page, a fixed pageCount of 15 and an
     * empty BookTypeCode.
     */
    @Override
    public void getBookList(String keyword, int page, final BookListCallBack callBack){
        //参数放进map集合
        Map<String, String> params = new HashMap<>();
        params.put("Keyword", keyword);
        params.put("BookTypeCode", "");
        params.put("pageCount", "15");
        params.put("page", "" + page);

        Map<String, String> heards = new HashMap<>();
        heards.put("ASPXAUTH", "" + User.getInstance().getSign());
        //开启异步线程访问网络
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.bookapi.example/api/mobile/GetBookInfoList?").addHeads(heards).
                        addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws  Exception {
                        String retDetail = info.getRetDetail();
                        Log.e("getBookList",retDetail);
                        JSONObject jsonObject = new JSONObject(retDetail);

                        // optString turns a numeric Type into text, so Type 401 is reported via
                        // onGeBookListFail with optInt's number; every other Type, including 1,
                        // takes the success path.
                        if ("401".equals(jsonObject.optString("Type"))){
                            callBack.onGeBookListFail(jsonObject.optInt("Type"), jsonObject.optString("Message"));
                        }else {
                            String list = jsonObject.getJSONObject("Data").getJSONArray("List").toString();
                            List<BookInfo> bookInfos = JsonUitl.stringToList(list, BookInfo.class);
                            callBack.onGetBookListSuccess(bookInfos);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getBookList",info.getRetDetail());
                        callBack.onGeBookListError(info.getRetDetail());
                    }
                });
    }


}
