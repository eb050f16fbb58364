/*
 * Lists the user's thought reports page by page and deletes a single report, both by POSTing to
 * the remote service with the user's sign as a header. Each response is read as JSON. Type 1 is
 * success, any other Type is a business error whose Message is handed on, and a failed request
 * goes to the separate fail method. Listing also maps Data.List into ThoughtReport objects. The
 * two methods share no state.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.ThoughtReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThoughtReportListDataSource implements ThoughtReportListSource {


    /**
     * 获取结果:
     * 1、Type=1,则为成功
     * 2、Type=非1,则为业务错误
     */
    @Override
    public void getData(String status, String page, String rows, final GetListData callBack) {
        Map<String, String> header = new HashMap<>();
        // The empty-string prefix turns the sign into a String even when it is null.
        header.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        // Status, page and rows are passed through as given, with no range or format check here,
        // so the caller decides the page numbering.
        params.put("Status", status);
        params.put("Page", page);
        params.put("Rows", rows);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.api-host.example/api/AppIdeo/MyIdeoPageList")
                        .addHeads(header)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String httpContent = info.getRetDetail();
                        JSONObject object = new JSONObject(httpContent);
                        // optInt returns 0 when Type is absent or not a number, so such a body
                        // takes the business-error branch. For example, a body holding only
                        // Message "expired" calls getListDataError("expired").
                        int type = object.optInt("Type");
                        // Message defaults to an empty string, so the error callbacks never
                        // receive null from a missing field.
                        String msg = object.optString("Message", "");
                        if (1 == type) {//返回结果成功
                            // Data and List are read only on success, so a business error
                            // response without them still reaches getListDataError.
                            JSONObject itemObj = object.getJSONObject("Data");
                            // getJSONObject and getJSONArray throw if Data or List is missing, so
                            // a Type 1 body without them leaves onSuccess without calling any
                            // GetListData method.
                            JSONArray list = itemObj.getJSONArray("List");
                            // Whatever JsonUitl returns for the array text is passed straight to
                            // getListDataSuccess.
                            List<ThoughtReport> thoughtReports = JsonUitl.stringToList(list.toString(), ThoughtReport.class);
                            callBack.getListDataSuccess(thoughtReports);
                        } else {
                            /**
                             * 返回成功,但是出现业务错误
                             */
                            callBack.getListDataError(msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        /**
                         * Http请求失败
                         */
                        callBack.getListDataFail();
                    }
                });
    }

    /**
     * Deletes one report by id. Only Type and Message are read from the response body.
     */
    @Override
    public void delData(String id, final DelData callBack) {
        Map<String, String> header = new HashMap<>();
        header.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("Id", id);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.api-host.example/api/AppIdeo/IdeoDelete")
                        .addHeads(header)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String httpContent = info.getRetDetail();
                        JSONObject object = new JSONObject(httpContent);
                        // As in getData, a missing Type reads as 0 and is reported through
                        // delError with the Message text, or with an empty string.
                        int type = object.optInt("Type");
                        String msg = object.optString("Message", "");
                        if (1 == type) {//返回结果成功
                            callBack.delSuccess();
                        } else {
                            /**
                             * 返回成功,但是出现业务错误
                             */
                            callBack.delError(msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        /**
                         * Http请求失败
                         */
                        callBack.delFail();
                    }
                });
    }
}
