/*
 * Sends two authenticated POST requests for the activity screens, one for the activity type list
 * and one for a page of activities. Each reads the response JSON's Type and Message and treats
 * Type 1 as success. On success it parses the Data part into beans with JsonUitl.stringToList.
 * Every result and failure goes to the single ActiveRequestCallBack given to the constructor,
 * which therefore must outlive the pending requests.
 */
package com.example.module_volunteer.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_volunteer.bean.ActiveBean;
import com.example.module_volunteer.bean.ActiviteType;
import com.example.module_volunteer.contract.ActiveRequestCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivePresenter {

    private Context mContext;
    private ActiveRequestCallBack activeRequestCallBack;

    /**
     * The callback is stored as given and called from each response handler, so it must not be
     * null.
     */
    public ActivePresenter(Context context, ActiveRequestCallBack activeRequestCallBack) {
        this.mContext = context;
        this.activeRequestCallBack = activeRequestCallBack;
    }

    public void getActiveTypeRequest() {
        Map<String, String> params = new HashMap<>();
        // The Type parameter names which enum list the GetEnumList endpoint should return.
        params.put("Type", "ActivityType");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.volunteer-app.example/api/AppEnum/GetEnumList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getActiveTypeRequest", info.getRetDetail());
                        // If Type or Message is missing from the response, getInt or getString
                        // throws JSONException out of onSuccess, and no callback method is called
                        // from here.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        // Only Type 1 counts as success; any other value sends the server's
                        // Message to GetActiveFail.
                        if (type == 1) {
                            // Here Data is read as an array directly, while the page-list response
                            // nests its array under Data.List.
                            JSONArray data = jsonObject.getJSONArray("Data");
                            List<ActiviteType> activiteTypes = JsonUitl.stringToList(data.toString(),
                                    ActiviteType.class);
                            activeRequestCallBack.GetActiveTypes(activiteTypes);
                        } else {
                            activeRequestCallBack.GetActiveFail(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure passes the raw response detail to the same failure
                        // method used for a non-1 Type.
                        activeRequestCallBack.GetActiveFail(info.getRetDetail());
                    }
                });
    }

    /**
     * Requests one page of activities of the given type and status, ten rows per page. Page 1
     * replaces the caller's list and any other page extends it. For example page=1 goes to
     * GetActiveListRefresh and page=3 to GetActiveListLoad.
     */
    public void getActiveListRequest(String typeId, int page, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("TypeId", typeId);
        params.put("Page", "" + page);
        // The page size is fixed at 10 here, so a returned list shorter than 10 is the caller's
        // only sign of a last page.
        params.put("Rows", "10");
        params.put("Status", status);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.volunteer-app.example/api/AppActivity/ActivityPageList")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getActiveListRequest", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.getString("Message");
                        if (type == 1) {
                            // A missing Data object or List array throws JSONException, skipping
                            // both list callbacks.
                            JSONObject data1 = jsonObject.getJSONObject("Data");
                            JSONArray data = data1.getJSONArray("List");
                            List<ActiveBean> activeBeans = JsonUitl.stringToList(data.toString(), ActiveBean.class);
                            // Pages are numbered from 1, and any value other than 1, including 0
                            // or negatives, is delivered as a load rather than a refresh.
                            if (page == 1) {
                                activeRequestCallBack.GetActiveListRefresh(activeBeans);
                            } else {
                                activeRequestCallBack.GetActiveListLoad(activeBeans);
                            }
                        } else {
                            activeRequestCallBack.GetActiveListFail(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        activeRequestCallBack.GetActiveListFail(info.getRetDetail());
                    }
                });
    }
}
