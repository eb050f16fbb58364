/*
 * Runs the two anniversary lookups as asynchronous POSTs and turns each JSON reply into a
 * callback. A reply whose Type is 1 yields success with the Data object mapped to a bean, or null
 * when Data is absent or null. Any other Type yields fail, with that Type as the code and the
 * Massage text. A transport failure yields error with no details. Only the party-date request
 * carries the user's sign as a header.
 */
package com.example.module.main.anniversary;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnniversaryDataSource implements AnniversarySource {

    /**
     * 入党日期
     */
    @Override
    public void checkPartyDate(final CheckPartyDateCallback callback) {
        Map<String,String> heads = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null", so the header value is
        // never null.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.api-host.example/api/AppEnum/CheckPartyDate?")
                        .addHeads(heads)
                        .build(),

                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail=info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(retDetail);
                        int type=jsonObject.getInt("Type");
                        // Type 1 marks a successful reply; e.g. Type 0 with Massage "x" reaches
                        // checkPartyDateFail(0, "x").
                        if (type==1){
                            CheckPartyDateBean data=null;
                            if (!jsonObject.isNull("Data")){
                            data = (CheckPartyDateBean) JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(),CheckPartyDateBean.class);
                            }
                            callback.checkPartyDateSuccess(data);
                        }else {
                            // optString gives an empty string when Massage is missing, so the fail
                            // callback still gets a non-null string in that case.
                            String error = jsonObject.optString("Massage");
                            callback.checkPartyDateFail(type,error);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Reached when the request itself fails, so no server Type or message
                        // exists to pass on.
                        callback.checkPartyDateError();
                    }

                });
    }

    /**
     * 人物诞辰
     */
    @Override
    public void checkFigureDate(final CheckFigureDateCallback callback) {
        // Sent without any header, unlike checkPartyDate.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.api-host.example/api/AppEnum/CheckFigureDate?")

                        .build(),

                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail=info.getRetDetail();
                        JSONObject jsonObject=new JSONObject(retDetail);
                        int type=jsonObject.getInt("Type");
                        if (type==1){
                            // Data is mapped only when present and not JSON null; otherwise
                            // success is reported with null, so receivers must accept a null bean.
                            CheckFigureDateBean data=null;
                            if (!jsonObject.isNull("Data")){
                                data = (CheckFigureDateBean) JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(),CheckFigureDateBean.class);
                            }
                            callback.checkFigureDateSuccess(data);
                        }else {
                            // Both a missing and a JSON-null Massage fall to the empty-string
                            // branch.
                            if (!jsonObject.isNull("Massage")){
                                String error = jsonObject.getString("Massage");
                                callback.checkFigureDateFail(type,error);
                            }else {
                                callback.checkFigureDateFail(type,"");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.checkFigureDateError();
                    }

                });
    }
}
