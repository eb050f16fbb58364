/*
 * Posts a task id and light type as form fields, with the user's sign as the ASPXAUTH header, and
 * turns the JSON reply into a light type and count. A reply without a Type field counts as
 * success; any Type value or a transport failure goes to the error callback.
 */
package com.example.module_urgenttasks.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_urgenttasks.source.LampSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LampDataSource implements LampSource {
    @Override
    public void getLamp(String taskId, String lightType, LampStatus callBack) {
        Map<String, String> mHeads = new HashMap<>();
        // Concatenating with the empty string turns a null sign into the text "null" rather than
        // failing.
        mHeads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("LightType", lightType);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskserver.example/api/AppTask/ManualLight")
                .addHeads(mHeads)
                .addParams(params)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                Log.e("手动点灯", retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                // isNull is true both when Type is absent and when it is JSON null, so a reply of
                // {"LightType":2,"LightNum":5} leads to lampSuccess(2, 5).
                if (jsonObject.isNull("Type")) {
                    int LightType = jsonObject.getInt("LightType");
                    int LightNum = jsonObject.getInt("LightNum");
                    callBack.lampSuccess(LightType, LightNum);
                } else {
                    callBack.lampError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callBack.lampError();
            }
        });
    }
}
