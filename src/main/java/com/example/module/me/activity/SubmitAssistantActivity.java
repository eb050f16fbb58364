/*
 * Form for a love-aid request. The submit button checks that the title and description are not
 * blank, maps the chosen radio button to a type code, and posts Title, Type and Description with
 * the user's sign as an ASPXAUTH header. The Type in the reply decides the outcome: 401 hands off
 * to the shared 401 dialog, 1 shows success and closes the screen, and anything else shows the
 * server's Message. The progress dialog is dismissed first on both success and failure.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.Constants;
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请爱心援助：填写标题、类型（困难群众 / 困难党员）和说明后提交
 */
public class SubmitAssistantActivity extends BaseActivity {
    private EditText titleEt, descEt;
    private RadioGroup typeRg;
    /**
     * Passed to the 401 dialog helper, and dismissed in onDestroy when not null.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_submit_assistant);
        titleEt = (EditText) findViewById(R.id.submitAssTitleEt);
        descEt = (EditText) findViewById(R.id.submitAssDescEt);
        typeRg = (RadioGroup) findViewById(R.id.submitAssTypeRg);
        ImageView backIv = (ImageView) findViewById(R.id.submitAssBackIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button submitBtn = (Button) findViewById(R.id.submitAssBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEt.getText().toString().trim();
                String desc = descEt.getText().toString().trim();
                // Inputs are trimmed first, so whitespace-only text counts as empty; the title is
                // checked before the description, and only the first missing one is reported.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.showShortToast("请输入说明");
                    return;
                }
                // "2" only when the member button is checked; any other state, including no
                // selection (id -1), sends "1", matching AsstantBean's Type codes.
                String type = typeRg.getCheckedRadioButtonId() == R.id.submitAssTypeMemberRb ? "2" : "1";
                loveAidCreate(title, type, desc);
            }
        });
    }

    /*新建爱心援助*/
    public void loveAidCreate(String title, String type, String desc) {
        Map<String, String> headers = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of a null header
        // value.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Title", title);
        params.put("Type", type);
        params.put("Description", desc);
        dialog.show();
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.LOVE_AID_CREATE)
                .addHeads(headers)
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Dismissed before parsing, so the dialog closes even when the reply can't be
                // read.
                dialog.dismiss();
                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // 401 here is the Type field of the JSON body, not the HTTP status.
                if (401 == result.getType()) {
                    AlertDialogUtils.show401Dialog(alertDialog, SubmitAssistantActivity.this, true);
                } else if (result.getType() == 1) {
                    showToast("提交成功");
                    finish();
                } else {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                dialog.dismiss();
                Log.e("loveAidCreate", info.getRetDetail());
                ToastUtils.showShortToast("提交失败，请检查网络重试");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
