/*
 * Fetches an exam's user ranking with an asynchronous POST that sends the exam id and the current
 * user's sign. On a response with Type 1 it reads the user's own rank and a list of rank entries
 * from Data and passes both to the callback. Any other Type becomes a failure with the server's
 * code and message, and a failed request becomes an error carrying the response detail.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExamRankDataSource implements ExamRankSource {

    @Override
    public void requestExamRank(String examId, ExamRankCallback callback) {
        Map<String, String> head = new HashMap<>();
        // The same ASPXAUTH sign header as the exam requests, turned into a String by
        // concatenating it with "".
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> param = new HashMap<>();
        param.put("Id", examId);
        // Page and Rows are fixed, so only the first page of ten entries is ever asked for. MyRank
        // is reported separately, so the user's position is known even when they fall outside that
        // page.
        param.put("Page", "1");
        param.put("Rows", "10");
        OkHttpUtil.Builder()
                .build(ExamRankDataSource.this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-service.example/api/mobile/GetExamUserRank?")
                                .addHeads(head)
                                .addParams(param).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("info", info.getRetDetail());
                                String s = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(s);
                                int type = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                if (type == 1) {
                                    JSONObject group = jsonObject.getJSONObject("Data");
                                    // MyRank must be an integer in Data, or getInt throws before
                                    // the callback runs.
                                    int myRank = group.getInt("MyRank");
                                    // The ExamRank array is turned back into JSON text so JsonUitl
                                    // can map each element onto an ExamRankListBean.
                                    List<ExamRankListBean> examRanks = JsonUitl.stringToList(group.getJSONArray("ExamRank").toString(), ExamRankListBean.class);
                                    callback.onGetExamRankSuccess(examRanks, myRank);
                                } else {
                                    callback.onGetExamRankFailure(type, message);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onGetExamRankError(info.getRetDetail());
                                Log.e("info", info.getRetDetail());
                            }
                        });
    }
}
