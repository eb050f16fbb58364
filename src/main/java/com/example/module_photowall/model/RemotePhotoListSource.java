/*
 * Fetches pages of posts from the photo-wall service and hands either the parsed PhotoListBean
 * list or a no-data signal to LoadPhotosCallback. getPhotoList can filter by group, and
 * getMyPhotoList asks a separate endpoint with no group at all. Both send the same paging fields,
 * ten rows sorted by Id in descending order, with the sign as the ASPXAUTH header.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_photowall.bean.PhotoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePhotoListSource implements PhotoListDataSource{

    /**
     * Requests one page of posts for the page number the caller gives; a groupId of -1 asks
     * without any group filter.
     */
    @Override
    public void getPhotoList(int page, int groupId, final LoadPhotosCallback callback) {
        Map param = new HashMap();
        param.put("Sort","Id");
        param.put("Order","desc");
        // Rows is fixed at 10, so each step in page number moves ten posts further.
        param.put("Rows","10");
        param.put("Page",page+"");
        // Any other id, including 0, is sent as HappenGroupId, so 5 goes out as "5".
        if (groupId != -1){
            param.put("HappenGroupId",groupId+"");
        }
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallPageList")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Type is never checked; a 401 or error body without Data is reported
                // through onDataNotAvailable.
                JSONObject json = new JSONObject(info.getRetDetail());
                JSONObject data = json.optJSONObject("Data");
                if (data == null) {
                    callback.onDataNotAvailable();
                    return;
                }
                // The List array is turned into PhotoListBean objects through its JSON text by
                // JsonUitl.stringToList.
                List<PhotoListBean> list = JsonUitl.stringToList(data.getJSONArray("List").toString(),PhotoListBean.class);
                callback.onPhotosLoaded(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // To the caller, a transport failure looks the same as a reply without Data.
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Sends the same paging fields as getPhotoList, but to a different endpoint and with no group
     * filter.
     */
    @Override
    public void getMyPhotoList(int page, final LoadPhotosCallback callback) {
        Map param = new HashMap();
        param.put("Sort","Id");
        param.put("Order","desc");
        param.put("Rows","10");
        param.put("Page",page+"");
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/MyPhotoWallPageList")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Parsed exactly as in getPhotoList.
                JSONObject json = new JSONObject(info.getRetDetail());
                JSONObject data = json.optJSONObject("Data");
                if (data == null) {
                    callback.onDataNotAvailable();
                    return;
                }
                List<PhotoListBean> list = JsonUitl.stringToList(data.getJSONArray("List").toString(),PhotoListBean.class);
                callback.onPhotosLoaded(list);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onDataNotAvailable();
            }
        });
    }
}
