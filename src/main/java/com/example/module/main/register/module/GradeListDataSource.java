/*
 * Fetches the grades offered at registration by posting method GetGradeList to the Register
 * endpoint and reports the outcome through a GetGradeList callback. A reply whose Type is 1 has
 * its Data array turned into GetDegreeBean objects and passed to getGroupListSuccess. Any other
 * reply, and any failed request, calls getGroupListError, which carries no detail.
 */
package com.example.module.main.register.module;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.main.bean.GetDegreeBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The grade list offered on the register screen, from the Register service.
 */
public class GradeListDataSource implements GradeListSource {

    @Override
    public void getGradeList(final GetGradeList callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "GetGradeList");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.backend.example/api/mobile/Register?")
                .addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                // optInt yields 0 when Type is absent, so such replies take the error branch; a
                // missing Data array makes getJSONArray throw, and then neither callback method is
                // called.
                if (object.optInt("Type") == 1) {
                    callback.getGroupListSuccess(JsonUitl.stringToList(object.getJSONArray("Data").toString(), GetDegreeBean.class));
                } else {
                    callback.getGroupListError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                callback.getGroupListError();
            }
        });
    }
}
