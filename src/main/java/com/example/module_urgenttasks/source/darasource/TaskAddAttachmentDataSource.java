/*
 * Uploads one local file as an attachment: the name and extension go out as form fields beside the
 * file, progress percentages are forwarded as they arrive, and the server's reply is turned into
 * an Enclosure carrying the remote Url, Size, local name and a type label. It mirrors the upload
 * in the task-editing source, reporting through GetFile instead.
 */
package com.example.module_urgenttasks.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.bean.Enclosure;
import com.example.module_urgenttasks.source.TaskAddAttachmentSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAddAttachmentDataSource implements TaskAddAttachmentSource {
    @Override
    public void getFile(File file, String fileType,GetFile callBack) {
        String filename = file.getName();
        String fileExtension = ext(file.getAbsolutePath());
        Map<String, String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH", ""+ User.getInstance().getSign());
        Log.e("attach",""+fileType);
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileType);
        // FileCode and FileName both carry the plain file name; FileExtension is whatever ext
        // returns, which is null for a path without a dot.
        params.put("FileCode", filename);
        params.put("FileName", filename);
        params.put("FileExtension", fileExtension);
        HttpInfo info = HttpInfo.Builder()
                .addParams(params)
                .setUrl("https://www.taskserver.example/api/AppFile/UploadAttachment")
                .addHeads(mHeads)
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {
                        Log.e("上传进度", "" + percent);
                        // Only the percent is passed on; total size, bytes sent and the done flag
                        // stay here.
                        callBack.showUploadFileProgress(percent);
                    }
                    @Override
                    public void onResponseSync(String tag, HttpInfo info) {
                        Log.e("fileExtension", fileExtension + "    " + info.getRetDetail());
                        // A non-200 HTTP code goes straight to OnFailure without parsing the body.
                        if (info.getNetCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // When Type is 1, Url and Size are read from Data with getString;
                                // a missing key throws JSONException and ends in OnFailure.
                                if (jsonObject.getInt("Type") == 1) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    String url = data.getString("Url");
                                    String Size = data.getString("Size");
                                    String Type = "";
                                    Enclosure fileData = new Enclosure();
                                    fileData.setFileName(filename);
                                    fileData.setFileUrl(url);
                                    // The image comparison ignores case, so "JPG" is also
                                    // recognised as an image.
                                    if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                        Type = "IMAGE";
                                        // Only image files have their local absolute path stored
                                        // as the file image.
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
                                    callBack.showUploadFileSuccess(fileData);
                                } else {
                                    callBack.OnFailure();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.OnFailure();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            callBack.OnFailure();
                        }
                    }
                })
                .build();
        // The request starts here; everything before only assembles it, and the response is
        // handled in the ProgressCallback above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Takes everything after the last dot: "/storage/scan.v2.jpeg" gives "jpeg", which the image
     * check accepts, and a path with no dot gives null.
     */
    public static String ext(String url) {
        int i = url.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        url = url.substring(i + 1);
        return url;
    }
}
