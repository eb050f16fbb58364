/*
 * Implements the profile operations as HTTP calls to the app server, each carrying the user's sign
 * in an ASPXAUTH header. In getSignIn, getUserInfo, setUserPhoto and the upload, a reply Type of 1
 * means success, and any other Type goes to the typed failure callback with Message. Transport
 * failures in the three Callback-based calls go to the error callback with the request info as
 * text. Uploading a file and setting the photo URL are separate calls. Here failure and error are
 * the reverse of the report data source, where error carries the server message.
 */
package com.example.module.me.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.CourseInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteMeFragmentSource implements MeFragmentDataSource{
    @Override
    public void getSignIn(final SetSignInCallback callback) {
        Map<String,String> params=new HashMap<>();
        // Tags the sign-in with the client platform.
        params.put("SignInFrom","Android");
        Map<String,String> heads=new HashMap<>();
        // The + "" turns the sign into a string, so "null" is sent when there is none.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/SignIn")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                JSONObject json=new JSONObject(result);
                int type=json.optInt("Type");
                if(1==type){
                    // On success the server's Message text is the result handed back, not a data
                    // object.
                    callback.onSetSignInSuc(json.optString("Message"));
                }else{
                    // optInt yields 0 when Type is absent, so a reply without it lands here with
                    // type 0.
                    callback.onSetSignInFail(type,json.optString("Message"));
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onSetSignInError(info.toString());
            }
        });
    }

    @Override
    public void getUserInfo(final GetUserInfoCallback callback) {
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/GetUserInfo")
                .addHeads(heads)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                // Logs the whole raw reply at error level on every success.
                Log.e("getUserInfo",result);
                JSONObject json=new JSONObject(result);
                int type=json.optInt("Type");
                if(1==type){
                    // getJSONObject throws if Data is missing even when Type is 1, so the success
                    // callback is then not reached.
                    UserInfo userInfo= (UserInfo) JsonUitl.stringToObject(json.getJSONObject("Data").toString(),UserInfo.class);
                    callback.onGetUserInfoSuc(userInfo);
                }else{
                    callback.onGetUserInfoFail(type,json.optString("Message"));
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("getUserInfo",info.getRetDetail());
                callback.onGetUserInfoError(info.toString());
            }
        });
    }

    @Override
    public void uploadUserPhoto(final File file, String fileType, final UploadUserPhotoCallback callback) {
        // The file name is sent twice, as both FileCode and FileName.
        String fileCode=file.getName();
        final String fileName=file.getName();
        // The extension comes from the full path through ext, e.g. /sdcard/me.png gives png; with
        // no dot it is null.
        String fileExtension=ext(file.getAbsolutePath());
        Map<String,String> params=new HashMap<>();
        params.put("FileType",fileType);
        params.put("FileCode",fileCode);
        params.put("FileName",fileName);
        params.put("FileExtension",fileExtension);
        HttpInfo info=HttpInfo.Builder().addParams(params)
                .setUrl("https://www.app-server.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH",User.getInstance().getSign())
                .addUploadFile("",file.getAbsolutePath(), new ProgressCallback(){
                    @Override
                    public void onResponseSync(String tag, HttpInfo retInfo) {
                        try {
                            JSONObject o=new JSONObject(retInfo.getRetDetail());
                            // getInt throws when Type is missing; the catch below then reports
                            // it through the error callback.
                            int type=o.getInt("Type");
                            if(type==1){
                                JSONObject data=o.getJSONObject("Data");
                                callback.onUploadUserPhotoSuc(data.optString("Url"));
                            }else{
                                callback.onUploadUserPhotoFail(type,o.optString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any JSON problem, including a non-JSON body or missing Data on
                            // success, is reported as an error with the request info.
                            callback.onUploadUserPhotoError(retInfo.toString());
                        }
                    }

                    @Override
                    public void onProgressMain(int percent, long total, long currentLen, boolean done) {
                    }
                })
                .build();
        // Sends through the default client rather than a fresh builder; the outcome is handled by
        // the progress callback attached above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Returns the text after the last dot in the path: "a.tar.gz" gives "gz", "photo." gives an
     * empty string, and a path with no dot gives null.
     */
    public static String ext(String path) {
        int i = path.lastIndexOf(".");
        if (i <= -1)
            return null;
        return path.substring(i + 1);
    }

    @Override
    public void setUserPhoto(final String photoUrl,final SetUserPhotoCallback callback) {
        Map<String,String> params=new HashMap<>();
        params.put("PhotoUrl",photoUrl);
        Map<String,String> heads=new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/SetUserPhoto")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                JSONObject json=new JSONObject(result);
                int type=json.optInt("Type");
                if(1==type){
                    // Reports the URL the caller passed in, since the reply body is only checked
                    // for Type.
                    callback.onSetUserPhotoSuc(photoUrl);
                }else{
                    callback.onSetUserPhotoFail(type,json.optString("Message"));
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onSetUserPhotoError(info.toString());
            }
        });
    }

    @Override
    public void getUserCourseList(final GetUserCourseCallBack courseCallBack) {
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page of five courses, unlike the paged course source, which
        // takes these from the caller.
        params.put("page", "1");
        params.put("pageCount", "5");
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.app-server.example/api/mobile/GetUserCourseInfoList")
                .addHeads(heads)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();//返回的字符串
                Log.e("getUserCourseList",result);
                JSONObject o=new JSONObject(info.getRetDetail());
                // Type 1 with a parsed list goes to the list callback; a null list or another Type
                // goes to the failure callback with Message, where getString throws if Message is
                // absent.
                if(o.optInt("Type")==1){
                    List<CourseInfoBean> list= JsonUitl.stringToList(o.getJSONObject("Data").getJSONArray("List").toString(), CourseInfoBean.class);
                    if(list!=null){
                        courseCallBack.getUserCourseList(list);
                    }else{
                        courseCallBack.getUserCourseListFail(o.getString("Message"));
                    }
                }else{
                    courseCallBack.getUserCourseListFail(o.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Passes the raw response body rather than info.toString(), which the other
                // methods use.
                courseCallBack.getUserCourseListFail(info.getRetDetail());
                Log.e("getUserCourseList",info.getRetDetail());
            }
        });
    }
}
