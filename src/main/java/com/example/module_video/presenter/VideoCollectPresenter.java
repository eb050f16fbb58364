/*
 * Adds and removes favorites on the study platform and reports each result to a
 * VideoCollectCallBack, passing along the list position the caller supplied. Both requests are
 * asynchronous form posts with the user's sign in the ASPXAUTH header. Both treat a Type of "1" as
 * success and otherwise pass the reply's Message to onDeleteCollectFail.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_video.VideoCollectCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCollectPresenter {
    public Context mContext;
    public VideoCollectCallBack videoCollectCallBack;

    public VideoCollectPresenter(Context mContext, VideoCollectCallBack videoCollectCallBack) {
        this.videoCollectCallBack = videoCollectCallBack;
        this.mContext = mContext;
    }

    /**
     * Posts MainId, Type and Title to the add endpoint. On success, the integer Data from the
     * reply goes to onCollectSuccess together with position.
     */
    public void VideoCollectionRequest(String MainId, String type, String title, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("MainId", MainId);
        params.put("Type", type);
        params.put("Title", title);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).
                doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/FavoriteAdd").addParams(params).addHeads(headers).build(),
                new Callback() {
                    // A transport failure is only logged, and the callback is not told.
                    @Override
                    public void onFailure(HttpInfo info){
                        Log.e("VideoCollectionRequest", info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String json = info.getRetDetail();
                        Log.e("VideoCollectionRequest", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(json);
                        String type = jsonObject.optString("Type");
                        // getInt and getString throw JSONException when Data or Message is
                        // missing, so neither callback runs for such a reply, even one with Type
                        // "1".
                        int data = jsonObject.getInt("Data");
                        String message = jsonObject.getString("Message");
                        if (type.equals("1")) {
                            videoCollectCallBack.onCollectSuccess(position,data);
                        } else {
                            videoCollectCallBack.onDeleteCollectFail(message);
                        }
                    }
                });
    }


    //删除收藏视频接口
    public void VideoCollectionDeleteRequest(String id,final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).
                doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.study-platform.example/api/mobile/FavoriteDelete").addParams(params).addHeads(headers).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info){
                                Log.e("GetCourseDetail", info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String json = info.getRetDetail();
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(json);
                                String type = jsonObject.optString("Type");
                                // Message is read before Type is checked, so a success reply
                                // without Message throws and skips onDeleteCollectSuccess.
                                String message = jsonObject.getString("Message");

                                if (type.equals("1")) {
                                    videoCollectCallBack.onDeleteCollectSuccess(position);
                                } else {
                                    videoCollectCallBack.onDeleteCollectFail(message);
                                }
                            }
                        });
    }
}
