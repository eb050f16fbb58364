/*
 * Fetches one page of the user's own exams from a single endpoint with an asynchronous POST. The
 * type argument is sent as the ExamType filter, and the reply is parsed and reported exactly as
 * the formal exam list is.
 */
package com.example.module.exam.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.data.MyExamDataSource;
import com.example.module.exam.data.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远程我的考试数据
 */

public class RemoteMyExamDataSource implements MyExamDataSource {
    @Override
    public void getExamList(int page, int size, String type, final LoadExamCallback callback) {
        // The endpoint is the same for every type. The filter travels in the ExamType parameter
        // instead.
        String httpUrl="https://www.exam-portal.example/api/mobile/GetMyExamList?";
        Map<String,String> headers =new HashMap<>();
        headers.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> params =new HashMap<>();
        params.put("TypeId","");
        params.put("page",""+page);
        params.put("ExamType",type);
        // Fixed at 10 whatever size the caller passes, so a start() request for 20 still returns
        // up to 10 items.
        params.put("pageCount","10");
        OkHttpUtil okHttpUtil=OkHttpUtil.Builder().build(this);
        okHttpUtil.doPostAsync(
                HttpInfo.Builder().setUrl(httpUrl)
                        .addHeads(headers)
                        .addParams(params)
                        .build(), new Callback() {
                              @Override
                              public void onSuccess(HttpInfo info) throws IOException, Exception {
                                  JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                  // Type 1 means success. Any other value, including 0 from optInt
                                  // when the field is missing, becomes onExamLoadedFail with the
                                  // reply's Message.
                                  int type = jsonObject.optInt("Type");
                                  if(type==1){
                                      JSONObject Data = jsonObject.getJSONObject("Data");
                                      // Throws inside onSuccess if Data or List is absent, so none
                                      // of the three callbacks is called from that path.
                                      List<ExamInfoBean> results = JsonUitl.stringToList(Data.getJSONArray("List").toString(), ExamInfoBean.class);
                                      //分情况显示，或者data为空显示空页面
                                      callback.onExamLoaded(results);
                                  }else{
                                      //fail
                                      callback.onExamLoadedFail(type,jsonObject.optString("Message"));
                                  }
                              }
                              @Override
                              public void onFailure(HttpInfo info) throws IOException {
                                  //fail
                                  callback.onDataNotAvailable();
                              }
                          }
        );
    }
}
