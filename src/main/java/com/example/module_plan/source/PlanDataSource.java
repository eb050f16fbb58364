/*
 * Performs the plan module's HTTP requests and turns each reply into calls on a PlanSource
 * listener. Every request sends the current user's sign from User in an ASPXAUTH header. The list,
 * create and edit calls post through a fresh OkHttpUtil and parse a JSON envelope: Type marks
 * success, Message feeds OnError, and Data holds the payload. uploadFile instead sends a file
 * through the default OkHttpUtil with progress reporting and builds an Enclosure from the reply.
 * Nothing is stored between calls, so the methods can be called in any order.
 */
package com.example.module_plan.source;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.bean.Enclosure;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.bean.SupplementListInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDataSource {
    /**
     * Posts the paging and filter values as request parameters. Each is concatenated with "", so a
     * null argument is sent as the text "null". On Type "1" it reads Data.TotalCount and
     * Data.List, turns the list into PlanDataListInfo objects and reports both. Any other Type
     * goes to OnError.
     */
    public void MyPlanList(String Page, String Rows, String Status, String Name, String GroupId, final PlanSource.MyPlanList planList) {
        Map<String, String> heads = new HashMap<>();
        // If getSign returns null, the concatenation makes the header carry the text "null"
        // instead of being left out.
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Page", Page + "");
        params.put("Rows", Rows + "");
        params.put("Status", Status + "");
        params.put("Name", Name + "");
        params.put("GroupId", GroupId + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/MyActionPlanPageList")
                        .addHeads(heads).addParams(params)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // The raw reply text is logged in full at error level before it is parsed.
                        String detail = info.getRetDetail();
                        Log.e("我的三年规划列表", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        String type = jsonObject.optString("Type");
                        String message = jsonObject.optString("Message", "");
                        // optString turns a numeric 1 or a string "1" into "1", so Type is
                        // accepted in either form. A missing Type becomes "" and falls to OnError.
                        if ("1".equals(type)) {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // getInt and getJSONArray throw if Data lacks TotalCount or List. In
                            // that case a success reply calls neither listener method from here.
                            int TotalCount = object.getInt("TotalCount");
                            JSONArray array = object.getJSONArray("List");
                            String listStr = array.toString();
                            // The array is serialized back to text because stringToList is given a
                            // JSON string, not a JSONArray.
                            List<PlanDataListInfo> listInfo = JsonUitl.stringToList(listStr, PlanDataListInfo.class);
                            planList.getMyPlanListSuccess(TotalCount, listInfo);
                        } else {
                            // A reply without Message hands OnError an empty string.
                            planList.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The HTTP layer's failure is passed on without a message, so the listener
                        // cannot tell what went wrong.
                        planList.OnFailure();
                    }
                });
    }

    /**
     * Uses the same envelope handling as MyPlanList, for supplementary plans. ActionId is sent
     * along with the paging values, each concatenated with "" so null becomes "null". Only
     * Data.List is read and turned into SupplementListInfo, so a TotalCount in the reply is
     * ignored.
     */
    public void MyPlanSuplleList(String ActionId, String Page, String Rows, final PlanSource.MyPlanSuplleList suppList) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Page", Page + "");
        params.put("Rows", Rows + "");
        params.put("ActionId", ActionId + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionSupplyPlanPageList")
                        .addHeads(heads).addParams(params)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("补充三年规划列表", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        String type = jsonObject.optString("Type");
                        String message = jsonObject.optString("Message", "");
                        // The optString comparison accepts Type as the number 1 or the string "1";
                        // anything else, including a missing Type, goes to OnError.
                        if ("1".equals(type)) {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            JSONArray array = object.getJSONArray("List");
                            String listStr = array.toString();
                            List<SupplementListInfo> listInfo = JsonUitl.stringToList(listStr, SupplementListInfo.class);
                            suppList.getMyPlanSuplleListSuccess(listInfo);
                        } else {
                            suppList.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        suppList.OnFailure();
                    }
                });
    }

    /**
     * Returns the text after the last dot in the whole path, or null when there is no dot. For
     * example, "/sdcard/a/report.docx" gives "docx" and "/sdcard/a/README" gives null. The dot may
     * lie in a directory name, so "/sdcard/v1.2/notes" gives "2/notes". A trailing dot gives an
     * empty string.
     */
    public static String ext(String path) {
        int index = path.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return path.substring(index + 1);
    }

    /**
     * Uploads one file with FileType taken from type and the file's name and extension as
     * parameters. Progress and the result both come back through fileBack. The outcome is decided
     * in onResponseSync, so a non-200 status, a Type other than 1 and a parse error all end in
     * OnFailure with no message.
     */
    public void uploadFile(final File file, final String type, final PlanSource.UpLoadFile fileBack) {
        final String fileName = file.getName();
        // With no dot in the path fileExt is null. That null is sent as FileExtension, and on a
        // Type 1 reply it reaches equalsIgnoreCase below. The exception that raises is caught and
        // reported as OnFailure.
        final String fileExt = ext(file.getAbsolutePath());
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("FileType", type);
        // FileCode and FileName both carry the bare file name, without its directories.
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExt);
        HttpInfo.Builder builder = HttpInfo.Builder();
        HttpInfo info = builder.addParams(params).setUrl("https://www.plan-service.example/api/AppFile/UploadAttachment")
                .addHeads(heads).addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long sum, boolean hasFinish) {
                        Log.e("上传进度", percent + "");
                        fileBack.getUpLoadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String domain, HttpInfo info) {
                        Log.e("规划附件上传", fileExt + "    " + info.getRetDetail());
                        // Only status 200 is parsed. Any other status goes straight to the
                        // OnFailure at the end.
                        if (info.getNetCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // Unlike the list calls, getInt is used here, so a missing or
                                // non-numeric Type throws JSONException and is reported as
                                // OnFailure.
                                int type = jsonObject.getInt("Type");
                                if (type == 1) {
                                    JSONObject object = jsonObject.getJSONObject("Data");
                                    // Url and Size must both be present in Data; otherwise
                                    // getString throws and the catch reports failure.
                                    String fileUrl = object.getString("Url");
                                    String fileSize = object.getString("Size");
                                    // fileType stays empty for any extension not matched below,
                                    // and the upload is still reported as a success.
                                    String fileType = "";
                                    Enclosure enclosure = new Enclosure();
                                    enclosure.setFileName(fileName);
                                    enclosure.setFileUrl(fileUrl);
                                    // Image matching ignores case, so "PNG" is an image; the other
                                    // checks are case-sensitive, so "DOCX" leaves fileType empty.
                                    if (fileExt.equalsIgnoreCase("png") || fileExt.equalsIgnoreCase("jpg") || fileExt.equalsIgnoreCase("jpeg")) {
                                        fileType = "IMAGE";
                                        // Images also record their local absolute path in the
                                        // Enclosure, in addition to the server Url.
                                        enclosure.setFileImage(file.getAbsolutePath());
                                    } else if (fileExt.equals("doc") || fileExt.equals("docx")) {
                                        fileType = "WORD";
                                    } else if (fileExt.equals("xls")) {
                                        fileType = "XLS";
                                    } else if (fileExt.equals("ppt")) {
                                        fileType = "PPT";
                                    }
                                    enclosure.setFileType(fileType);
                                    enclosure.setFileSize(fileSize);
                                    // The listener receives the Enclosure only after every field
                                    // has been set.
                                    fileBack.getUpLoadFileSuccess(enclosure);
                                } else {
                                    // A Type other than 1 is also treated as failure, and the
                                    // reply's Message is not passed on.
                                    fileBack.OnFailure();
                                }
                            } catch (JSONException e) {
                                // A parse error is printed and reported to fileBack as a failure.
                                e.printStackTrace();
                                fileBack.OnFailure();
                            } catch (Exception e) {
                                // Catches anything else thrown while building the Enclosure, such
                                // as the null-extension case, so the listener still hears
                                // OnFailure.
                                e.printStackTrace();
                                fileBack.OnFailure();
                            }
                        } else {
                            fileBack.OnFailure();
                        }
                    }
                }).build();
        // Only this request goes through the shared default OkHttpUtil rather than a fresh
        // builder. Its progress and response handling were attached to info above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Sends the given JSON object as the request body to create a plan. Success needs a Type of 1;
     * anything else reports Message through OnError, with an empty string as the default. Nothing
     * from Data is read.
     */
    public void MyPlanReleser(JSONObject jsonObject, final PlanSource.MyPlanReleser dataBack) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionPlanCreate")
                        .addHeads(heads).addParamJson(jsonObject.toString())
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("新建规划", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        // getInt throws on a missing or non-numeric Type. That reply then leaves
                        // onSuccess without calling either listener method, unlike the optString
                        // check in MyPlanList.
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            dataBack.getMyPlanReleserSuccess();
                        } else {
                            dataBack.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        dataBack.OnFailure();
                    }
                });
    }

    /**
     * Works like MyPlanList but for the management list. Values are put as given, not concatenated
     * with "", so a null stays null instead of becoming "null". Only Data.List is parsed and
     * reported; TotalCount is not read.
     */
    public void ManagePlanList(String Page, String Rows, String Status, String Name, String GroupId, final PlanSource.ManagePlanList manageBack) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Page", Page);
        params.put("Rows", Rows);
        params.put("Status", Status);
        params.put("Name", Name);
        params.put("GroupId", GroupId);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionPlanPageList")
                        .addHeads(heads).addParams(params)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("管理规划列表", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        // Here Type is read with getInt, so a missing Type throws before any
                        // listener call instead of reaching OnError.
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            JSONArray array = object.getJSONArray("List");
                            String listStr = array.toString();
                            List<PlanDataListInfo> listInfo = JsonUitl.stringToList(listStr, PlanDataListInfo.class);
                            manageBack.getManagePlanListSuccess(listInfo);
                        } else {
                            manageBack.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        manageBack.OnFailure();
                    }
                });
    }

    /**
     * Creates a supplementary plan from the given JSON body. Request headers, the Type check and
     * the error handling match MyPlanReleser; only the endpoint and the listener differ.
     */
    public void MyPlanSuppleReleser(JSONObject jsonObject, final PlanSource.MyPlanSuppleReleser suppleReleserBack) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionSupplyPlanCreate")
                        .addHeads(heads).addParamJson(jsonObject.toString())
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("补充规划", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            suppleReleserBack.getMyPlanSuppleReleserSuccess();
                        } else {
                            suppleReleserBack.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        suppleReleserBack.OnFailure();
                    }
                });
    }

    /**
     * Saves edits to a plan, posting the JSON body and checking a numeric Type of 1 exactly as
     * MyPlanReleser does.
     */
    public void ModifyMyPlanDetails(JSONObject jsonObject, final PlanSource.ModifyMyPlanDetails modifyPlanBack) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionPlanEdit")
                        .addHeads(heads).addParamJson(jsonObject.toString())
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("修改规划", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            modifyPlanBack.getModifyMyPlanDetailsSuccess();
                        } else {
                            modifyPlanBack.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        modifyPlanBack.OnFailure();
                    }
                });
    }

    /**
     * Saves edits to a supplementary plan. It is handled the same way as ModifyMyPlanDetails apart
     * from the endpoint and listener type.
     */
    public void ModifyMyPlanSuppleDetails(JSONObject jsonObject, final PlanSource.ModifyMyPlanSuppleDetails modifyPlanBack) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.plan-service.example/api/AppAction/ActionSupplyPlanEdit")
                        .addHeads(heads).addParamJson(jsonObject.toString())
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        Log.e("修改补充规划", detail);
                        JSONObject jsonObject = new JSONObject(detail);
                        int type = jsonObject.getInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            // No data is read from a successful reply; the listener is only told
                            // that the edit was accepted.
                            modifyPlanBack.getModifyMyPlanSuppleDetailsSuccess();
                        } else {
                            modifyPlanBack.OnError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        modifyPlanBack.OnFailure();
                    }
                });
    }
}
