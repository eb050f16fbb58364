/*
 * Settings screen that opens the password and email screens, shows contact, clear-cache and logout
 * dialogs, and toggles fingerprint unlock. The fingerprint flag is stored per user name through
 * SaveDataUtil and mirrored in IsFingerprint. Flipping the switch opens tipDialog. Its yes button
 * starts fingerprint verification, and its no button puts the switch back to IsFingerprint. Only a
 * successful verification flips and saves the flag. An unsupported device, no screen lock or no
 * enrolled fingerprint force it to false. The dialog's buttons are wired to this activity's
 * onClick, so one handler serves both the screen's views and the dialog.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.FingerprintUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.me.R;
import com.example.module.me.widget.SwitchButton;

@Route(path = "/module_me/MoreSetActivity")
public class MoreSetActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView moreSet_back;

    private RelativeLayout modifyPasswordRl, modifyEmailRl, callUsRl, clearCacheRl;
    private SwitchButton fingerprintSbtn;
    private Button exitLogin_Btn;

    /**
     * Holds the dialog text most recently chosen by the switch listener or a fingerprint callback.
     */
    private String strTip = "";
    AlertDialog alertDialog;
    private TipDialog tipDialog;
    /**
     * The last confirmed fingerprint state, which a tap on the no button uses to undo the switch.
     */
    private boolean IsFingerprint = false;
    private FingerprintUtil fingerprintUtil;
    private SaveDataUtil saveDataUtil;

    /**
     * User name used as the key for the stored fingerprint flag.
     */
    private String un = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        mContext = this;
        // Both helpers must exist before initViews, which reads the stored flag and passes
        // fingerprintUtil's callbacks to the dialog.
        saveDataUtil = new SaveDataUtil(mContext);
        fingerprintUtil = new FingerprintUtil(mContext);
        initViews();
    }

    public void initViews() {
        moreSet_back = (ImageView) findViewById(R.id.moreSet_back);
        modifyPasswordRl = (RelativeLayout) findViewById(R.id.modifyPasswordRl);
        modifyEmailRl = (RelativeLayout) findViewById(R.id.modifyEmailRl);
        callUsRl = (RelativeLayout) findViewById(R.id.callUsRl);
        clearCacheRl = (RelativeLayout) findViewById(R.id.clearCacheRl);
        fingerprintSbtn = (SwitchButton) findViewById(R.id.fingerprintSbtn);

        moreSet_back.setOnClickListener(this);
        modifyPasswordRl.setOnClickListener(this);
        modifyEmailRl.setOnClickListener(this);
        callUsRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);

        un = saveDataUtil.getUserName();
        IsFingerprint = saveDataUtil.getIsFingerprint(un);
        // The stored value is applied to the switch before its change listener is registered
        // below.
        fingerprintSbtn.setChecked(IsFingerprint);
        exitLogin_Btn = (Button) findViewById(R.id.exitLogin_Btn);
        exitLogin_Btn.setOnClickListener(this);
        fingerprintSbtn.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    strTip = "是否开启指纹解锁";
                } else {
                    strTip = "是否关闭指纹解锁";
                }
                // tipDialog is only built a few lines further down, so this listener relies on no
                // change firing before that assignment.
                tipDialog.setStrContent(strTip);
                tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
                tipDialog.setStrNo("取消");
                tipDialog.show();
            }
        });
        // Yes and no clicks come back to onClick and are matched there by the tv_yes and tv_no
        // ids.
        TipDialog.Builder builder = new TipDialog.Builder(mContext).setYesClickListener(this).setNoClickListener(this).setCancelOutside(false);
        tipDialog = builder.create();
        tipDialog.setBuilder(builder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.moreSet_back) {//返回
            finish();
        } else if (id == R.id.modifyPasswordRl) {//修改密码
            startActivity(new Intent(this, ModifyPasswordActivity.class));
        } else if (id == R.id.modifyEmailRl) {//修改邮箱
            startActivity(new Intent(this, ModifyEmailActivity.class));
        } else if (id == R.id.callUsRl) {//联系我们
            // The dialog helpers receive the alertDialog field, which onDestroy dismisses if it is
            // set.
            AlertDialogUtils.showContactUs(alertDialog, this);
        } else if (id == R.id.clearCacheRl) {//清除缓存
            AlertDialogUtils.showClearCacheDialog(alertDialog, this);
        } else if (id == R.id.exitLogin_Btn) {//退出登录
            AlertDialogUtils.showExitLogin(alertDialog, this);
        } else if (id == R.id.tv_yes) {//确认，进行指纹验证
            // The dialog stays open, and the fingerprint callbacks rewrite its text while
            // verification runs.
            Fingerprint();
        } else if (id == R.id.tv_no) {//取消
            // Restores the switch to the last confirmed state, closes the dialog and cancels any
            // scan still running. After a success IsFingerprint already holds the new value, so
            // the same tap on the no button then keeps the switch as it is.
            fingerprintSbtn.setChecked(IsFingerprint);
            tipDialog.dismiss();
            if (fingerprintUtil != null) {
                fingerprintUtil.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Each callback rewrites tipDialog and hides its yes button. Start and plain failure keep the
     * "取消" no-button label set by the switch listener, so the user can still cancel mid-scan.
     * Error and success relabel it "确定".
     */
    public void Fingerprint() {
        fingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {

            @Override
            public void onSupportFailed() {
                // 当前设备不支持指纹
                strTip = "本机系统不支持指纹识别";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                // Saving false here means an unsupported device can never keep fingerprint unlock
                // on.
                saveDataUtil.setIsFingerprint(un, false);
                IsFingerprint = false;
            }

            @Override
            public void onInsecurity() {
                // 当前设备未处于安全保护中
                strTip = "请确保本机系统中已添加屏幕锁";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrNo("确定");
                tipDialog.setStrContent(strTip);
                saveDataUtil.setIsFingerprint(un, false);
                IsFingerprint = false;
            }

            @Override
            public void onEnrollFailed() {
                // 设备未设置指纹
                strTip = "请确保本机系统中已添加指纹";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                saveDataUtil.setIsFingerprint(un, false);
                IsFingerprint = false;
            }

            @Override
            public void onAuthenticationStart() {
                // 调用指纹验证
                strTip = "请触摸指纹，进行指纹验证";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // 指纹解密验证错误
                strTip = errString.toString();
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrNo("确定");
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationFailed() {
                // 指纹解密验证错误
                strTip = "验证失败,请重新触摸指纹";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                strTip = "指纹验证成功";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                // The flag is toggled rather than copied from the switch. For example, with
                // IsFingerprint false the user turns the switch on, verification succeeds, and
                // true is saved.
                IsFingerprint = !IsFingerprint;
                saveDataUtil.setIsFingerprint(un, IsFingerprint);
            }
        });
    }
}
