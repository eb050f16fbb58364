/*
 * Talks to the task server for task editing: uploadFile sends one local file as a multipart upload
 * and turns a successful reply into an Enclosure, while getModify posts a caller-built JSON object
 * as the edit. Both add the user's sign as the ASPXAUTH header. The upload forwards progress
 * percentages as they arrive, then its response handler decides between success and failure; ext
 * supplies the extension used both as a form field and to classify the file.
 */
package com.example.module_urgenttasks.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.source.ModifyTaskSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTaskDataSource implements ModifyTaskSource {
    @Override
    public void uploadFile(File file, String fileType, UpLoadFile fileBack) {
        // The file name is sent as both FileCode and FileName, and its extension separately; for a
        // path without a dot ext yields null, which is stored as the FileExtension value.
        String filename = file.getName();
        String fileExtension = ext(file.getAbsolutePath());
        Map<String, String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileType);
        params.put("FileCode", filename);
        params.put("FileName", filename);
        params.put("FileExtension", fileExtension);
        HttpInfo info = HttpInfo.Builder().addParams(params).setUrl("https://www.taskserver.example/api/AppFile/UploadAttachment")
                .addHeads(mHeads)
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {
                        Log.e("上传进度", "" + percent);
                        // Percent values are forwarded as given; the total, byte count and done
                        // flag are not passed on.
                        fileBack.getModifyFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String tag, HttpInfo info) {
                        Log.e("fileExtension", fileExtension + "    " + info.getRetDetail());
                        // Any HTTP code other than 200 is reported as a failure without reading
                        // the body.
                        if (info.getNetCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // Only a reply with Type equal to 1 is read further; Url and Size
                                // are taken from its Data object with getString and copied into
                                // the Enclosure along with the local file name.
                                if (jsonObject.getInt("Type") == 1) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    String url = data.getString("Url");
                                    String Size = data.getString("Size");
                                    String Type = "";
                                    Enclosure fileData = new Enclosure();
                                    fileData.setFileName(filename);
                                    fileData.setFileUrl(url);
                                    // The image comparison ignores case, so "PNG" is also
                                    // recognised as an image.
                                    if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                        Type = "IMAGE";
                                        // Only images get the local absolute path recorded as the
                                        // file image.
                                        fileData.setFileImage(file.getAbsolutePath());
                                    } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                        Type = "WORD";
                                    } else if ("xls".equals(fileExtension)) {
                                        Type = "XLS";
                                    } else if ("ppt".equals(fileExtension)) {
                                        Type = "PPT";
                                    }
                                    fileData.setFileType(Type);
                                    fileData.setFileSize(Size);
                                    fileBack.getModifyFileSuccess(fileData);
                                } else {
                                    fileBack.OnFailure();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON or lacks Type, Data, Url or Size
                                // lands here and is reported as a failure.
                                e.printStackTrace();
                                fileBack.OnFailure();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            fileBack.OnFailure();
                        }
                    }
                })
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Returns the text after the last dot of the path: "/sdcard/a/report.final.docx" gives "docx",
     * and a path with no dot gives null.
     */
    public static String ext(String url) {
        int i = url.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        url = url.substring(i + 1);
        return url;
    }

    /**
     * The body is the caller's JSON object serialized as is; this method adds only the auth header
     * and the endpoint.
     */
    @Override
    public void getModify(JSONObject json, GetModify dataBack) {
        Map<String, String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskserver.example/api/AppTask/TaskPlanEdit")
                .addHeads(mHeads)
                .addParamJson(json.toString())
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                Log.e("getBookList", retDetail);
                JSONObject jsonObject = new JSONObject(retDetail);
                // Only Type equal to 1 is success; other values and transport failures both call
                // getModifyError.
                if (jsonObject.getInt("Type") == 1) {
                    dataBack.getModifySuccess();
                } else {
                    dataBack.getModifyError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                dataBack.getModifyError();
            }
        });
    }
}
