/*
 * Fetches one page of course info for a channel and sort field from the remote mobile API and
 * reports through LoadCoursesCallback. getCourseList sends the page number with a fixed page size
 * and a fixed descending order, plus the user's sign as a header, in an asynchronous POST. A reply
 * is parsed as a JSON object whose Data.List array becomes a CourseInfoBean list. A missing Data
 * object and a transport failure both end in onDataNotAvailable.
 */
package com.example.module.courses.data.source;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.CourseDataSource;
import com.example.module.courses.data.bean.CourseInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteCourseDataSource implements CourseDataSource {

    @Override
    public void getCourseList(String channelCode, String sort, int page, final LoadCoursesCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", channelCode);
        // Page travels as text. For example, page 3 becomes "3", which with ten rows requests
        // courses 21 to 30 in the server's ordering.
        params.put("Page", page+"");
        params.put("Rows", "10");
        params.put("Sort", sort);
        // Sort only chooses the field; the direction is always descending.
        params.put("Order", "desc");

        Map<String, String> headMaps = new HashMap<>();
        User user = User.getInstance();
        // A null sign becomes the text "null" through the concatenation.
        headMaps.put("ASPXAUTH", user.getSign()+"");

        HttpInfo httpInfo = HttpInfo.Builder().setUrl("https://www.courses.example/api/mobile/GetCourseInfoList")
                .addHeads(headMaps).addParams(params).build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jresult = new JSONObject(info.getRetDetail());

                // Unlike the channel request, no Type check is made here; a reply without Data is
                // reported as no data, while one without List still throws.
                JSONObject jData = jresult.optJSONObject("Data");
                if (jData == null) {
                    callback.onDataNotAvailable();
                    return;
                }
                // An empty List array yields an empty list, which still goes to onCourseLoaded
                // rather than onDataNotAvailable.
                List<CourseInfoBean> courseInfoBeanList = JsonUitl.stringToList(jData.getJSONArray("List").toString(), CourseInfoBean.class);

                Log.e("courseInfoBeanList", courseInfoBeanList.size() + "");
                callback.onCourseLoaded(courseInfoBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The failure details in info are dropped, so the callback cannot tell a network
                // failure from a reply without Data.
                callback.onDataNotAvailable();
            }
        });
    }
}
