/*
 * Lets a signed-in user change their password. The submit handler checks the three fields in a
 * fixed order against local rules and the password cached on the User singleton. It stops at the
 * first failure with a toast, and only after every check passes does it call setUserPassword. That
 * method posts the old and new passwords with the user's sign as a header, then handles the reply.
 * On success the cached user is reset, the login route is opened and this screen closes, while a
 * 401 result type shows a shared dialog instead.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    private ImageView modifyPw_back;

    private EditText oldPw_Et, newPw_Et, againNewPw_Et;
    private Button submitPwBtn;

    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // initViews must run first, because the listeners are attached to the view fields it fills
        // and those fields are null until then.
        initViews();
        initOnClickListeners();
    }


    public void initViews() {
        modifyPw_back = findViewById(R.id.modifyPw_back);
        oldPw_Et = findViewById(R.id.oldPw_Et);
        newPw_Et = findViewById(R.id.newPw_Et);
        againNewPw_Et = findViewById(R.id.againNewPw_Et);
        submitPwBtn = findViewById(R.id.submitPwBtn);
    }


    //添加监听事件
    public void initOnClickListeners() {
        //返回事件
        modifyPw_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitPwBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strOld = oldPw_Et.getText().toString();
                String strNew = newPw_Et.getText().toString();
                String strAgainNew = againNewPw_Et.getText().toString();
                if (TextUtils.isEmpty(strOld)) {
                    ToastUtils.showShortToast("请输入原始密码");
                    return;
                }
                // The old password is checked against the copy cached on User, so a wrong old
                // password is rejected locally and no request is sent.
                if (!User.getInstance().getPassWord().equals(strOld)) {
                    ToastUtils.showShortToast("原始密码错误");
                    return;
                }
                if (TextUtils.isEmpty(strNew)) {
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                }
                // Length is counted in chars, so "abc12" (5) is rejected and "abc123" (6) passes.
                if (!(strNew.length() >= 6 && strNew.length() <= 16)) {
                    ToastUtils.showShortToast("密码长度必须为 6~16个字符");
                    return;
                }
                // Each char is upper-cased before the test so lower-case letters fall in 'A'..'Z'.
                // For example "abc123" reads as "ABC123" and passes, while "abc_12" stops at '_'.
                // Empty input never reaches this loop because of the checks above.
                for (int i = 0; i < strNew.length(); i++) {
                    char c = strNew.toUpperCase().charAt(i);
                    if (c >= '0' && c <= '9' || (c >= 'A' && c <= 'Z')) {
                        continue;
                    } else {
                        ToastUtils.showShortToast("密码只能是数字或者字母");
                        return;
                    }
                }
                if (TextUtils.isEmpty(strAgainNew)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                }
                // The confirmation must match exactly, case included, so "abc123" and "ABC123" are
                // refused here even though both pass the character check.
                if (!strNew.equals(strAgainNew)) {
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }
                setUserPassword(strOld, strNew);
            }
        });
    }

    /**
     * The request is asynchronous, so the outcome is handled only inside the callback below, after
     * this method has returned.
     */
    public void setUserPassword(final String OldPassword, final String nPassword) {
        final Map<String, String> heads = new HashMap<>();
        // The "" + concatenation turns the sign into a String, so a null sign is sent as the text
        // "null".
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("OldPassword", OldPassword);
        params.put("Password", nPassword);
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.sample-portal.example/api/mobile/SetUserPassword").addHeads(heads)
                .addParams(params).setRequestType(1).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The reply body is parsed into HttpResult, and its type picks the branch. 401
                // opens the session dialog and 1 means success. Any other type shows the server's
                // message when one is present.
                HttpResult result_ = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (401 == result_.getType()) {
                    AlertDialogUtils.show401Dialog(alertDialog, ModifyPasswordActivity.this, true);
                } else {
                    if (result_.getType() == 1) {
                        showToast("修改成功");
                        // The user is reset before routing to login with request code 101. finish
                        // then removes this screen so Back does not return to it.
                        User.getInstance().reset();
                        ARouter.getInstance().build("/main/LoginActivity").navigation(ModifyPasswordActivity.this, 101);
                        finish();
                    } else if (result_ != null && result_.getMessage() != null) {
                        ToastUtils.showShortToast(result_.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Network failures are only logged, and the user sees no toast.
                LogUtils.e("getSetUserEmail", info.getRetDetail());
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the destroyed activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
