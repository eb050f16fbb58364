/*
 * Creates a supplement entry under a task by posting one JSON body with the task id, text fields,
 * end time, push flag and any attachments, then maps the reply's Type to a success or error
 * callback. It builds the same body as the edit source except that no entry Id is sent.
 */
package com.example.module_urgenttasks.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.source.SupplementTasksSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementTasksDataSource implements SupplementTasksSource {

    @Override
    public void addSupplementTasksPlain(String taskId, String name, String remarks, String endTime, List<Enclosure> enclosures, String pushMsgFlag, AddSupplementTasksPlainCallBack callBack) {
        Map<String, String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH", "" + User.getInstance().getSign());
        //创建附件
        JSONArray jsonArray = null;
        // The attachment array exists only for a non-empty list; each Enclosure is written as an
        // object with Url, Name and Size at its own index.
        if (enclosures != null && enclosures.size() > 0) {
            jsonArray = new JSONArray();
            for (int j = 0; j < enclosures.size(); j++) {
                JSONObject jsonObject_re = new JSONObject();
                try {
                    jsonObject_re.put("Url", enclosures.get(j).getFileUrl());
                    jsonObject_re.put("Name", enclosures.get(j).getFileName());
                    jsonObject_re.put("Size", enclosures.get(j).getFileSize());
                    jsonArray.put(j, jsonObject_re);
                } catch (JSONException e) {
                    // A JSON error on one attachment is printed and the loop moves on to the next.
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The first parameter goes out as TaskId; endTime is sent under CreatedDate and
            // pushMsgFlag under Status.
            jsonObject.put("TaskId", taskId);
            jsonObject.put("Name", name);
            jsonObject.put("Content", remarks);
            jsonObject.put("CreatedDate", endTime);
            jsonObject.put("Status", pushMsgFlag);

            // With a null or empty list the AttachList key is omitted altogether.
            if (enclosures != null && enclosures.size() > 0) {

                jsonObject.put("AttachList", jsonArray);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as JSON text through addParamJson, unlike the form fields used by the
        // list and light requests.
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskserver.example/api/AppTask/TaskSupplyPlanCreate")
                .addHeads(mHeads)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                Log.e("补充任务",retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                // Type 1 alone means success; any other Type, like a failed request, calls
                // addSupplementTasksError.
                if (jsonObject.getInt("Type") == 1) {
                    callBack.addSupplementTasksSuccess();
                } else {
                    callBack.addSupplementTasksError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.addSupplementTasksError();
            }
        });
    }
}
