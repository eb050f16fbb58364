/*
 * Fetches one page of exams with an asynchronous POST and hands the parsed result to the caller's
 * LoadExamCallback. The type argument picks the endpoint. The signed-in user's sign travels in an
 * ASPXAUTH header. The reply's Type field decides between onExamLoaded and onExamLoadedFail, and a
 * failure reported by OkHttpUtil goes to onDataNotAvailable.
 */
package com.example.module.exam.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.data.ExamDataSource;
import com.example.module.exam.data.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远程考试数据
 */

public class RemoteExamDataSource implements ExamDataSource {
    @Override
    public void getExamList(int page, int size, String type, final LoadExamCallback callback) {
        String httpUrl="";
        // type must be non-null because equals is called on it. "formal" and "practice" have their
        // own endpoints. Any other value falls through to GetMyExamList, including the empty
        // string that the presenter's start() sends.
        if(type.equals("formal")){
            //正式考试
            httpUrl ="https://www.exam-portal.example/api/mobile/GetExamList?";
        }else if(type.equals("practice")){
            //练习
            httpUrl ="https://www.exam-portal.example/api/mobile/GetExamPracticeList?";
        }else {
            //考试
            httpUrl ="https://www.exam-portal.example/api/mobile/GetMyExamList?";
        }
        Map<String,String> headers =new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of throwing.
        headers.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> params =new HashMap<>();
        params.put("TypeId","");
        params.put("page",""+page);
        params.put("ExamType","");
        // pageCount is fixed at 10 and the size argument is not used, so a caller asking for 20
        // still gets pages of 10. TypeId and ExamType are always sent empty here.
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
                                  // This local type shadows the endpoint-choosing parameter.
                                  // optInt returns 0 when the Type field is missing, and only 1
                                  // counts as success.
                                  int type = jsonObject.optInt("Type");
                                  if(type==1){
                                      JSONObject Data = jsonObject.getJSONObject("Data");
                                      // getJSONObject and getJSONArray throw if Data or List is
                                      // missing, so none of the callbacks runs from that path. An
                                      // empty List still reaches onExamLoaded as an empty list.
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
