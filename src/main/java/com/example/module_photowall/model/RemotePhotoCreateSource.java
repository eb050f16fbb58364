/*
 * Talks to the photo-wall web service to create a post and to upload a single attachment file.
 * photoCreate builds a JSON body from the post fields and attachments and reports through
 * PhotoCreateCallback. uploadImg sends a file with form fields, forwards progress, and turns the
 * server's reply into an Enclosure whose type comes from the file's extension, found by ext. Both
 * requests carry the user's sign from User as the ASPXAUTH header.
 */
package com.example.module_photowall.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.bean.Enclosure;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemotePhotoCreateSource implements PhotoCreateDataSource {
    /**
     * Posts the new post as JSON and calls one PhotoCreateCallback method for each reply or
     * network failure; onPhotoCreatedFail is never called here.
     */
    @Override
    public void photoCreate(String HappenAddress, int HappenGroupId, String HappenGroupName, String Content, List<Enclosure> AttachList, final PhotoCreateCallback photoCreateCallback) {

        try {
            Map<String, String> params = new HashMap<>();
            // The address is sent under the key Name.
            params.put("Name", HappenAddress);
            params.put("Content", Content);
            // The group id goes out as text, so 12 becomes "12" in the body.
            params.put("HappenGroupId", HappenGroupId + "");
            params.put("HappenGroupName", HappenGroupName);
            // A null or empty AttachList still leaves an empty array, so the body carries
            // "AttachList":[] in that case.
            JSONArray jsonArray = new JSONArray();
            if (AttachList != null && AttachList.size() > 0) {
                for (Enclosure bean : AttachList) {
                    JSONObject json = new JSONObject();
                    // Every attachment is sent with id 0 plus the name, URL and size taken from
                    // its Enclosure.
                    json.put("id", 0);
                    json.put("Name", bean.getFileName());
                    json.put("Url", bean.getFileUrl());
                    json.put("Size", bean.getFileSize());
                    jsonArray.put(json);
                }
            }
            Map map = new HashMap();
            map.put("ASPXAUTH", User.getInstance().getSign() + "");
            // The map supplies the plain fields and AttachList is added afterwards, giving a body
            // like {"Name":..., "Content":..., "HappenGroupId":"12", "HappenGroupName":...,
            // "AttachList":[{"id":0,...}]}.
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.put("AttachList", jsonArray);
            OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.photowall-service.example/api/AppPhotoWall/PhotoWallCreate").addParamJson(jsonObject.toString()).addHeads(map).build(), new com.example.module.common.http.callback.Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    // A transport failure passes the network code as the error code, through the
                    // same method a 401 uses below.
                    photoCreateCallback.onPhotoCreatedError(info.getNetCode());
                }

                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String json = info.getRetDetail();
                    JSONObject member = new JSONObject(json);
                    // optString yields "" when Type is missing, so only an explicit "401" is
                    // treated as an error; any other Type, or none, counts as a created post.
                    String judge = member.optString("Type");
                    if ("401".equals(judge)) {
                        photoCreateCallback.onPhotoCreatedError(401);
                    } else {
                        photoCreateCallback.onPhotoCreatedSuccess();

                    }
                }
            });
        } catch (JSONException e) {
            // If building the body throws, the trace is printed, the request is never sent and no
            // callback runs.
            e.printStackTrace();
        }
    }
    ///api/AppFile/UploadAttachment
    @Override
    public void uploadImg(File fileToLoad, String fileType, boolean IsNew, int position, final PhotoImgUpLoadCallBack photoImgUpLoadCallBack) {
        // Uploads one file and reports through the callback: progress while sending, then one
        // UpLoadSuccess or UpLoadFail for each response. The bare file name, without its
        // directory, is sent as both FileCode and FileName.
        String fileName = fileToLoad.getName();
        // ext returns null for a name without a dot, and such a file then gets no type below.
        final String fileExtension = ext(fileToLoad.getAbsolutePath());
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileType);
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExtension);
        // The sign goes in as a single ASPXAUTH header, and the file is attached by its absolute
        // path together with the progress and response handler.
        HttpInfo info = HttpInfo.Builder().addParams(params).setUrl("https://www.photowall-service.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", fileToLoad.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        // The percentage is forwarded unchanged; the byte counts and the done flag
                        // are not used.
                        photoImgUpLoadCallBack.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo httpInfo) {
                        Log.e("fileExtension",fileExtension +"    "+httpInfo.getRetDetail());
                        // Only HTTP 200 gets its body parsed; any other network code fails with
                        // the file name in the else branch below.
                        if(httpInfo.getNetCode() == 200){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(httpInfo.getRetDetail());
                                // getJSONObject throws when Data is absent, and that goes to the
                                // catch below, which reports the file name as the failure.
                                JSONObject data = jsonObject.getJSONObject("Data");
                                // Type is read after Data, so a reply reaches the Type checks only
                                // when it carries a Data object.
                                String type = jsonObject.optString("Type");
                                // A 401 calls UpLoadFail with "401" only.
                                if (type.equals("401")){
                                    photoImgUpLoadCallBack.UpLoadFail("401");
                                } else if ("1".equals(type)){
                                    String Size = "";
                                    String Url = "";
                                    String Name = "";
                                    if (data != null){
                                        Size = data.optString("Size","");
                                        Url = data.optString("Url","");
                                        // The stored name is the last path segment of the returned
                                        // Url: "img/2/abc.png" splits into img, 2 and abc.png and
                                        // gives "abc.png", while an empty Url splits into one
                                        // empty piece and gives "".
                                        String[] strarray=Url.split("/");
                                        Name = strarray[strarray.length-1];
                                    }
                                    // The type starts empty and stays so for any extension not
                                    // matched below, including a null one.
                                    String imageType = "";
                                    Enclosure enclosure = new Enclosure();
                                    enclosure.setFileName(Name);
                                    enclosure.setFileUrl(Url);
                                    enclosure.setFileSize(Size);
                                    // The image match ignores case, so "JPG" is also an image;
                                    // only images keep the local path for preview.
                                    if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                        imageType = "IMAGE";
                                        enclosure.setFileImage(fileToLoad.getAbsolutePath());
                                    } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                        imageType = "WORD";
                                    } else if ("xls".equals(fileExtension)) {
                                        imageType = "EXCEL";
                                    }else if ("ppt".equals(fileExtension)) {
                                        imageType = "PPT";
                                    }
                                    enclosure.setFileType(imageType);
                                    // The position passed in is handed back unchanged next to the
                                    // new Enclosure.
                                    photoImgUpLoadCallBack.UpLoadSuccess(enclosure,position);
                                }else {
                                    // A 200 reply whose Type is neither "401" nor "1" fails with
                                    // the bare file name.
                                    photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                                }
                            } catch (JSONException e) {
                                // A parse error is logged and reported as a failure for this file.
                                e.printStackTrace();
                                photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                            }

                        }else {
                            photoImgUpLoadCallBack.UpLoadFail(fileToLoad.getName());
                        }

                    }
                }).build();
        // Starts the upload; every result arrives through the ProgressCallback attached above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);


    }


    /**
     * Returns the ext name of the file path. Null is returned if no
     * ext name found.
     *
     * @param fileName The filename in which the ext should be found.
     * @return The ext name without leading dot, or null if not found.
     */

    public static String ext(String fileName) {
        // The search runs from the end, so only the last dot counts: "a.b.jpg" gives "jpg".
        final int index = fileName.lastIndexOf(".");
        if (index == -1) {
            // no ext found
            return null;
        }
        // Everything after the dot is returned as it is, keeping its case, so "photo.JPG" gives
        // "JPG" and "photo." gives an empty string.
        return fileName.substring(index + 1);


    }
}
