/*
 * Shows a form for a new volunteer activity and posts it as JSON. onCreate binds the views and
 * starts two async requests, one for activity types and one for sign-in types. The option lists
 * start empty and are replaced when the replies arrive. Picking an option stores its Href in
 * typeId or signInType and shows its Text, and showChosenTexts relabels preset values once a list
 * loads. submit checks the required fields, builds the body with getSubmitParams and sends it with
 * submitRequest to getSubmitUrl; EditVolActiveActivity overrides those two methods and presets the
 * protected fields.
 */
package com.example.module_volunteer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.PickerUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module_volunteer.Constants;
import com.example.module_volunteer.R;
import com.example.module_volunteer.bean.ActiviteType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发布活动
@Route(path = "/volunteer/AddVolActiveActivity")
public class AddVolActiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so EditVolActiveActivity can retitle and prefill the form after super.onCreate.
     */
    protected TextView titleTv;//标题
    protected EditText nameEt, placeEt, hostUnitEt, limitNumberEt, contentEt;//名称、地点、主办单位、人数、内容
    protected TextView typeTv, startDateTv, endDateTv, signStartDateTv, signEndDateTv, signTypeTv;//类型、时间、签到方式
    /**
     * Href of the chosen option, sent as TypeId or SignInType; empty means nothing chosen, which
     * submit rejects. A subclass may set them before super.onCreate.
     */
    protected String typeId = "";//活动类型
    protected String signInType = "";//签到方式
    /**
     * Empty until the matching request succeeds; each reply replaces the list object rather than
     * filling it.
     */
    private List<ActiviteType> typeList = new ArrayList<>();
    private List<ActiviteType> signTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteer_activity_add_active);
        // Views are bound before the requests start, so showChosenTexts in the replies finds its
        // views.
        initViews();
        getTypeRequest();
        getSignTypeRequest();
    }

    /**
     * 控件初始化
     */
    public void initViews() {
        titleTv = findViewById(R.id.addActiveTitleTv);
        nameEt = findViewById(R.id.addActiveNameEt);
        placeEt = findViewById(R.id.addActivePlaceEt);
        hostUnitEt = findViewById(R.id.addActiveHostUnitEt);
        limitNumberEt = findViewById(R.id.addActiveLimitNumberEt);
        contentEt = findViewById(R.id.addActiveContentEt);
        typeTv = findViewById(R.id.addActiveTypeTv);
        startDateTv = findViewById(R.id.addActiveStartDateTv);
        endDateTv = findViewById(R.id.addActiveEndDateTv);
        signStartDateTv = findViewById(R.id.addActiveSignStartDateTv);
        signEndDateTv = findViewById(R.id.addActiveSignEndDateTv);
        signTypeTv = findViewById(R.id.addActiveSignTypeTv);
        // Every clickable view shares onClick, which tells them apart by id.
        findViewById(R.id.addActiveBackIv).setOnClickListener(this);
        findViewById(R.id.addActiveSubmitTv).setOnClickListener(this);
        typeTv.setOnClickListener(this);
        startDateTv.setOnClickListener(this);
        endDateTv.setOnClickListener(this);
        signStartDateTv.setOnClickListener(this);
        signEndDateTv.setOnClickListener(this);
        signTypeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addActiveBackIv) {
            finish();
        } else if (id == R.id.addActiveTypeTv) {
            //活动类型
            pickType(typeList, typeTv, true);
        } else if (id == R.id.addActiveSignTypeTv) {
            //签到方式
            pickType(signTypeList, signTypeTv, false);
        } else if (id == R.id.addActiveSubmitTv) {
            submit();
        } else {
            //时间
            final TextView dateTv = (TextView) v;
            // Only the four date views fall through to here, so the cast holds. The picker opens
            // at the view's current text and writes the chosen time back as "yyyy-MM-dd HH:mm";
            // submit sends that text unchanged.
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", dateTv.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    dateTv.setText(time);
                }
            });
        }
    }

    private void pickType(final List<ActiviteType> list, final TextView textView, final boolean isActiveType) {
        // No options yet, because the request is pending or failed: a toast asks the user to retry
        // and no picker opens.
        if (list.size() == 0) {
            ToastUtils.showShortToast("未获取到选项，请稍后重试");
            return;
        }
        // Texts follow list order, so the wheel position indexes the same list.
        List<String> texts = new ArrayList<>();
        for (ActiviteType type : list) {
            texts.add(type.getText());
        }
        PickerUtil.alertBottomWheelOption(this, texts, new PickerUtil.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Uses the list captured when the picker opened, even if a reply has since
                // replaced the field.
                textView.setText(list.get(postion).getText());
                if (isActiveType) {
                    typeId = list.get(postion).getHref();
                } else {
                    signInType = list.get(postion).getHref();
                }
            }
        });
    }

    //获取活动类型
    public void getTypeRequest() {
        Map<String, String> params = new HashMap<>();
        // Form parameter selecting which enum list the server returns.
        params.put("Type", "ActivityType");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Constants.GET_ENUM_LIST)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getTypeRequest", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // Only Type 1 replaces the list; any other Type leaves it empty, and
                        // pickType then reports that there are no options.
                        if (jsonObject.getInt("Type") == 1) {
                            typeList = JsonUitl.stringToList(jsonObject.getJSONArray("Data").toString(), ActiviteType.class);
                            showChosenTexts();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getTypeRequest", info.getRetDetail());
                    }
                });
    }

    //获取签到方式
    public void getSignTypeRequest() {
        OkHttpUtil.Builder().build(this).doGetAsync(
                HttpInfo.Builder().setUrl(Constants.ACTIVITY_SIGN_TYPE)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getSignTypeRequest", info.getRetDetail());
                        // This reply is a bare JSON array; a reply that is not an array throws
                        // here and the list is not replaced.
                        signTypeList = JsonUitl.stringToList(new JSONArray(info.getRetDetail()).toString(), ActiviteType.class);
                        showChosenTexts();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getSignTypeRequest", info.getRetDetail());
                    }
                });
    }

    /**
     * 已选的类型、签到方式显示其名称
     */
    private void showChosenTexts() {
        // Called after each list arrives, since either reply can come first, so it walks both
        // lists and labels any option whose Href equals the stored id. If several match, the last
        // wins; if none match, the label is left as it is.
        for (ActiviteType type : typeList) {
            if (type.getHref().equals(typeId)) {
                typeTv.setText(type.getText());
            }
        }
        for (ActiviteType type : signTypeList) {
            if (type.getHref().equals(signInType)) {
                signTypeTv.setText(type.getText());
            }
        }
    }

    private void submit() {
        // Checks run in this order, and the first failure shows its toast and stops; place, host
        // unit, limit number and content are optional.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入活动名称");
        } else if (TextUtils.isEmpty(typeId)) {
            ToastUtils.showShortToast("请选择活动类型");
        } else if (TextUtils.isEmpty(startDateTv.getText()) || TextUtils.isEmpty(endDateTv.getText())
                || TextUtils.isEmpty(signStartDateTv.getText()) || TextUtils.isEmpty(signEndDateTv.getText())) {
            ToastUtils.showShortToast("请选择活动时间和报名时间");
        } else if (TextUtils.isEmpty(signInType)) {
            ToastUtils.showShortToast("请选择签到方式");
        } else {
            try {
                // A JSONException while building the body is printed and nothing is sent.
                submitRequest(getSubmitParams(name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected JSONObject getSubmitParams(String name) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("Name", name);
        params.put("TypeId", typeId);
        params.put("Place", placeEt.getText().toString().trim());
        params.put("HostUnit", hostUnitEt.getText().toString().trim());
        // Sent as the trimmed text, not as a number, and empty when left blank.
        params.put("LimitNumber", limitNumberEt.getText().toString().trim());
        // Dates go as the picker wrote them, or as a subclass set them.
        params.put("StartDate", startDateTv.getText().toString());
        params.put("EndDate", endDateTv.getText().toString());
        params.put("SignStartDate", signStartDateTv.getText().toString());
        params.put("SignEndDate", signEndDateTv.getText().toString());
        params.put("SignInType", signInType);
        params.put("Content", contentEt.getText().toString().trim());
        return params;
    }

    /**
     * Create endpoint; EditVolActiveActivity returns its edit endpoint instead.
     */
    protected String getSubmitUrl() {
        return "https://www.volunteer-service.example/api/AppActivity/ActivityCreate";
    }

    //提交活动
    public void submitRequest(JSONObject params) {
        // The inherited dialog stays up until either callback dismisses it.
        dialog.show();
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(getSubmitUrl())
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(params.toString())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("submitRequest", info.getRetDetail());
                        dialog.dismiss();
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.getInt("Type");
                        // Type 1 shows the server message and closes the form, 401 opens the
                        // common 401 dialog, and any other Type shows the message and keeps the
                        // form open.
                        if (type == 1) {
                            ToastUtils.showShortToast(jsonObject.optString("Message"));
                            finish();
                        } else if (type == 401) {
                            AlertDialogUtils.show401Dialog(null, AddVolActiveActivity.this, true);
                        } else {
                            ToastUtils.showShortToast(jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        dialog.dismiss();
                        // On a request failure the raw detail is shown and the form stays open.
                        ToastUtils.showShortToast(info.getRetDetail());
                    }
                });
    }
}
