/*
 * Wraps the meeting server's HTTP API for the meeting module: each public method builds a request,
 * sends it asynchronously through OkHttpUtil, parses the JSON reply and reports the outcome only
 * through the callback passed in. Every request carries the session sign from the User singleton
 * as the ASPXAUTH header. Queries send form parameters, while create and edit calls build one JSON
 * body from a flat map plus nested attachment, user and group arrays. Most replies are an envelope
 * whose "Type" field decides the path: "401" is reported as error code 401, "1" means success, and
 * list data sits under "Data". A few enum lookups instead return a bare JSON array. uploadFile
 * yields Enclosure objects, and the commit methods later send these back in their "AttachList".
 */
package com.example.module_meeting.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.bean.Enclosure;
import com.example.module_meeting.bean.MeetingDetailInfo;
import com.example.module_meeting.bean.MeetingInfo;
import com.example.module_meeting.bean.MeetingPlanDetailInfo;
import com.example.module_meeting.bean.MeetingPlanInfo;
import com.example.module_meeting.bean.MeetingRemindInfo;
import com.example.module_meeting.bean.MeetingRoomInfo;
import com.example.module_meeting.bean.MeetingSignInfo;
import com.example.module_meeting.bean.MeetingSummaryInfo;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.bean.MeetingUserInfo;
import com.example.module_meeting.bean.SimpleResult;
import com.example.module_meeting.bean.TreeInfo;
import com.example.module_meeting.bean.UserTreeInfo;
import com.example.module_meeting.listener.MeetingCenterInterface;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the stored Context, so one instance can issue any number of concurrent
 * requests; each call makes its own parameter maps, header map and reply parser.
 */
public class MeetingSource implements MeetingCenterInterface {

    /**
     * Set once by the constructor and never reassigned in this class.
     */
    Context context;

    public MeetingSource(Context context) {
        this.context = context;
    }

    /**
     * 获取我的会议列表
     */
    public void getMyMeetPageList(String meetName, String groupId, String typeId, String status,
                                  String sort, String order, String page, String rows,
                                  final GetMyMeetPageListCallback callback) {
        // Form fields for the personal meeting page query. String.valueOf on a String reference
        // selects the Object overload, so a null group, type, status, sort, order or paging value
        // is sent as the text "null" instead of being left out; MeetName is put as given.
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(groupId));
        params.put("MeetName", meetName);
        params.put("TypeId", String.valueOf(typeId));
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> headers = new HashMap<>();
        // Appending "" turns a null sign into the text "null" rather than throwing, so the request
        // is still sent and the server decides how to answer it.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        // build(this) hands this source to the HTTP helper and the POST runs asynchronously, so
        // the method returns before any reply and the caller learns the result only through the
        // callback.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://meeting.example/api/AppMeet/MyMeetPageList")
                        .addParams(params).addHeads(headers).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        // Transport failure: the helper's net code is forwarded unchanged, and the
                        // same onLoadError is also used for the server's 401 below.
                        callback.onLoadError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        ArrayList<MeetingInfo> meetingInfoList = new ArrayList<>();
                        // The body must be a JSON object; if it is not, the JSONException leaves
                        // onSuccess, which declares that it may throw it.
                        JSONObject object = new JSONObject(retDetail);
                        String type = object.optString("Type");
                        // Type is read with optString, so a missing Type gives "" and falls into
                        // the data branch below; only the exact text "401" becomes error code 401
                        // via Integer.valueOf.
                        if ("401".equals(type)) {
                            callback.onLoadError(Integer.valueOf(type));
                        } else {
                            Gson gson = new Gson();
                            // Any Type other than "401" is treated as a page of results: Data and
                            // its List must both exist, since getJSONObject and getJSONArray throw
                            // when a key is missing.
                            JSONObject dataObject = object.getJSONObject("Data");
                            JSONArray jsonArray = dataObject.getJSONArray("List");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is written back to text and parsed by Gson into a
                                // MeetingInfo, so the bean's field names must match the server's
                                // keys; server order is kept.
                                MeetingInfo info1 = gson.fromJson(jsonArray.get(i).toString(),
                                        MeetingInfo.class);
                                meetingInfoList.add(info1);
                            }

