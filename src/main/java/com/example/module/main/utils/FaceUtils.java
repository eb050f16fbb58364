/*
 * Registers and looks up faces in a remote face service for one fixed group. faceAdd and
 * faceSearch read an image file and Base64-encode it, while faceSearchBase64 takes text that is
 * already encoded. Each builds a JSON body and runs an AsyncTask that posts it in the background
 * with the access token from APIService. The task parses the reply in onPostExecute, on the main
 * thread, and reports through the caller's callback. On certain error codes it asks APIService for
 * a new token and leaves the retry to the caller.
 */
package com.example.module.main.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.example.module.main.APIService;
import com.example.module.main.Config;
import com.example.module.main.exception.FaceError;
import com.example.module.main.facematch.Base64Util;
import com.example.module.main.facematch.FileUtil;
import com.example.module.main.model.AccessToken;
import com.example.module.main.model.FaceAddResult;
import com.example.module.main.model.FaceSearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceUtils {


    /**
     * Set once by getInstance. The second null check inside the lock stops a thread that waited on
     * the lock from replacing an instance another thread has just made.
     */
    private static FaceUtils instance;


    private static final String FACE_ADD = "https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";
    private static final String FACE_SEARCH = "https://aip.baidubce.com/rest/2.0/face/v3/search";
    /**
     * Sent as group_id when adding and as group_id_list when searching, so searches look only in
     * the group that faces are added to.
     */
    private static final String GROUP_ID = "jyzx_zhoukouface";
    private static final String ACCESS_TOKEN = "https://aip.baidubce.com/oauth/2.0/token";

    private String accessToken;

    private FaceUtils() {
    }

    public static FaceUtils getInstance() {
        if (instance == null) {
            synchronized (FaceUtils.class) {
                if (instance == null) {
                    instance = new FaceUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once, and the result arrives later through callback on the main thread. If the
     * file cannot be read or the JSON cannot be built, the exception is only printed and callback
     * is never called. The userId is sent both as user_id and as user_info.
     */
    public void faceAdd(String picPath, String userId, FaceAddCallback callback) {


        byte[] fileByte = null;
        try {
            fileByte = FileUtil.readFileByBytes(picPath);
            String photo = Base64Util.encode(fileByte);
            JSONObject object = new JSONObject();
            object.put("image", photo);
            object.put("image_type", "BASE64");
            object.put("group_id", GROUP_ID);
            object.put("user_id", userId);
            object.put("action_type", "REPLACE");
            object.put("user_info", userId);

            new FaceAddTask(callback).execute(object.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Same request path as faceAdd without the user fields, and it fails the same way, silently,
     * on read or JSON errors.
     */
    public void faceSearch(String picPath, FaceSearchCallback callback) {

        byte[] fileByte = null;
        try {
            fileByte = FileUtil.readFileByBytes(picPath);
            String photo = Base64Util.encode(fileByte);
            JSONObject object = new JSONObject();
            object.put("image", photo);
            object.put("image_type", "BASE64");
            object.put("group_id_list", GROUP_ID);
            new FaceSearchTask(callback).execute(object.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For callers that already hold Base64 image text. Only a JSONException can occur here, and it
     * is printed without calling callback.
     */
    public void faceSearchBase64(String photo, FaceSearchCallback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("image", photo);
            object.put("image_type", "BASE64");
            object.put("group_id_list", GROUP_ID);
            new FaceSearchTask(callback).execute(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Holds the callback from one faceAdd call. An AsyncTask instance can run only once, so each
     * call creates a new task.
     */
    private class FaceAddTask extends AsyncTask<String, Void, String> {


        FaceAddCallback mCallback;

        FaceAddTask(FaceAddCallback callback) {
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                // The token is read from APIService when the request is sent. Any exception leaves
                // result null, which onPostExecute reports as error -1.
                result = com.example.module.main.facematch.HttpUtil.post(FACE_ADD, APIService.getInstance().getAccessToken(), "application/json", strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // With no callback the reply is simply dropped.
            if (mCallback == null) {
                return;
            }
            if (s == null) {
                mCallback.error(-1, "人脸库上传失败");
                return;
            }
            JSONObject object = null;
            try {
                object = new JSONObject(s);
                // optInt yields 0 when error_code is missing, so a reply without it takes the
                // success branch.
                int errorCode = object.optInt("error_code");
                if (errorCode == 0) {
                    JSONObject resultObject = object.optJSONObject("result");
                    FaceAddResult addResult = new FaceAddResult();

                    // Copies face_token, the face location box and the rotation from the result
                    // object into a FaceAddResult.
                    addResult.setFaceToken(resultObject.optString("face_token"));
                    JSONObject locationObject = resultObject.optJSONObject("location");
                    addResult.setLeft((long) locationObject.optLong("left"));
                    addResult.setTop((long) locationObject.optLong("top"));
                    addResult.setWidth((long) locationObject.optLong("width"));
                    addResult.setHeight((long) locationObject.optLong("height"));
                    addResult.setRotation((int) locationObject.optInt("rotation"));
                    mCallback.success(addResult);

                    Log.d("FaceUtils", addResult.toString());
                } else if (errorCode == 100 || errorCode == 110 || errorCode == 111) {
                    // For codes 100, 110 and 111, a new token is requested with empty listeners
                    // and the caller gets the error code at once. The request is not sent again,
                    // so the caller has to call faceAdd again after the refresh.
                    APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {

                        }

                        @Override
                        public void onError(FaceError error) {

                        }
                    }, Config.apiKey, Config.secretKey);


                    mCallback.error(errorCode, "正在获取token,请重试");
                } else {
                    String responseMsg = object.optString("error_msg");
                    // Any other code gives the caller a fixed message, and the service's error_msg
                    // goes only to the log.
                    mCallback.error(errorCode, "人脸库上传失败");
                    Log.d("FaceUtils", "code:" + errorCode + ",msg:" + responseMsg);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Search counterpart of FaceAddTask, with the same token handling and the same error -1 for a
     * null reply.
     */
    private class FaceSearchTask extends AsyncTask<String, Void, String> {


        FaceSearchCallback mCallback;

        FaceSearchTask(FaceSearchCallback callback) {
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                result = com.example.module.main.facematch.HttpUtil.post(FACE_SEARCH, APIService.getInstance().getAccessToken(), "application/json", strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mCallback == null) {
                return;
            }
            if (s == null) {
                mCallback.error(-1, "人脸认证失败");
                return;
            }
            JSONObject object = null;
            try {
                object = new JSONObject(s);
                int errorCode = object.optInt("error_code");
                if (errorCode == 0) {
                    JSONObject resultObject = object.optJSONObject("result");
                    FaceSearchResult searchResult = new FaceSearchResult();

                    searchResult.setFaceToken(resultObject.optString("face_token"));
                    // Each user_list entry is copied into a FaceUserList and kept only if its
                    // score is above 70.
                    JSONArray mJSONArray = resultObject.optJSONArray("user_list");

                    List<FaceSearchResult.FaceUserList> mFaceUserLists = new ArrayList<>();

                    for (int i = 0; i < mJSONArray.length(); i++) {
                        FaceSearchResult.FaceUserList userList = new FaceSearchResult.FaceUserList();
                        JSONObject jsonObject = mJSONArray.getJSONObject(i);
                        userList.setGroupId(jsonObject.optString("group_id"));
                        userList.setUserId(jsonObject.optString("user_id"));
                        userList.setUserInfo(jsonObject.optString("user_info"));
                        // optLong truncates a fractional score, so 85.3 becomes 85 and is kept,
                        // while 70.9 becomes 70 and is dropped.
                        userList.setScore(jsonObject.optLong("score"));
                        if (userList.getScore() > 70) {
                            mFaceUserLists.add(userList);
                        }

                    }

                    searchResult.setUserLists(mFaceUserLists);

                    // A search counts as a match only if at least one entry passed the score
                    // filter. Otherwise the caller gets -1 even though the service reported
                    // success.
                    if (!mFaceUserLists.isEmpty()) {
                        mCallback.success(searchResult);
                    } else {
                        mCallback.error(-1,"人脸认证失败");
                    }

                    Log.d("FaceUtils", searchResult.toString());
                } else if (errorCode == 100 || errorCode == 110 || errorCode == 111) {
                    APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {

                        }

                        @Override
                        public void onError(FaceError error) {

                        }
                    }, Config.apiKey, Config.secretKey);


                    mCallback.error(errorCode, "正在获取token,请重试");
                } else {
                    String responseMsg = object.optString("error_msg");
                    // Unlike FaceAddTask, any other code passes the service's error_msg text
                    // through to the caller.
                    mCallback.error(errorCode, responseMsg);
                    Log.d("FaceUtils", "code:" + errorCode + ",msg:" + responseMsg);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called on the main thread. errorCode is -1 when no reply arrived and otherwise is the
     * service's error_code.
     */
    public interface FaceAddCallback {

        void success(FaceAddResult addResult);

        void error(int errorCode, String errorMsg);


    }

    /**
     * Called on the main thread. errorCode is -1 when no reply arrived or no user scored above 70,
     * and otherwise is the service's error_code.
     */
    public interface FaceSearchCallback {

        void success(FaceSearchResult searchResult);

        void error(int errorCode, String errorMsg);

    }


}
