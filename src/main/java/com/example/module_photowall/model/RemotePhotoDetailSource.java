/*
 * Backs the post detail screen with four requests to the photo-wall service: a page of comments,
 * adding a comment, adding a thumbs-up and loading the post itself. Each request sends its fields
 * as parameters with the user's sign as the ASPXAUTH header and turns the JSON reply's Type, Data
 * and Message into one call on the matching callback. The comment and thumbs-up calls pass a 401
 * as the text "401", while getDetail passes it as code 401 through getDetailFail.
 */
package com.example.module_photowall.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_photowall.bean.PhotoCommentBean;
import com.example.module_photowall.bean.PhotoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePhotoDetailSource implements PhotoDetailDataSource{


    /**
     * Asks for ten comments per page, sorted by Id in descending order, so each step in page
     * number moves ten comments further.
     */
    @Override
    public void getPhotoComment(String HappenGroupsId, String PhotoWallId, int page, final LoadPhotoCommentCallback callback) {
        Map param = new HashMap();
        param.put("MainId", HappenGroupsId);
        param.put("ParentId", PhotoWallId);
        param.put("Sort", "Id");
        param.put("Order", "desc");
        param.put("Rows", "10");
        param.put("Page", page + "");
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        // Every request here uses addParams rather than the addParamJson body used for create and
        // delete.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentList")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject json = new JSONObject(info.getRetDetail());
                String judge = json.optString("Type");
                // A "401" Type is reported as the text "401" before Data is looked at.
                if ("401".equals(judge)) {
                    callback.onPhotoCommentFail("401");
                } else {
                    // A missing Data is reported through onPhotoCommentFail with the Type.
                    JSONObject data = json.optJSONObject("Data");
                    if (data == null) {
                        callback.onPhotoCommentFail(judge);
                        return;
                    }
                    // The List array is turned into PhotoCommentBean objects through its JSON text
                    // by JsonUitl.stringToList.
                    List<PhotoCommentBean> list = JsonUitl.stringToList(data.getJSONArray("List").toString(), PhotoCommentBean.class);
                    callback.onPhotoCommentLoaded(list);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures pass info.toString() rather than the response text.
                callback.onPhotoCommentFail(info.toString());
            }
        });
    }

    /**
     * Posts a new comment with the same MainId and ParentId pairing as getPhotoComment, plus its
     * Content.
     */
    @Override
    public void addPhotoComment(String HappenGroupsId, String PhotoWallId, String comment, final AddPhotoCommentCallback callback) {

        Map<String,String> param = new HashMap();
        param.put("MainId",HappenGroupsId);
        param.put("ParentId",PhotoWallId);
        param.put("Content",comment);
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallCommentAdd")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String json = info.getRetDetail();
                JSONObject member = new JSONObject(json);
                String judge = member.optString("Type");
                // Type "1" is an added comment; any other Type reports the server's message.
                if ("401".equals(judge)) {
                    callback.onPhotoCommentAddedFail("401");
                } else if ("1".equals(judge)) {
                    callback.onPhotoCommentAdded();

                } else {
                    callback.onPhotoCommentAddedFail(member.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onPhotoCommentAddedFail(info.toString());
            }
        });
    }

    /**
     * Sends only MainId, and here it carries the post's id, which the comment calls send as
     * ParentId.
     */
    @Override
    public void thumbsUpCreate(String PhotoWallId, final thumbsUpCreateCallback callback) {
        Map<String,String> param = new HashMap();
        param.put("MainId",PhotoWallId);
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/ThumbsUpCreate")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String json = info.getRetDetail();
                JSONObject member = new JSONObject(json);
                String judge = member.optString("Type");
                // Same rule as adding a comment: only "1" is a success.
                if ("401".equals(judge)) {
                    callback.onThumbsUpCreatedFail("401");
                } else if ("1".equals(judge)) {
                    callback.onThumbsUpCreate();
                } else {
                    callback.onThumbsUpCreatedFail(member.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onThumbsUpCreatedFail(info.toString());
            }
        });
    }

    /**
     * Loads one post by its numeric id, sent as the text Id, so 42 goes out as "42".
     */
    @Override
    public void getDetail(int id, final DetailCallback callback) {
        Map<String,String> param = new HashMap();
        param.put("Id",id+"");
        Map header = new HashMap();
        header.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallDetail")
                .addHeads(header)
                .addParams(param)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String json = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(json);
                // optInt also parses a numeric string Type, so "1" succeeds and "401" becomes code
                // 401 for getDetailFail.
                int code = jsonObject.optInt("Type");
                if (code == 1){
                    // Data is converted through its JSON text into one PhotoListBean, the same
                    // bean type that the list source produces.
                    PhotoListBean photoListBean = (PhotoListBean) JsonUitl.stringToObject(jsonObject.optJSONObject("Data").toString(), PhotoListBean.class);
                    callback.getDetailSuccess(photoListBean);
                }else {
                    // Every Type other than 1 passes the code and the server's Message together.
                    callback.getDetailFail(code,jsonObject.optString("Message"));
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures pass info.toString() as the error text.
                callback.getDetailError(info.toString());
            }
        });
    }
}
