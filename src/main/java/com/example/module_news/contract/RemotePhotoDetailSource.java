/*
 * Implements the photo detail data source over HTTP. Each method fills a parameter map and an
 * ASPXAUTH header from the current user's sign, posts them asynchronously through OkHttpUtil,
 * parses the JSON reply and reports through the callback it was given. In all three methods a
 * reply Type of "401" is passed on as the failure message "401", and a transport failure passes
 * the HttpInfo's string form. No state is kept between calls.
 */
package com.example.module_news.contract;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_news.bean.PhotoCommentBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePhotoDetailSource implements PhotoDetailDataSource {

    @Override
    public void getPhotoComment(final String mainId, String type, String parentId, String name, String content, String sort, String order, int page, String rows, final LoadPhotoCommentCallback callback) {
        // Every value is sent as a string, including the int page. A null argument goes into the
        // map as it is.
        Map<String,String> params = new HashMap<>();
        params.put("MainId",mainId);
        params.put("Type",type);
        params.put("ParentId",parentId);
        params.put("Name",name);
        params.put("Content",content);
        params.put("Sort",sort);
        params.put("Order",order);
        params.put("Page",String.valueOf(page));
        params.put("Rows",rows);
        Map<String,String> heads = new HashMap<>();
        // Joining with an empty string turns a null sign into the text "null" instead of throwing.
        heads.put("ASPXAUTH",""+User.getInstance().getSign());
       // doPostAsync returns before the reply arrives, so results reach the caller only through
       // the callback below.
       OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/AppEnum/CommentList").addHeads(heads).addParams(params).build(), new Callback() {
           @Override
           public void onSuccess(HttpInfo info) throws IOException, Exception {
               // The reply body must be a JSON object. A parse error throws out of onSuccess,
               // which is declared to throw Exception, and the callback is then never reached.
               JSONObject jsonObject = new JSONObject(info.getRetDetail());
               String type = jsonObject.optString("Type");
               // Any Type other than "401", including a missing one, is treated as a success and
               // parsed as a list.
               if("401".equals(type)){
                   callback.onPhotoCommentFail("401");
               }else{
                   // getJSONObject and getJSONArray throw if Data or its List is absent, unlike
                   // the lenient optString lookup above.
                   JSONObject json = jsonObject.getJSONObject("Data");
                   JSONArray jsonArray = json.getJSONArray("List");
                   String jsonStr = jsonArray.toString();
                   // The array is serialised back to text so that JsonUitl can map it into
                   // PhotoCommentBean objects.
                   List<PhotoCommentBean> list = JsonUitl.stringToList(jsonStr,PhotoCommentBean.class);
                   callback.onPhotoCommentLoaded(list);
               }
           }

           @Override
           public void onFailure(HttpInfo info) throws IOException {
               // The failure message is the HttpInfo's toString text, not a message from the
               // server.
               callback.onPhotoCommentFail(info.toString());
           }
       });
    }

    @Override
    public void addPhotoComment(String mainId, String parentId, String type, String title, String content, String clssCode, final AddPhotoCommentCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("MainId",mainId);
        params.put("ParentId",parentId);
        params.put("Type",type);
        params.put("Title",title);
        params.put("Content",content);
        params.put("ClssCode",clssCode);
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+User.getInstance().getSign());
       OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/AppEnum/CommentAdd").addHeads(heads).addParams(params).build(), new Callback() {
           @Override
           public void onSuccess(HttpInfo info) throws IOException, Exception {
               String retDetail = info.getRetDetail();
               JSONObject jsonObject = new JSONObject(retDetail);
               String type = jsonObject.optString("Type");
               // Type "1" is a successful add; any other Type reports the server's message.
               if("401".equals(type)){
                   callback.onPhotoCommentAddedFail("401");
               }else if("1".equals(type)){
                   callback.onPhotoCommentAdded();
               }else{
                   // Message is read with optString, so a reply without it gives a blank failure
                   // message.
                   callback.onPhotoCommentAddedFail(jsonObject.optString("Message"));
               }
           }

           @Override
           public void onFailure(HttpInfo info) throws IOException {
                callback.onPhotoCommentAddedFail(info.toString());
           }
       });
    }

    @Override
    public void thumbsUpCreate(String MainId,final thumbsUpCreateCallback callback) {
        // Only the main id is sent as a parameter, with the same auth header as the other calls.
        Map<String,String> params = new HashMap<>();
        params.put("MainId",MainId);
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/AppEnum/ThumbsUpCreate").addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        String type = jsonObject.optString("Type");
                        // Same rule as the comment add: only "1" is treated as a success.
                        if("401".equals(type)){
                            callback.onThumbsUpCreatedFail("401");
                        }else if("1".equals(type)){
                            callback.onThumbsUpCreate();
                        }else{
                            callback.onThumbsUpCreatedFail(jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // As with the other calls, a transport failure reports the HttpInfo's
                        // string form.
                        callback.onThumbsUpCreatedFail(info.toString());
                    }
                });
    }
}
