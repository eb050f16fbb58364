/*
 * Talks to the exam service over asynchronous HTTP POST to fetch an exam and to submit answers.
 * Each request carries the current user's sign in an ASPXAUTH header. Each response is an envelope
 * with an integer Type, a Message and a Data payload, and only Type 1 counts as success. For a
 * fetch, the ThemeInfoList is parsed into ThemeInfo and ItemInfo objects and then copied into
 * AnSwerInfo and AnswerItem lists for the caller. For a submit, each answer is normalised and the
 * Data payload is mapped to an ExamResultBean.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.ThemeInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailDataSource implements ExamDataSource {
    // 考试detail相关
    // 获取考试信息

    @Override
    public void requestExam(String examId, ExamCallback callback) {
        Map<String, String> head = new HashMap<>();
        // Concatenating with "" turns whatever getSign returns into the String the header map
        // needs.
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> param = new HashMap<>();
        param.put("Id", examId);
        // The call returns at once, and the result arrives later in the Callback below, so callers
        // must not expect data when requestExam returns.
        OkHttpUtil.Builder()
                .build(ExamDetailDataSource.this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-service.example/api/mobile/GetExam?")
                                .addHeads(head)
                                .addParams(param).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo httpInfo) throws IOException, Exception {
                                Log.e("requestExam", httpInfo.getRetDetail());
                                String s = httpInfo.getRetDetail();
                                JSONObject jsonObject = new JSONObject(s);
                                int type = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                // Type 1 marks success. Any other value is passed on as a failure
                                // with the server's own code and message.
                                if (type == 1) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    JSONArray array = data.getJSONArray("ThemeInfoList");
                                    List<ThemeInfo> themeInfoList = new ArrayList<>();
                                    List<AnSwerInfo> datas = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // getInt, getString and getDouble throw JSONException when
                                        // a key is missing or has the wrong type, so one malformed
                                        // question ends parsing before any callback is made.
                                        ThemeInfo themeInfo = new ThemeInfo(object.getInt("ThemeId"), object.getString("ThemeTitle"),
                                                object.getString("ThemeType"), object.getDouble("ThemeScore"),
                                                object.getString("ThemeAnswer"));
                                        JSONArray itemArray = object.getJSONArray("ItemInfo");
                                        List<ItemInfo> itemInfoList = new ArrayList<>();
                                        // Builds the question's options in server order, so each
                                        // option keeps its position.
                                        for (int j = 0; j < itemArray.length(); j++) {
                                            JSONObject item = itemArray.getJSONObject(j);
                                            ItemInfo itemInfo = new ItemInfo(item.getString("ThemeItemFlag"),
                                                    item.getString("ThemeItemTitle"));
                                            itemInfoList.add(itemInfo);

                                        }
                                        themeInfo.setItemInfoList(itemInfoList);
                                        themeInfoList.add(themeInfo);
                                    }
                                    // With an empty ThemeInfoList this block is skipped and the
                                    // caller still gets onGetExamSuccess, with an empty list.
                                    if (themeInfoList.size() > 0) {
                                        for (ThemeInfo info : themeInfoList) {
                                            AnSwerInfo anSwerInfo = new AnSwerInfo();
                                            // Theme ids are whole numbers on the wire but are
                                            // carried as strings in AnSwerInfo. For example,
                                            // ThemeId 42 becomes "42".
                                            anSwerInfo.setQuestionId(String.valueOf(info.getThemeId()));
                                            anSwerInfo.setQuestionName(info.getThemeTitle());
                                            anSwerInfo.setQuestionType(info.getThemeType());
                                            // The correct answer is copied alongside the question,
                                            // so the caller has the answer key as well as the
                                            // options.
                                            anSwerInfo.setTrueQuestion(info.getThemeAnswer());
                                            List<AnswerItem> answerItemList = new ArrayList<>();
                                            for (ItemInfo itemInfo : info.getItemInfoList()) {
                                                AnswerItem answerItem = new AnswerItem();
                                                answerItem.setThemeItemFlag(itemInfo.getThemeItemFlag());
                                                answerItem.setThemeItemTitle(itemInfo.getThemeItemTitle());
                                                answerItemList.add(answerItem);
                                            }
                                            anSwerInfo.setAnswerItemList(answerItemList);
                                            datas.add(anSwerInfo);
                                        }
                                    }
                                    callback.onGetExamSuccess(datas);
                                } else {
                                    callback.onGetExamFailure(type, message);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures go to onGetExamError rather than
                                // onGetExamFailure, which is kept for a non-1 Type in a parsed
                                // response.
                                callback.onGetExamError(info.getRetDetail());
                                Log.e("info", info.getRetDetail());
                            }
                        });
    }

    // 提交考试内容
    @Override
    public void submitExam(List<SaveQuestionInfo> dataList, String examId, SubmitExamCallback callback) throws JSONException {

        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        // The request body has the form {"ExamId": id, "Data": [{"QuestionId": ..., "Answer":
        // ...}, ...]}, with one Data entry per dataList item, in list order.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ExamId", examId);
        JSONArray array = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            JSONObject listItem = new JSONObject();
            SaveQuestionInfo info = dataList.get(i);
            listItem.put("QuestionId", info.getQuestionId());
            // getQuestionSelect must return a non-null string for every item, even opinion and
            // fill-in questions, because it is converted and sorted before the type is checked.
            char[] answer = info.getQuestionSelect().toCharArray();
            // Sorting makes the answer independent of click order. For example, options picked as
            // "CA" are sent as "AC", matching the ordering of a multi-choice key.
            Arrays.sort(answer);
            String str = new String(answer);
            // Opinion ("3") and fill-in ("4") answers are the typed text, sent as written.
            if ("3".equals(info.getQuestionType()) || "4".equals(info.getQuestionType())) {
                str = info.getQuestionContent();
            }
            listItem.put("Answer", str);
            // Putting at index i keeps each answer at the same position as its question in
            // dataList.
            array.put(i, listItem);
        }
        jsonObject.put("Data", array);
        OkHttpUtil.Builder()
                .build(ExamDetailDataSource.this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-service.example/api/mobile/UpdateUserExam?")
                                .addHeads(head)
                                .addParamJson(jsonObject.toString()).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // Logs the outer request body, captured by the callback, not the
                                // response.
                                Log.e("submitExam", jsonObject.toString());
                                String s = info.getRetDetail();
                                // This local jsonObject shadows the request body above, so from
                                // here on the name refers to the parsed response.
                                JSONObject jsonObject = new JSONObject(s);
                                int type = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                if (type == 1) {
                                    JSONObject object = new JSONObject(info.getRetDetail()).getJSONObject("Data");
                                    // JsonUitl maps the Data object straight onto ExamResultBean
                                    // by its field layout, with no manual parsing as in
                                    // requestExam.
                                    ExamResultBean examResultBean = JsonUitl.stringToObject(object.toString(), ExamResultBean.class);
                                    callback.onSubmitExamSuccess(examResultBean);
                                } else {
                                    callback.onSubmitFailure(type, message);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                Log.e("submitExam", info.getRetDetail());
                                // Network-level failures report the raw response detail as the
                                // error message.
                                callback.onSubmitError(info.getRetDetail());
                            }
                        });
    }
}