                            // An empty List still calls onLoadSuccess with an empty list, so
                            // callers handle "no meetings" on the success path.
                            callback.onLoadSuccess(meetingInfoList);
                        }
                    }
                });

    }

    /**
     * 获取会议计划列表
     */
    public void getMeetingPlanList(String groupId, String theme, String typeId, String status,
                                   String sort, String order, String page, String rows,
                                   final GetMeetingPlanListCallback callback) {
        // Same field set as the meeting list but with Theme in place of MeetName; Theme is put as
        // given while the other values go through String.valueOf and become "null" when null.
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", theme);
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        // Posted to the plan page-list path; the reply has the same Type/Data/List envelope as the
        // meeting lists.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetPlanPageList")
                        .addParams(params).addHeads(headers).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {

                                callback.onLoadError(info.getNetCode());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String retDetail = info.getRetDetail();
                                ArrayList<MeetingPlanInfo> planList = new ArrayList<>();
                                JSONObject object = new JSONObject(retDetail);
                                String type = object.optString("Type");
                                // A "401" Type is reported through onLoadError as 401, the same
                                // method used for network failures.
                                if ("401".equals(type)) {
                                    callback.onLoadError(Integer.valueOf(type));
                                } else {
                                    // For other Type values, Data.List is required; a reply
                                    // without them throws before any callback runs.
                                    JSONObject dataObject = object.getJSONObject("Data");
                                    JSONArray jsonArray = dataObject.getJSONArray("List");
                                    Gson gson = new Gson();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each plan element is mapped with Gson into a
                                        // MeetingPlanInfo in server order; an empty List yields an
                                        // empty list on the success path.
                                        MeetingPlanInfo info1 = gson.fromJson(jsonArray.get(i).toString(),
                                                MeetingPlanInfo.class);
                                        planList.add(info1);
                                    }
                                    callback.onLoadSuccess(planList);
                                }

                            }
                        });


    }

    /**
     * Fetches the child organisation units of one parent, identified by both its id and its code,
     * and returns them as TreeInfo nodes.
     */
    public void getGroupTreeOneLevel(String parentId, String parentCode,
                                     final GetGroupListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // ParentId and ParentCode are put as given, without String.valueOf, unlike the page-list
        // methods.
        params.put("ParentId", parentId);
        params.put("ParentCode", parentCode);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/mobile/GetGroupList")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onLoadError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        ArrayList<TreeInfo> groupList = new ArrayList<>();
                        JSONObject object = new JSONObject(retDetail);
                        String type = object.optString("Type");
                        // A "401" Type goes to onLoadError as 401; every other Type is read as
                        // data.
                        if ("401".equals(type)) {
                            callback.onLoadError(Integer.valueOf(type));
                        } else {
                            JSONObject dataObject = object.getJSONObject("Data");
                            if (dataObject != null) {
                                // The children sit under Data.GroupInfoList; getJSONArray throws
                                // when that key is missing, so the null check below only matters
                                // for the library's own behaviour.
                                JSONArray jsonArray = dataObject.getJSONArray("GroupInfoList");
                                Gson gson = new Gson();
                                //如果有组织机构
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Each unit is parsed by Gson into a TreeInfo in server
                                        // order.
                                        TreeInfo treeInfo = gson.fromJson(jsonArray.get(i).toString(), TreeInfo.class);

                                        // Tree type 0 is stamped on nodes from this group
                                        // endpoint, while getMeetingJoinList stamps 1 on nodes
                                        // from the user list, so code that mixes both kinds can
                                        // tell them apart by this value.
                                        treeInfo.setTreeType(0);
                                        groupList.add(treeInfo);
                                    }
                                    // Both branches end in onLoadSuccess; a parent with no
                                    // children gives an empty list rather than an error.
                                    callback.onLoadSuccess(groupList);
                                } else {
                                    //如果没有组织机构
                                    callback.onLoadSuccess(groupList);
                                }


                            }
                        }
                    }
                });

    }

    /**
     * 获取会议类型
     * @param callback
     */
    public void getMeetingTypeList(final GetMeetingTypeListCallback callback) {
        // The parameter map stays empty because the enum selector travels in the URL's query
        // string.
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/admin/appcommon/enumtype?type=MeetType")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onLoadError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();

                        try {
                            // This endpoint answers with a bare JSON array, not the Type/Data
                            // envelope, so there is no 401 check and any parse problem is caught
                            // below.
                            JSONArray jsonArray = new JSONArray(retDetail);
                            Gson gson = new Gson();
                            ArrayList<MeetingTypeInfo> typeInfoList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MeetingTypeInfo typeInfo = gson.fromJson(jsonArray.get(i).toString(),
                                        MeetingTypeInfo.class);
                                // Gson returns null for a JSON null element, and such elements are
                                // dropped so the list handed back holds only real types.
                                if (typeInfo != null) {
                                    typeInfoList.add(typeInfo);
                                }
                            }
                            callback.onLoadSuccess(typeInfoList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing, including a body that is not an array,
                            // is reported as error code 0, which keeps it apart from 401 and from
                            // HTTP net codes.
                            callback.onLoadError(0);
                        }
                    }
                });
    }

    /**
     * 获取地点列表
     * @param callback
     */
    public void getMeetingAddressList(final GetMeetingAddressListCallback callback) {

        // No parameters are sent; the server chooses the rooms from the signed-in session carried
        // in the header.
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/GetGroupRoomList")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onLoadError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        ArrayList<MeetingRoomInfo> roomInfoList = new ArrayList<>();
                        String retDetail = info.getRetDetail();
                        JSONObject object = new JSONObject(retDetail);
                        // Uses the same 401 rule as the other envelope replies.
                        String type = object.optString("Type");
                        if ("401".equals(type)) {
                            callback.onLoadError(Integer.valueOf(type));
                        } else {
                            // The room list sits directly under the top-level "List" key, not
                            // under Data as in the meeting lists; a missing List throws.
                            JSONArray jsonArray = object.getJSONArray("List");
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // getJSONObject(i) requires every element to be an object; a
                                // scalar element throws and ends parsing with no callback.
                                MeetingRoomInfo info1 = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                        MeetingRoomInfo.class);
                                roomInfoList.add(info1);
                            }

                            // An empty List gives an empty list on the success path.
                            callback.onLoadSuccess(roomInfoList);
                        }

                    }
                });

    }


    /**
     * 创建会议计划
     * @param id
     * @param partyName
     * @param groupId
     * @param typeId
     * @param theme
     * @param startTime
     * @param endTime
     * @param roomId
     * @param contracts
     * @param phoneNum
     * @param remark
     * @param userId
     * @param status
     * @param callback
     */
    public void commitMeetingPlanCreate(String id, String partyName, String groupId,
                                        String typeId, String typeName, String theme,
                                        String content, String startTime, String endTime,
                                        String roomId, String roomName, String contracts,
                                        String phoneNum, String remark,
                                        String userId, String status, ArrayList<Enclosure> enclosureList,
                                        final CommitMeetingPlanCallback callback) {
        // Every field except TypeName goes through String.valueOf, so a null value is sent as the
        // text "null" while a null TypeName stays null in the map.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        // The value passed as contracts is sent under the key "Contacts".
        params.put("Contacts", String.valueOf(contracts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        params.put("UserId", String.valueOf(userId));
        params.put("Status", String.valueOf(status));
        // Building the body and starting the request share one try; any exception here, including
        // a NullPointerException from a null enclosureList, is only printed, so no request is sent
        // and no callback fires.
        try {
            JSONArray array = new JSONArray();
            for (Enclosure enclosure : enclosureList) {
                JSONObject enclosureObject = new JSONObject();
                // Attachments with a null or empty id are sent with the number 0, others keep
                // their string id; for example, an Enclosure made by uploadFile has no id and goes
                // out as {"id":0,"Name":...,"Url":...,"Size":...}.
                if (TextUtils.isEmpty(enclosure.getId()))
                    enclosureObject.put("id", 0);
                else
                    enclosureObject.put("id", enclosure.getId());
                enclosureObject.put("Name", enclosure.getFileName());
                enclosureObject.put("Url", enclosure.getFileUrl());
                enclosureObject.put("Size", enclosure.getFileSize());

                array.put(enclosureObject);
            }


            // JSONObject(params) copies the flat field map, then AttachList is added as a nested
            // array, so the whole plan travels as one JSON body through addParamJson rather than
            // as form fields.
            JSONObject object = new JSONObject(params);
            object.put("AttachList", array);
            Map<String, String> headers = new HashMap<>();
            headers.put("ASPXAUTH", User.getInstance().getSign() + "");

            OkHttpUtil.Builder()
                    .build(this)
                    .doPostAsync(HttpInfo.Builder()
                            .setUrl("https://meeting.example/api/AppMeet/MeetPlanCreate")
                            .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {
                            // The reply is written to the error log before the callback so that
                            // failed submissions can be traced.
                            Log.e("commitMeetingPlanCreate", info.getRetDetail());
                            callback.onCommitError(info.getNetCode());

                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            String retDetail = info.getRetDetail();
                            Log.e("commitMeetingPlanCreate", retDetail);
                            JSONObject object = new JSONObject(retDetail);
                            Gson gson = new Gson();
                            // The reply is also mapped to SimpleResult so that its message can be
                            // passed on when Type is "0".
                            SimpleResult simpleResult = gson.fromJson(object.toString(), SimpleResult.class);
                            String type = object.optString("Type");

                            // Three outcomes: "401" goes to onCommitError as 401, "0" goes to
                            // onCommitFailed with the server's message, and "1" goes to
                            // onCommitSuccess; any other Type, including a missing one, calls
                            // nothing.
                            if ("401".equals(type)) {
                                callback.onCommitError(Integer.valueOf(type));
                            } else if ("0".equals(type)) {
                                callback.onCommitFailed(simpleResult.getMessage());
                            } else if ("1".equals(type)) {
                                callback.onCommitSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the same plan body as commitMeetingPlanCreate, including the id, to the plan edit path
     * and reports through an edit callback.
     */
    public void commitMeetingPlanEdit(String id, String partyName, String groupId,
                                      String typeId, String typeName, String theme,
                                      String content, String startTime, String endTime,
                                      String roomId, String roomName, String contracts,
                                      String phoneNum, String remark, String userId, String status,
                                      ArrayList<Enclosure> enclosureList,
                                      final EditMeetingPlanCallback callback) {
        // Same value rules as the create body: String.valueOf turns nulls into "null", except
        // TypeName, which is put as given.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        params.put("Contacts", String.valueOf(contracts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        params.put("UserId", String.valueOf(userId));
        params.put("Status", String.valueOf(status));
        try {
            JSONArray array = new JSONArray();
            for (Enclosure enclosure : enclosureList) {
                JSONObject enclosureObject = new JSONObject();
                // Attachments without an id go out as 0, so the server receives the new ones
                // alongside those it already stores under their ids.
                if (TextUtils.isEmpty(enclosure.getId()))
                    enclosureObject.put("id", 0);
                else
                    enclosureObject.put("id", enclosure.getId());
                enclosureObject.put("Name", enclosure.getFileName());
                enclosureObject.put("Url", enclosure.getFileUrl());
                enclosureObject.put("Size", enclosure.getFileSize());

                array.put(enclosureObject);
            }


            // The flat fields and AttachList are joined into one JSON object for the request body.
            JSONObject object = new JSONObject(params);
            object.put("AttachList", array);

            Map<String, String> headers = new HashMap<>();
            // The ASPXAUTH header carries the same session sign as every other request here.
            headers.put("ASPXAUTH", User.getInstance().getSign() + "");

            OkHttpUtil.Builder()
                    .build(this)
                    .doPostAsync(HttpInfo.Builder()
                            .setUrl("https://meeting.example/api/AppMeet/MeetPlanEdit")
                            .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {

                            // Network failures are forwarded as the helper's net code.
                            callback.onEditError(info.getNetCode());
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            String retDetail = info.getRetDetail();
                            JSONObject object = new JSONObject(retDetail);
                            String type = object.optString("Type");

                            // Only "401", "0" and "1" produce a callback. Other Type values finish
                            // silently.
                            if ("401".equals(type) || "0".equals(type)) {
                                // Integer.valueOf turns "401" into 401 and "0" into 0, so the
                                // caller receives the Type itself as the error code and no server
                                // message is passed on, unlike the create path.
                                callback.onEditError(Integer.valueOf(type));
                            } else if ("1".equals(type)) {
                                callback.onEditSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the identical plan body and posts it to the MeetPlanAudit path; results come back
     * through the same EditMeetingPlanCallback as an edit, so callers cannot tell the two apart by
     * callback method.
     */
    public void commitMeetingPlanToExamine(String id, String partyName, String groupId,
                                           String typeId, String typeName, String theme,
                                           String content, String startTime, String endTime,
                                           String roomId, String roomName, String contracts,
                                           String phoneNum, String remark, String userId,
                                           String status, ArrayList<Enclosure> enclosureList,
                                           final EditMeetingPlanCallback callback) {
        // Same field mapping as edit: the value passed as contracts goes out as "Contacts" and
        // nulls become "null" except TypeName.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        params.put("Contacts", String.valueOf(contracts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        params.put("UserId", String.valueOf(userId));
        params.put("Status", String.valueOf(status));
        try {
            JSONArray array = new JSONArray();
            // A null enclosureList throws here and is caught by the outer handler, so the request
            // is never sent.
            for (Enclosure enclosure : enclosureList) {
                JSONObject enclosureObject = new JSONObject();
                if (TextUtils.isEmpty(enclosure.getId()))
                    enclosureObject.put("id", 0);
                else
                    enclosureObject.put("id", enclosure.getId());
                enclosureObject.put("Name", enclosure.getFileName());
                enclosureObject.put("Url", enclosure.getFileUrl());
                enclosureObject.put("Size", enclosure.getFileSize());

                array.put(enclosureObject);
            }


            // The request body is the field map plus the AttachList array.
            JSONObject object = new JSONObject(params);
            object.put("AttachList", array);

            Map<String, String> headers = new HashMap<>();
            headers.put("ASPXAUTH", User.getInstance().getSign() + "");

            OkHttpUtil.Builder()
                    .build(this)
                    .doPostAsync(HttpInfo.Builder()
                            .setUrl("https://meeting.example/api/AppMeet/MeetPlanAudit")
                            .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {

                            callback.onEditError(info.getNetCode());
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            String retDetail = info.getRetDetail();
                            JSONObject object = new JSONObject(retDetail);
                            String type = object.optString("Type");

                            // "401" and "0" both go to onEditError with that number and "1" goes
                            // to onEditSuccess; any other Type calls nothing.
                            if ("401".equals(type) || "0".equals(type)) {
                                callback.onEditError(Integer.valueOf(type));
                            } else if ("1".equals(type)) {
                                callback.onEditSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a meeting with its named users, named groups and attachments as one JSON body and
     * posts it to the meeting create path.
     */
    public void commitMeetingCreate(String id, String typeId, String typeName, String partyName,
                                    String meetName, String roomId, String roomName,
                                    String startTime, String endTime, String content,
                                    String remark, String groupId, String userId, String userName,
                                    String status, String signInfo, String signType,
                                    ArrayList<Enclosure> enclosureList,
                                    ArrayList<TreeInfo> groupNameList,
                                    ArrayList<TreeInfo> userNamedList,
                                    final CommitMeetingCallback callback) {

        try {
            // Values here are put as given, with no String.valueOf, so a null argument stays a
            // null map entry instead of the text "null"; SignTypeId carries the signType argument.
            Map<String, String> params = new HashMap<>();
            params.put("TypeId", typeId);
            params.put("PartyName", partyName);
            params.put("MeetName", meetName);
            params.put("TypeName", typeName);
            params.put("RoomId", roomId);
            params.put("RoomName", roomName);
            params.put("StartTime", startTime);
            params.put("EndTime", endTime);
            params.put("Content", content);
            params.put("GroupId", groupId);
            params.put("UserId", userId);
            params.put("UserName", userName);
            params.put("Status", status);
            params.put("SignTypeId", signType);

            // Each selected user TreeInfo is copied into a UserTreeInfo holding name, account and
            // user id, and that object's toString text is parsed back as JSON, so
            // UserTreeInfo.toString must produce a JSON object or the JSONException ends the
            // method before sending.
            JSONArray userNameArray = new JSONArray();
            if (userNamedList != null && userNamedList.size() > 0) {
                for (TreeInfo info : userNamedList) {
                    UserTreeInfo userTreeInfo = new UserTreeInfo();
                    userTreeInfo.setName(info.getUserName());
                    userTreeInfo.setAccount(info.getAccount());
                    userTreeInfo.setId(info.getUserId());
                    String sb = userTreeInfo.toString();
                    JSONObject object = new JSONObject(sb);
                    userNameArray.put(object);
                }
            }

            // Groups are sent as plain group id values, not objects; for example, two selected
            // units give an array of their two ids.
            JSONArray groupNameArray = new JSONArray();
            if (groupNameList != null && groupNameList.size() > 0) {
                for (TreeInfo groupInfo : groupNameList) {
                    groupNameArray.put(groupInfo.getUserGroupId());
                }
            }

            // Every attachment here is sent with id 0 whatever id it holds; a null or empty list
            // gives an empty AttachList rather than an error.
            JSONArray enclosureArray = new JSONArray();
            if (enclosureList != null && enclosureList.size() > 0) {
                for (Enclosure enclosure : enclosureList) {
                    JSONObject enclosureObject = new JSONObject();
                    enclosureObject.put("id", 0);
                    enclosureObject.put("Name", enclosure.getFileName());
                    enclosureObject.put("Url", enclosure.getFileUrl());
                    enclosureObject.put("Size", enclosure.getFileSize());

                    enclosureArray.put(enclosureObject);
                }
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("ASPXAUTH", User.getInstance().getSign() + "");

            // The three arrays are always added, so the server sees empty arrays rather than
            // missing keys when nothing was chosen.
            JSONObject object = new JSONObject(params);
            object.put("UserNamedList", userNameArray);
            object.put("GroupNamedList", groupNameArray);
            object.put("AttachList", enclosureArray);
            OkHttpUtil.Builder().build(this)
                    .doPostAsync(HttpInfo.Builder()
                            .setUrl("https://meeting.example/api/AppMeet/MeetCreate")
                            .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {

                            // The failure body is logged before the error callback.
                            Log.e("commitMeetingCreate", info.getRetDetail());
                            callback.onCommitError(info.getNetCode());
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            Log.e("commitMeetingCreate", info.getRetDetail());
                            ArrayList<Enclosure> list = new ArrayList<>();
                            String retDetail = info.getRetDetail();
                            JSONObject object = new JSONObject(retDetail);
                            String type = object.optString("Type");
                            Gson gson = new Gson();
                            // SimpleResult supplies the message shown when Type is "0".
                            SimpleResult simpleResult = gson.fromJson(object.toString(), SimpleResult.class);

                            // "401" yields onCommitError(401), "1" yields onCommitSuccess and "0"
                            // yields onCommitFailed with the server message; any other Type calls
                            // nothing.
                            if ("401".equals(type)) {
                                callback.onCommitError(401);
                            } else if ("1".equals(type)) {
                                callback.onCommitSuccess();
                            } else if ("0".equals(type)) {
                                callback.onCommitFailed(simpleResult.getMessage());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same body as commitMeetingCreate plus the meeting "Id", posted to the meeting edit path.
     */
    public void commitMeetingEdit(String id, String typeId, String typeName, String partyName,
                                  String meetName, String roomId, String roomName, String startTime,
                                  String endTime, String content, String remark,
                                  String groupId, String userId, String userName,
                                  String status, String signInfo, String signType,
                                  ArrayList<Enclosure> enclosureList,
                                  ArrayList<TreeInfo> groupNameList,
                                  ArrayList<TreeInfo> userNamedList,
                                  final CommitMeetingEditCallback callback) {

        try {
            Map<String, String> params = new HashMap<>();
            // "Id" is what distinguishes this body from the create body; it is put as given, like
            // the other fields.
            params.put("Id",id);
            params.put("TypeId", typeId);
            params.put("PartyName", partyName);
            params.put("MeetName", meetName);
            params.put("TypeName", typeName);
            params.put("RoomId", roomId);
            params.put("RoomName", roomName);
            params.put("StartTime", startTime);
            params.put("EndTime", endTime);
            params.put("Content", content);
            params.put("GroupId", groupId);
            params.put("UserId", userId);
            params.put("UserName", userName);
            params.put("Status", status);
            params.put("SignTypeId", signType);

            JSONArray userNameArray = new JSONArray();
            if (userNamedList != null && userNamedList.size() > 0) {
                // Users are converted through UserTreeInfo and its toString text, exactly as in
                // create, with the same need for that text to be a JSON object.
                for (TreeInfo info : userNamedList) {
                    UserTreeInfo userTreeInfo = new UserTreeInfo();
                    userTreeInfo.setName(info.getUserName());
                    userTreeInfo.setAccount(info.getAccount());
                    userTreeInfo.setId(info.getUserId());
                    String sb = userTreeInfo.toString();
                    JSONObject object = new JSONObject(sb);
                    userNameArray.put(object);
                }
            }

            JSONArray groupNameArray = new JSONArray();
            if (groupNameList != null && groupNameList.size() > 0) {
                for (TreeInfo groupInfo : groupNameList) {
                    // Groups go out as bare group ids.
                    groupNameArray.put(groupInfo.getUserGroupId());
                }
            }

            JSONArray enclosureArray = new JSONArray();
            if (enclosureList != null && enclosureList.size() > 0) {
                for (Enclosure enclosure : enclosureList) {
                    JSONObject enclosureObject = new JSONObject();
                    // All attachments are sent with id 0 here as well, even ones that already
                    // carry an id.
                    enclosureObject.put("id", 0);
                    enclosureObject.put("Name", enclosure.getFileName());
                    enclosureObject.put("Url", enclosure.getFileUrl());
                    enclosureObject.put("Size", enclosure.getFileSize());

                    enclosureArray.put(enclosureObject);
                }
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("ASPXAUTH", User.getInstance().getSign() + "");

            // The flat fields plus the user, group and attachment arrays form the JSON body.
            JSONObject object = new JSONObject(params);
            object.put("UserNamedList", userNameArray);
            object.put("GroupNamedList", groupNameArray);
            object.put("AttachList", enclosureArray);
            OkHttpUtil.Builder().build(this)
                    .doPostAsync(HttpInfo.Builder()
                            .setUrl("https://meeting.example/api/AppMeet/MeetEdit")
                            .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {


                            // Network failures reach onCommitError with the helper's net code.
                            callback.onCommitError(info.getNetCode());
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            ArrayList<Enclosure> list = new ArrayList<>();
                            String retDetail = info.getRetDetail();
                            JSONObject object = new JSONObject(retDetail);
                            // Type is read once as text to compare, and again below as a number
                            // for the error code.
                            String type = object.optString("Type");

                            // Type "1" counts as a successful edit. Any other Type is reported as
                            // an error code.
                            if ("401".equals(type)) {
                                callback.onCommitError(401);
                            } else if ("1".equals(type)) {
                                callback.onEditSuccess();
                            } else {
                                // optInt gives 0 when Type is missing or not numeric, so "0", an
                                // absent Type and a non-numeric Type all arrive as code 0.
                                callback.onCommitError(object.optInt("Type"));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Searches selectable users by name, account, group and status, with paging, and returns them
     * as TreeInfo nodes.
     */
    public void getMeetingJoinList(String name, String account, String groupId, String status,
                                   String exact, String sort, String order, String page, String rows,
                                   final GetMeetingJoinListCallback callback) {
        // Values are put as given; note the lowercase key "exact", while the other keys start with
        // a capital.
        Map<String, String> params = new HashMap<>();
        params.put("Name", name);
        params.put("Account", account);
        params.put("GroupId", groupId);
        params.put("Status", status);
        params.put("exact", exact);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/UserList")
                        .addParams(params).addHeads(headers).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {

                                callback.onGetJoinListError(info.getNetCode());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                ArrayList<TreeInfo> list = new ArrayList<>();
                                String retDetail = info.getRetDetail();
                                JSONObject object = new JSONObject(retDetail);
                                String type = object.optString("Type");
                                // A "401" Type goes to onGetJoinListError as 401; other Type
                                // values are read as data.
                                if ("401".equals(type)) {
                                    callback.onGetJoinListError(Integer.valueOf(type));
                                } else {
                                    JSONObject dataObject = object.getJSONObject("Data");
                                    // The users sit under Data.rows in lowercase, not Data.List as
                                    // in the meeting lists; a missing key throws.
                                    JSONArray array = dataObject.getJSONArray("rows");
                                    Gson gson = new Gson();
                                    for (int i = 0; i < array.length(); i++) {
                                        TreeInfo info1 = gson.fromJson(array.getJSONObject(i).toString(),
                                                TreeInfo.class);
                                        // Tree type 1 marks these nodes as coming from the user
                                        // list, against 0 for nodes from the group endpoint.
                                        info1.setTreeType(1);
                                        list.add(info1);
                                    }

                                    // An empty rows array still reports success with an empty
                                    // list.
                                    callback.onGetJoinListSuccess(list);
                                }


                            }
                        });


    }

    /**
     * 获取提前提醒时间
     * @param callback
     */
    public void getMeetingRemindTypeList(final GetMeetingRemindTypeListCallback callback) {
        // The parameter map stays empty; the enum selector is in the URL's query string.
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doGetAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/admin/appcommon/enumtype?type=MeetRemindType")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingRemindTypeError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        ArrayList<MeetingRemindInfo> list = new ArrayList<>();
                        String retDetail = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            // The reply is a bare JSON array with no Type envelope, so a 401 reply
                            // shaped as an object fails here instead.
                            JSONArray array = new JSONArray(retDetail);
                            for (int i = 0; i < array.length(); i++) {
                                // Each element must be a JSON object and is mapped into a
                                // MeetingRemindInfo in server order.
                                MeetingRemindInfo info1 = gson.fromJson(array.getJSONObject(i).toString(),
                                        MeetingRemindInfo.class);
                                list.add(info1);
                            }
                            callback.onGetMeetingRemindTypeSuccess(list);
                        } catch (Exception e) {
                            // A parse failure is only printed; neither callback method runs.
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Fetches the sign-in type enum with a GET, using the same bare-array reply format as the
     * remind types.
     */
    public void getMeetingSignTypeList(final GetMeetingSignTypeListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doGetAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/admin/appcommon/enumtype?type=SignType")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingSignTypeListError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        ArrayList<MeetingSignInfo> list = new ArrayList<>();
                        String retDetail = info.getRetDetail();
                        // The raw reply is written to the error log before parsing.
                        Log.e("xxxxxxxxxxxxxxxx", retDetail);
                        Gson gson = new Gson();
                        try {
                            JSONArray array = new JSONArray(retDetail);
                            for (int i = 0; i < array.length(); i++) {
                                // Elements must be objects; each is mapped into a MeetingSignInfo.
                                MeetingSignInfo info1 = gson.fromJson(array.getJSONObject(i).toString(),
                                        MeetingSignInfo.class);
                                list.add(info1);
                            }

                            callback.onGetMeetingSignTypeListSuccess(list);
                        } catch (Exception e) {
                            // A parse failure is only printed and no callback runs.
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Fetches one meeting by id and hands back the whole reply mapped into a MeetingDetailInfo.
     */
    public void getMeetingDetail(String id, final GetMeetingDetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetDetail")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingDetailError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) {
                        String retDetail = info.getRetDetail();
                        Log.e("getMeetingPlanDetail", retDetail);
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(retDetail);
                            // The whole reply, envelope included, is mapped by Gson, so the fields
                            // MeetingDetailInfo declares decide which parts are picked up; there
                            // is no separate Type check here.
                            MeetingDetailInfo info1 = gson.fromJson(object.toString(), MeetingDetailInfo.class);
                            callback.onGetMeetingDetailSuccess(info1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Queries the attendee page of one meeting, optionally filtered by user name and sign status.
     */
    public void getMeetingUserList(String meetId, String userName, String signStatus, String sort,
                                   String order, String page, String rows,
                                   final GetMeetingUserListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("UserName", userName);
        params.put("SignStatus", signStatus);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetUserPageList")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingUserListError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(retDetail);
                            // getInt throws when Type is missing or not numeric, and that
                            // exception is caught below.
                            if (object.getInt("Type") == 401) {
                                callback.onGetMeetingUserListError(401);
                            }
                            JSONObject dataObject = object.getJSONObject("Data");
                            // Data is mapped as a single MeetingUserInfo object, not as a list, so
                            // the paging fields and rows are read by that bean.
                            MeetingUserInfo userInfo = gson.fromJson(dataObject.toString(), MeetingUserInfo.class);

                            callback.onGetMeetingUserListSucess(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Fetches one page of summaries for a meeting.
     */
    public void getMeetingSummaryList(String meetId, String sort, String order, String page,
                                      String rows, final GetMeetingSummaryListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetSummaryPageList")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingSummaryListError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        ArrayList<MeetingSummaryInfo> list = new ArrayList<>();
                        String retDetail = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(retDetail);
                            // There is no Type check here: Data.List must be present or the
                            // exception is caught and only printed.
                            JSONObject dataObject = object.getJSONObject("Data");
                            JSONArray array = dataObject.getJSONArray("List");
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is mapped into a MeetingSummaryInfo in server
                                // order.
                                MeetingSummaryInfo info1 = gson.fromJson(array.get(i).toString(),
                                        MeetingSummaryInfo.class);
                                list.add(info1);
                            }


                            // An empty List reports success with an empty list.
                            callback.onGetMeetingSummaryListSuccess(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Asks for one summary by id but reports success without data; the caller only learns that the
     * request went through.
     */
    public void getMeetingSummaryDetail(String id, final GetMeetingSummaryDetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetSummaryDetail")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetMeetingSummaryError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String s = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(s);
                            // getJSONObject throws when Data is missing, so success is reported
                            // only when the reply holds a Data object.
                            JSONObject dataObject = object.getJSONObject("Data");
                            callback.onGetMeetingSummarySuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Sends a new meeting summary with its attachments as one JSON body and reports through
     * CreateMeetingSummaryCallback.
     */
    public void createMeetingSummary(String id, String name, String meetId, String meetName,
                                     String timeInfo, String summary, String remark,
                                     String user_id, String userName, String state,
                                     ArrayList<Enclosure> enclosureList,
                                     final CreateMeetingSummaryCallback callback) {

        Map<String, String> params = new HashMap<String, String>();
        // Id is included only when non-empty, so a create without an id omits the key entirely.
        if (!TextUtils.isEmpty(id)){
            params.put("Id",id);
        }

        params.put("Name", name);
        params.put("MeetId", meetId);
        params.put("MeetName", meetName);
        // The time text is sent as RecordTime and the summary text as Content.
        params.put("RecordTime", timeInfo);
        params.put("Content", summary);
        params.put("Remark", remark);
        params.put("UserId", user_id);
        params.put("UserName", userName);
        params.put("Status", state);
        JSONArray jsonArray = new JSONArray();

        try {
            // Summary attachments carry Name, Url and Size only, with no id key, unlike the
            // meeting bodies; a null enclosureList throws a NullPointerException that this catch
            // does not handle.
            for (Enclosure info : enclosureList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name", info.getFileName());
                jsonObject.put("Url", info.getFileUrl());
                jsonObject.put("Size", info.getFileSize());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // A JSONException while building attachments is only printed; the request is still
            // sent with the attachments added so far.
            e.printStackTrace();
        }
        // The flat fields become the JSON body, and AttachList is added to it next.
        JSONObject object = new JSONObject(params);
        try {
            object.put("AttachList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetSummaryCreate")
                        .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onCreateSummaryError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String s = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(s);
                            // getString throws when Type is missing, which lands in the catch
                            // below with no callback.
                            String type = object.getString("Type");
                            if ("1".equals(type)) {
                                callback.onCreateSummarySuccess();
                            } else {
                                // Any Type other than "1" is parsed into the error code, so "0"
                                // arrives as 0; a non-numeric Type makes Integer.valueOf throw,
                                // which is caught and only printed.
                                callback.onCreateSummaryError(Integer.valueOf(object.getString("Type").toString()));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Builds the same body as createMeetingSummary and posts it to the summary edit path,
     * reporting through the same create callback.
     */
    public void editMeetingSummary(String id,String name, String meetId, String meetName,
                                     String timeInfo, String summary, String remark,
                                     String user_id, String userName, String state,
                                     ArrayList<Enclosure> enclosureList,
                                     final CreateMeetingSummaryCallback callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The id is skipped when empty, so the body then has no Id key.
        if (!TextUtils.isEmpty(id)){
            params.put("Id",id);
        }
        params.put("Name", name);
        params.put("MeetId", meetId);
        params.put("MeetName", meetName);
        params.put("RecordTime", timeInfo);
        params.put("Content", summary);
        params.put("Remark", remark);
        params.put("UserId", user_id);
        params.put("UserName", userName);
        params.put("Status", state);
        JSONArray jsonArray = new JSONArray();

        try {
            // Attachments again carry no id key.
            for (Enclosure info : enclosureList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name", info.getFileName());
                jsonObject.put("Url", info.getFileUrl());
                jsonObject.put("Size", info.getFileSize());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject(params);
        try {
            // AttachList is added even when empty.
            object.put("AttachList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetSummaryEdit")
                        .addParamJson(object.toString()).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onCreateSummaryError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String s = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(s);
                            String type = object.getString("Type");
                            // "1" reports success; any other numeric Type is reported as that
                            // code.
                            if ("1".equals(type)) {
                                callback.onCreateSummarySuccess();
                            } else {
                                callback.onCreateSummaryError(Integer.valueOf(object.getString("Type").toString()));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Loads one summary by numeric id and hands back a MeetingSummaryInfo.
     */
    public void getSummary(int id, final GetSummaryDetilsCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The int id is turned into text by concatenation, e.g. 12 becomes "12".
        params.put("Id", id + "");
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://meeting.example/api/AppMeet/MeetSummaryDetail")
                        .addParams(params).addHeads(heads).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onGetSummaryError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        try {
                            JSONObject object = new JSONObject(detail);
                            // The whole reply is converted by JsonUitl into a MeetingSummaryInfo
                            // and cast; the envelope is not unwrapped first, so the bean's own
                            // fields decide what is read.
                            MeetingSummaryInfo summaryInfo = (MeetingSummaryInfo) JsonUitl.stringToObject(object.toString(), MeetingSummaryInfo.class);
                            callBack.onGetSummarySuccess(summaryInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );


    }

    /**
     * Records a sign-in for a meeting with a status, a URL and a remark.
     */
    public void meetSign(String meetId, String signStatus, String url, String remark,
                         final MeetingSignCallback callback) {
        // Values are put as given; the url argument is sent as "Url".
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("Url", url);
        params.put("SignStatus", signStatus);
        params.put("Remark", remark);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://meeting.example/api/AppMeet/MeetSign")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onSignError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) {
                        String retDetail = info.getRetDetail();

                        try {
                            // The sign succeeded only when the body's Type is "1". Any other Type
                            // is reported as an error code.
                            JSONObject object = new JSONObject(retDetail);
                            if ("1".equals(object.optString("Type"))) {
                                callback.onSignSuccess();
                            } else {
                                // optInt gives 0 when Type is missing or not numeric, so such
                                // replies arrive as code 0.
                                callback.onSignError(object.optInt("Type"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * 获取会议列表
     * @param callback
     */
    public void getMeetPageList(String groupId, String meetName, String typeId, String status,
                                String sort, String order, String page, String rows,
                                final GetMyMeetPageListCallback callback) {

        // Same form fields and reply handling as getMyMeetPageList, but posted to the general
        // meeting page-list path.
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(groupId));
        params.put("MeetName", meetName);
        params.put("TypeId", String.valueOf(typeId));
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetPageList")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onLoadError(info.getNetCode());

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        ArrayList<MeetingInfo> list = new ArrayList<>();
                        JSONObject object = new JSONObject(retDetail);
                        String type = object.optString("Type");
                        // A "401" Type goes to onLoadError as 401.
                        if ("401".equals(type)) {
                            callback.onLoadError(Integer.valueOf(type));
                        } else {
                            Gson gson = new Gson();
                            // Other Type values need Data.List, or the exception leaves onSuccess
                            // before any callback.
                            JSONObject object1 = object.getJSONObject("Data");
                            JSONArray array = object1.getJSONArray("List");
                            for (int i = 0; i < array.length(); i++) {
                                MeetingInfo info1 = gson.fromJson(array.get(i).toString(), MeetingInfo.class);
                                list.add(info1);
                            }
                            // An empty List gives an empty list on the success path.
                            callback.onLoadSuccess(list);
                        }
                    }
                });


    }

    /**
     * 获取文件名后缀
     * @param fileName
     * @return
     */
    public static String ext(String fileName){
        // The last dot decides the suffix, so "report.final.docx" gives "docx", "notes" with no
        // dot gives null, and "file." gives an empty string.
        int i = fileName.lastIndexOf(".");
        if(i==-1)
            return null;
        else
            return fileName.substring(i+1);
    }

    /**
     * 上传文件
     * @param file
     * @param path
     * @param flag
     * @param position
     * @param addPlainUploadFileCallback
     */
    public void uploadFile(final File file, String path, boolean flag, final int position, final AddPlainUploadFileCallback addPlainUploadFileCallback) {
        // The plain file name is sent both as FileCode and FileName.
        final String iconFileName = file.getName();
        // The suffix is taken from the absolute path and later picks the attachment type; it can
        // be null when there is no dot.
        final String ext = ext(file.getAbsolutePath());
        Map<String, String> paramsMap = new HashMap<>();
        // The path argument is sent as FileType.
        paramsMap.put("FileType", path);
        paramsMap.put("FileCode", iconFileName);
        paramsMap.put("FileName", iconFileName);
        paramsMap.put("FileExtension", ext);
        // The file goes as a multipart part with an empty part name, and the progress callback
        // rides on the same HttpInfo.
        HttpInfo httpInfo = HttpInfo.Builder()
                .addParams(paramsMap)
                .setUrl("https://meeting.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long current, boolean done) {
                        Log.e("上传进度", "" + percent);

                        // The percent is forwarded to the caller so it can show progress for this
                        // file.
                        addPlainUploadFileCallback.showUploadFileProgress(percent);

                    }

                    @Override
                    public void onResponseSync(String tag, HttpInfo response) {
                        Log.e("fileExtension", ext + "    " + response.getRetDetail());
                        // Only HTTP 200 is parsed; any other net code reports failure with the
                        // file name.
                        if (response.getNetCode() == 200) {
                            try {
                                JSONObject object = new JSONObject(response.getRetDetail());

                                // getJSONObject throws when "Data" is missing or not an object.
                                // That lands in the catch below, which reports the failure by
                                // file name.
                                JSONObject data = object.getJSONObject("Data");
                                // Type is read after Data, so a reply without a Data object fails
                                // before Type is looked at.
                                String dataType = object.optString("Type");

                                if ("401".equals(dataType)) {
                                    addPlainUploadFileCallback.onUploadFileFailed("401");
                                }
                                // A "1" Type builds the attachment; any other Type reports failure
                                // by file name.
                                if ("1".equals(dataType)) {
                                    String fileSize = "";
                                    String fileUrl = "";
                                    String fileName = "";
                                    if (data != null) {
                                        fileSize = data.optString("Size", "");
                                        fileUrl = data.optString("Url", "");
                                        // The stored name is the last URL segment, e.g.
                                        // "a/b/pic.png" gives "pic.png"; split drops trailing
                                        // empty parts, so "a/b/" gives "b", and an empty Url gives
                                        // "".
                                        String[] strings = fileUrl.split("/");
                                        fileName = strings[strings.length - 1];
                                    }
                                    String fileTypeStr = "";

                                    // The Enclosure gets no id, so the plan commit methods send it
                                    // with id 0.
                                    Enclosure enclosure = new Enclosure();
                                    enclosure.setFileName(fileName);
                                    enclosure.setFileUrl(fileUrl);
                                    enclosure.setFileSize(fileSize);
                                    // The image match ignores case, so "JPG" is an image too;
                                    // other types are case-sensitive, and "xlsx" leaves the type
                                    // as "". Only image files keep the local path as a preview.
                                    if ("png".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)) {
                                        fileTypeStr = "IMAGE";
                                        enclosure.setFileImage(file.getAbsolutePath());

                                    } else if ("doc".equals(ext) || "docx".equals(ext)) {
                                        fileTypeStr = "WORD";

                                    } else if ("xls".equals(ext)) {
                                        fileTypeStr = "EXCEL";

                                    } else if ("ppt".equals(ext)) {
                                        fileTypeStr = "PPT";

                                    }
                                    // The type text is set even when no branch matched, leaving ""
                                    // for unknown suffixes.
                                    enclosure.setFileType(fileTypeStr);
                                    // position is echoed back so the caller can put the result
                                    // into the slot it started the upload for.
                                    addPlainUploadFileCallback.showUploadFileSuccess(enclosure, position);


                                } else {
                                    addPlainUploadFileCallback.onUploadFileFailed(file.getName());

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed reply reports failure by file name, like a non-200
                                // reply.
                                addPlainUploadFileCallback.onUploadFileFailed(file.getName());
                            }


                        } else {
                            addPlainUploadFileCallback.onUploadFileFailed(file.getName());

                        }
                    }
                })
                .build();
        // The upload starts only here, after the HttpInfo with its progress callback is fully
        // built.
        OkHttpUtil.getDefault(this).doUploadFileAsync(httpInfo);

    }

    /**
     * 获取会议计划详情
     * @param id
     * @param callback
     */
    public void getMeetingPlanDetail(String id, final GetMeetingPlanDetailCallback callback) {
        // Fetches one meeting plan by id with a GET.
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder()
                .build(this)
                .doGetAsync(HttpInfo.Builder()
                        .setUrl("https://meeting.example/api/AppMeet/MeetPlanDetail")
                        .addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {

                        callback.onGetPlanError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        Log.e("getMeetingPlanDetail", retDetail);
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(retDetail);
                            // The whole reply is mapped into MeetingPlanDetailInfo without a Type
                            // check; a parse failure is only printed and no callback runs.
                            MeetingPlanDetailInfo info1 = gson.fromJson(object.toString(),
                                    MeetingPlanDetailInfo.class);
                            callback.onGetMeetingPlanDetailSuccess(info1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Deletes one summary by sending its id inside an "ids" array.
     */
    public void deleteSummary(int id, final DeleteSummaryCallBack callBack) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The single id is wrapped in an array, e.g. 7 gives the body {"ids":[7]}.
            array.put(id);
            object.put("ids",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the header is set with addHead and the raw sign, without the "" concatenation the
        // other methods use.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://meeting.example/api/AppMeet/MeetSummaryDelete").addParamJson(object.toString())
                        .addHead("ASPXAUTH",User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callBack.onDeleteSummaryError(info.getNetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String retDetail = info.getRetDetail();
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(retDetail);
                            // The reply is also parsed into MeetingPlanDetailInfo before Type is
                            // read.
                            MeetingPlanDetailInfo planDetailInfo = gson.fromJson(object.toString(),
                                    MeetingPlanDetailInfo.class);
                            // The delete succeeded only when the body's Type is "1". Any other
                            // Type is reported as an error code.
                            if ("1".equals(object.optString("Type"))) {
                                callBack.onDeleteSummarySuccess();
                            } else {
                                // optInt gives 0 when Type is missing or not numeric, so the
                                // caller receives 0 in that case.
                                callBack.onDeleteSummaryError(object.optInt("Type"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }


}
