/*
 * Fetches one page of the user's courses from the server, filtered by Finish, and maps the JSON
 * reply to the list callback. Type 1 with a parsed List gives onMyCourseLoaded, and a null list
 * gives onDataNotAvailable. Another Type gives onMyCourseLoadedFail with that Type and Message. A
 * transport failure gives onMyCourseLoadedError with the request info as text.
 */
package com.example.module.me.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.CourseInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteMyCourseDataSource implements MyCourseDataSource{
    @Override
    public void getMyCourseList(int finish, int page, int pageCount, final LoadMyCoursesCallback callback) {
        Map<String,String> params=new HashMap<>();
        // The ints are sent as text: finish=1, page=2 and pageCount=10 become "1", "2" and "10".
        params.put("Finish",finish+"");
        params.put("page",page+"");
        params.put("pageCount",pageCount+"");
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/GetUserCourseInfoList")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();//返回的字符串
                Log.e("getMyCourseList",result);
                JSONObject o=new JSONObject(info.getRetDetail());
                if(o.optInt("Type")==1){
                    // Data and List are read with getJSONObject and getJSONArray, which throw when
                    // either is missing, so no callback is called in that case.
                    List<CourseInfoBean> list= JsonUitl.stringToList(o.getJSONObject("Data").getJSONArray("List").toString(), CourseInfoBean.class);
                    if(list!=null){
                        callback.onMyCourseLoaded(list);
                    }else{
                        callback.onDataNotAvailable();
                    }
                }else{
                    // optInt reads Type again; a missing Type arrives here as 0, and a missing
                    // Message as an empty string.
                    callback.onMyCourseLoadedFail(o.optInt("Type"),o.optString("Message"));
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("getMyCourseList",info.getRetDetail());
                callback.onMyCourseLoadedError(info.toString());
            }
        });
    }
}
