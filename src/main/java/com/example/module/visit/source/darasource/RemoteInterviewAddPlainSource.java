/*
 * Sends a new visit plan to the server as a JSON POST and uploads attachment files as multipart
 * requests. Each server reply becomes a call on the callback passed in. Both requests carry the
 * current user's sign in the ASPXAUTH header, and both read a reply Type of 1 as success. An
 * upload turns the returned Url and Size into an Enclosure, whose type label is chosen from the
 * extension that ext finds.
 */
package com.example.module.visit.source.darasource;

import android.util.Log;

import com.example.module.common.bean.Enclosure;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.visit.source.InterviewAddPlainDataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteInterviewAddPlainSource implements InterviewAddPlainDataSource {

    /**
     * Builds the request body by mapping each argument to a server field name. personnelCount goes
     * into InterviewContent, ledgeNum into InterviewCount and topicDesc into Remark.
     */
    @Override
    public void addInterViewPlain(String interviewTopic, String startDate, String entDate, String personnelCount, int ledgeNum, final String topicDesc, final JSONArray fileList,
                                  String isSendMsg, int status, final JSONArray contactsPeople, final AddInterViewPlainCallBack interviewAddPlainCallback) {
        JSONObject requestObject = new JSONObject();
        // A JSONException here is only printed, so the request is still sent with whatever fields
        // were added before it.
        try {
            requestObject.put("Title", interviewTopic);
            requestObject.put("InterviewDateStart", startDate);
            requestObject.put("InterviewDateEnd", entDate);
            requestObject.put("InterviewContent", personnelCount);
            requestObject.put("InterviewCount", ledgeNum);
            requestObject.put("SMSFlag", isSendMsg);
            // The user id is read from the shared User instance at call time.
            requestObject.put("UserId", User.getInstance().getUserAccount());
            requestObject.put("Status", status);
            requestObject.put("Remark", topicDesc);
            // Null or empty attachment and contact arrays are left out of the body entirely rather
            // than sent as empty lists.
            if (fileList != null && fileList.length() > 0) {
                requestObject.put("AttachList", fileList);
            }
            if(contactsPeople!=null&&contactsPeople.length()>0){
                requestObject.put("UserNamedList", contactsPeople);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body asynchronously; the outcome arrives only through the Callback below.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.visit-service.example/api/AppInterview/InterviewCreate")
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(requestObject.toString())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("创建成功", info.getRetDetail()+"   "+fileList);
                        // The reply body is parsed as JSON and must carry an integer Type field.
                        JSONObject object = new JSONObject(info.getRetDetail());
                        // Success is reported only when Type is 1; any other Type is reported as
                        // an error.
                        if (object.getInt("Type") == 1) {
                            interviewAddPlainCallback.addInterViewPlainSuccess();
                        } else {
                            interviewAddPlainCallback.addInterViewPlainError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("创建失败", info.getRetDetail());
                        interviewAddPlainCallback.addInterViewPlainError();
                    }
                });
    }

    /**
     * Returns the text after the last dot, or null when there is none. For example, "photo.JPG"
     * gives "JPG" with its case kept, and "notes." gives an empty string.
     */
    public static String ext(String path) {
        int index = path.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return path.substring(index + 1);
    }


    /**
     * Uploads one file as multipart with form fields that describe it. Progress and the final
     * result come back through the ProgressCallback, which turns a good reply into an Enclosure.
     */
    @Override
    public void uploadFile(final File fileToLoad, String fileType, boolean isSingle, int flag, final AddPlainUploadFileCallback addPlainUploadFileCallback) {
        final String fileName = fileToLoad.getName();
        // Only the image check below ignores case; "DOC" or "XLS" fall through to an empty file
        // type.
        final String fileExtension = ext(fileToLoad.getAbsolutePath());
        // FileCode and FileName both carry the file's own name, without its directory.
        Map<String,String> params = new HashMap<>();
        params.put("FileType",fileType);
        params.put("FileCode",fileName);
        params.put("FileName",fileName);
        params.put("FileExtension",fileExtension);
        HttpInfo info = HttpInfo.Builder().addParams(params)
                .setUrl("https://api.visit-service.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("",fileToLoad.getAbsolutePath(),new ProgressCallback(){
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        Log.e("上传进度",""+percent);
                        addPlainUploadFileCallback.showUploadFileProgress(percent);
                    }

                     @Override
                     public void onResponseSync(String key, HttpInfo info) {
                         // Only HTTP 200 is read; any other code is reported as a failed upload.
                         if (info.getNetCode() == 200) {
                             String url = null;
                             String size =null;
                             try {
                                 JSONObject object = new JSONObject(info.getRetDetail());
                                 // Type 1 means the file was stored, and Data must then hold Url
                                 // and Size. A missing key throws JSONException, which is handled
                                 // below as a failure.
                                 if(object.getInt("Type")==1){
                                     JSONObject data = object.getJSONObject("Data");
                                     url = data.getString("Url");
                                     size = data.getString("Size");
                                 }else {
                                     addPlainUploadFileCallback.showUploadFileFail();
                                     return;
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                                 addPlainUploadFileCallback.showUploadFileFail();
                                 return;
                             }
                             // A null extension, from a name without a dot, matches no check below
                             // and keeps the empty label.
                             String  fileTypeCear = "";
                             Enclosure enclosure = new Enclosure();
                             enclosure.setFileName(fileName);
                             enclosure.setFileUrl(url);
                             enclosure.setFileSize(size);
                             // Only images keep the local path for preview; the image check
                             // ignores case, so "JPG" is also an image. Unmatched extensions
                             // such as xlsx or pptx get an empty type.
                             if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                 fileTypeCear = "IMAGE";
                                 enclosure.setFileImage(fileToLoad.getAbsolutePath());
                             } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                 fileTypeCear = "WORD";
                             } else if ("xls".equals(fileExtension)) {
                                 fileTypeCear = "EXCEL";
                             } else if ("ppt".equals(fileExtension)) {
                                 fileTypeCear = "PPT";
                             }
                             // The Enclosure is handed over complete; fileImage is set only on the
                             // image branch.
                             enclosure.setFileType(fileTypeCear);
                             addPlainUploadFileCallback.showUploadFileSuccess(enclosure);
                         } else {
                             addPlainUploadFileCallback.showUploadFileFail();
                         }
                     }
                })
                .build();
        // Starts the upload on the default client; the caller learns the outcome only from the
        // callback.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }


}
