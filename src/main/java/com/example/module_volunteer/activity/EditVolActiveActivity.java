/*
 * Depends on the parent's call order: the chosen ids are set before super.onCreate so the option
 * replies can label them, and the fields are filled after it. The body gains the record's Id, and
 * the URL changes to the edit endpoint.
 */
package com.example.module_volunteer.activity;

import android.os.Bundle;

import com.example.module_volunteer.bean.VolActiveBean;

import org.json.JSONException;
import org.json.JSONObject;

//编辑活动：发布活动的表单，填入 ACTIVE_BEAN 的内容，提交到 ActivityEdit
public class EditVolActiveActivity extends AddVolActiveActivity {

    private VolActiveBean volActiveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry ACTIVE_BEAN; the ids are turned into text because the parent
        // compares them with each option's Href string.
        volActiveBean = (VolActiveBean) getIntent().getSerializableExtra("ACTIVE_BEAN");
        typeId = volActiveBean.getTypeId() + "";
        signInType = volActiveBean.getSignInType() + "";
        super.onCreate(savedInstanceState);
        // Views exist only after super.onCreate has run initViews, so prefilling happens here.
        titleTv.setText("编辑活动");
        nameEt.setText(volActiveBean.getName());
        placeEt.setText(volActiveBean.getPlace());
        hostUnitEt.setText(volActiveBean.getHostUnit());
        limitNumberEt.setText(volActiveBean.getLimitNumber());
        contentEt.setText(volActiveBean.getContent());
        // The type label comes straight from the bean; a later showChosenTexts may replace it with
        // the matching option's text.
        typeTv.setText(volActiveBean.getTypeName());
        startDateTv.setText(volActiveBean.getStartDate());
        endDateTv.setText(volActiveBean.getEndDate());
        signStartDateTv.setText(volActiveBean.getSignStartDate());
        signEndDateTv.setText(volActiveBean.getSignEndDate());
    }

    @Override
    protected JSONObject getSubmitParams(String name) throws JSONException {
        JSONObject params = super.getSubmitParams(name);
        // Same body as a new activity, plus the Id of the record to edit.
        params.put("Id", volActiveBean.getId());
        return params;
    }

    @Override
    protected String getSubmitUrl() {
        return "https://www.volunteer-service.example/api/AppActivity/ActivityEdit";
    }
}
