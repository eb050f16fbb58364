/*
 * Lets the user set or change the account email. If the stored user has no email, the old-email
 * row is hidden and its checks are skipped. Otherwise the old email must match the stored one
 * exactly. The new email must be entered twice, valid and equal, before it is posted with the
 * user's sign as a header. A Type 1 reply updates and saves the local user and closes the screen,
 * a 401 reply opens the login-expired dialog, and any other reply shows the server message.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*修改邮箱*/
public class ModifyEmailActivity extends BaseActivity {
    /**
     * This reference is passed to the 401 dialog helper and dismissed in onDestroy when it is
     * non-null.
     */
    AlertDialog alertDialog;
    private ImageView modifyEmail_back;
    private Button submitBtn;
    private EditText oldEmail_Et, newEmail_Et, againEmail_Et;
    private LinearLayout oleEmail_Ll;
    /**
     * Set once in initViews from the stored email, and read on each submit to decide whether the
     * old email is checked.
     */
    private boolean noOldEmail = false;  //是否没有原始邮箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initViews();
        initClickListeners();
    }

    public void initViews() {
        modifyEmail_back = (ImageView) findViewById(R.id.modifyEmail_back);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        oldEmail_Et = (EditText) findViewById(R.id.oldEmail_Et);
        newEmail_Et = (EditText) findViewById(R.id.newEmail_Et);
        againEmail_Et = (EditText) findViewById(R.id.againEmail_Et);
        oleEmail_Ll = (LinearLayout) findViewById(R.id.oleEmail_Ll);

        // Null and empty both count as having no email; a stored email of spaces counts as
        // present.
        if (User.getInstance().getEmail() == null || User.getInstance().getEmail().equals("")) {  //如果原始邮箱为空 则默认为无原始邮箱
            noOldEmail = true;
            oleEmail_Ll.setVisibility(View.GONE);
        } else {
            noOldEmail = false;
            oleEmail_Ll.setVisibility(View.VISIBLE);
        }
    }

    public void initClickListeners() {

        //回退
        modifyEmail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击修改
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = oldEmail_Et.getText().toString();
                String newEmailStr = newEmail_Et.getText().toString();
                String againNew = againEmail_Et.getText().toString();
                if (!noOldEmail) {  //如果有原始邮箱
                    if (TextUtils.isEmpty(old)) {
                        ToastUtils.showShortToast("请输入原始邮箱");
                        return;
                    } else if (!Validator.isEmail(old)) {
                        ToastUtils.showShortToast("原始邮箱格式不正确");
                        return;
                    } else if (!(User.getInstance().getEmail()).equals(old)) {
                        ToastUtils.showShortToast("原始邮箱错误");
                        return;
                    }
                }

                if (TextUtils.isEmpty(newEmailStr)) {
                    ToastUtils.showShortToast("请输入新邮箱");
                    return;
                } else if (!Validator.isEmail(newEmailStr)) {
                    ToastUtils.showShortToast("新邮箱格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(againNew)) {
                    ToastUtils.showShortToast("请再次输入新邮箱");
                    return;
                } else if (!Validator.isEmail(againNew)) {
                    ToastUtils.showShortToast("再次输入新邮箱格式不正确");
                    return;
                } else if (!newEmailStr.equals(againNew)) {
                    ToastUtils.showShortToast("两次输入不一致");
                    return;
                }
                // When there is no old email, old is still sent, holding whatever text the hidden
                // field has.
                setUserEmail(old, newEmailStr);
            }
        });
    }

    /*修改用户邮箱*/
    public void setUserEmail(final String old, final String newEmail) {
        //设置请求头Token
        Map<String, String> headers = new HashMap<>();
        // A null sign is sent as the text "null" because of the appended empty string.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("OldEmail", old);
        params.put("Email", newEmail);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.backend.example/api/mobile/SetUserEmail")
                                .addHeads(headers)
                                .addParams(params)
                                .setRequestType(1)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                // The login-expired case is checked before success, and it leaves
                                // the screen open under the dialog.
                                if (401 == result.getType()) {
                                    AlertDialogUtils.show401Dialog(alertDialog, ModifyEmailActivity.this, true);
                                } else if (result.getType() == 1) {
                                    showToast("修改成功");
                                    // The local user is updated only after the server confirms,
                                    // and it is saved before the screen closes.
                                    User.getInstance().setEmail(newEmail);
                                    User.getInstance().save();
                                    finish();
                                } else {
                                    // A reply with any other Type and no message gives the user no
                                    // feedback.
                                    if (result != null && result.getMessage() != null) {
                                        ToastUtils.showShortToast(result.getMessage());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Network failures are only logged; the user sees no message and
                                // can submit again.
                                LogUtils.e("setUserEmail", info.getRetDetail());
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving its activity window.
        if (alertDialog != null)
            alertDialog.dismiss();
    }
}
