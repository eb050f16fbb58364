/*
 * Runs the login screen: it restores saved credentials and logs in through a
 * LoginContract.Presenter, either from the login button or after a fingerprint check succeeds. The
 * presenter answers through showLoginFailure or onLoginSuccess. On success, a user whose
 * face-registered flag is the string "false" is sent to FaceDetectExpActivity. The captured photo
 * is confirmed in a dialog, uploaded through FaceUtils, and then marked as registered on the
 * server. After that the screen either returns RESULT_OK to its caller or opens MainActivity.
 * Fields such as un, pw, isClickLogin and face_iamgepath carry state between these asynchronous
 * callbacks.
 */
package com.example.module.main.Login.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.example.module.common.GetUserScoreCallBack;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.presenter.UserScoreRecordPresenter;
import com.example.module.common.utils.FingerprintUtil;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.MainActivity;
import com.example.module.main.R;
import com.example.module.main.model.FaceAddResult;
import com.example.module.main.utils.BitmapUtil;
import com.example.module.main.utils.FaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registered under this route path so other modules can open the screen through ARouter navigation
 * without referencing the class.
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    private static final int LOGIN_REDIRECT_OUTSIDE = 3000;
    /**
     * Request code for the face capture started in facematch_get; onActivityResult matches results
     * against it.
     */
    private static final int REQUEST_CODE_DETECT = 100;
    private static final int REQUEST_CODE_MARCH = 101;
    SaveDataUtil saveDataUtil;
    private Context mContext;
    private TextView tv_registered;
    private TextView Forgotpassword;
    private CheckBox checkbox;
    private ImageView loginBackIv;
    SharedPreferences.Editor editor;

    Button loginBtn;
    EditText userNameEt, passwordEt;
    SharedPreferences sharedPreferences;

    LoginContract.Presenter mLoginPresenter;
    /**
     * True when the caller asked for a result. A finished login then ends with
     * setResult(RESULT_OK) and finish() instead of opening MainActivity.
     */
    boolean needCallback;
    /**
     * Mirrors the checkbox and the persisted save-password flag; it decides whether loadDatas
     * restores the saved password into the field.
     */
    boolean isSavePw = false;
    /**
     * Read per saved user name in loadDatas. When true, the fingerprint prompt opens as soon as
     * the screen loads.
     */
    private boolean IsFingerprint = false;
    private TipDialog tipDialog;
    private FingerprintUtil fingerprintUtil;
    private String strTip = "";
    /**
     * Saved user name and password loaded in loadDatas. A fingerprint login sends these values,
     * not what is typed in the fields.
     */
    private String un = "";
    private String pw = "";
    /**
     * Set true by the login button and false by fingerprint success. onLoginSuccess saves the
     * typed credentials only when it is true.
     */
    private boolean isClickLogin = false;
    UserScoreRecordPresenter userScoreRecordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews must bind the widgets before loadDatas writes saved values
        // into them. loadDatas also creates saveDataUtil and the presenter, which onClick later
        // relies on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        initVariables();
        initViews();
        initListener();
        loadDatas();
    }

    public void initViews() {
        // Reports a login score event after each successful login (see onLoginSuccess); both
        // outcomes are only shown as a toast.
        userScoreRecordPresenter = new UserScoreRecordPresenter(LoginActivity.this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String type) {
                ToastUtils.showShortToast(type);
            }

            @Override
            public void getUserScoreFail(String error) {
                ToastUtils.showShortToast(error);
            }
        });
        // The "share" preferences file holds the face_image entry, which is cleared when a capture
        // is cancelled or retaken.
        sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        userNameEt = (EditText) findViewById(R.id.login_uaerName_Et);
        passwordEt = (EditText) findViewById(R.id.login_password_Et);
        loginBtn = (Button) findViewById(R.id.login_Btn);
        tv_registered = (TextView) findViewById(R.id.tv_registered);
        // Colours the trailing part of the registration prompt; the whole TextView opens
        // registration through onClick.
        initRichText(tv_registered, "还没有账号？去注册");

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        Forgotpassword = (TextView) findViewById(R.id.Forgotpassword);
        loginBackIv = (ImageView)findViewById(R.id.loginBackIv);
        // The back arrow only closes the screen and skips the routing that onKeyDown does for the
        // hardware back key.
        loginBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    public void initVariables() {
        // Defaults to false, so a plain launch opens MainActivity after login.
        needCallback = getIntent().getBooleanExtra("login_callback", false);
    }

    public void loadDatas() {
        mLoginPresenter = new LoginPresenter(this);
        saveDataUtil = new SaveDataUtil(this);
        isSavePw = saveDataUtil.getIsSavePw();
        un = saveDataUtil.getUserName();
        pw = saveDataUtil.getPassWord();
        IsFingerprint = saveDataUtil.getIsFingerprint(un);
        userNameEt.setText(un);
        // The password is restored only when saving was enabled; the checkbox reflects the stored
        // flag in both branches.
        if (isSavePw) {
            passwordEt.setText(pw);
            checkbox.setChecked(isSavePw);
        } else {
            checkbox.setChecked(isSavePw);
        }
        if (IsFingerprint) {
            // The fingerprint prompt has no confirm button and ignores outside touches. Its cancel
            // button (tv_no) reaches this activity's onClick through setClickListener(this).
            TipDialog.Builder builder = new TipDialog.Builder(mContext).setClickListener(this).setCancelOutside(false).setYES_STR_VISIBLE(View.GONE);
            tipDialog = builder.create();
            tipDialog.setBuilder(builder);
            tipDialog.show();
            // fingerprintUtil is created only on this path, so it stays null when fingerprint
            // login is off; onClick and onDestroy check for that.
            fingerprintUtil = new FingerprintUtil(mContext);
            Fingerprint();
        }

    }

    public void initListener() {
        loginBtn.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_registered.setOnClickListener(this);
        Forgotpassword.setOnClickListener(this);
    }


    @Override
    public void showLoginFailure(int state, String message) {
        // Closes the inherited loading dialog shown before requestLogin, and the fingerprint
        // prompt if it is still open.
        dialog.dismiss();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onLoginSuccess() {
        dialog.dismiss();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Records the login for the score service before routing; its result only produces a
        // toast.
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), "0", "Login", "0", "登录", "Android");
        // Only a button login stores what was typed. A fingerprint login already used the stored
        // un and pw, so nothing is rewritten.
        if (isClickLogin) {
            saveDataUtil.setUserAndPw(userNameEt.getText().toString(), passwordEt.getText().toString()); //保存账号和密码
        }
        // Clears the logged-out marker now that a login has completed.
        saveDataUtil.setOutLogin(false);
        //判断是否为要回调的
        if (needCallback) {
            // Only the exact string "false" triggers face capture; null or any other value counts
            // as registered. The RESULT_OK or MainActivity step is then deferred to
            // setUserIsFaceRegister.
            if ("false".equals(User.getInstance().getIsFaceRegister())) {
                facematch_get();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if ("false".equals(User.getInstance().getIsFaceRegister())) {
                facematch_get();
            } else {
                Intent login_intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(login_intent);
                finish();
            }
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Replaces the presenter created in loadDatas if the presenter registers itself.
        this.mLoginPresenter = presenter;
    }

    /**
     * 设置富文本
     */
    private void initRichText(TextView view, String str) {
        SpannableString spanableInfo = new SpannableString(str);
        // Colours the last three characters. For the nine-character registration prompt, that is
        // the span from index 6 to 9. A string shorter than three characters gives a negative
        // start and setSpan throws.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.online_text1)), str.length() - 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanableInfo);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.login_Btn) {
            // The local un and pw below shadow the fields, so a button login leaves the saved
            // values used by fingerprint login untouched. Input is trimmed, and the device MAC
            // address goes along with the request.
            isClickLogin = true;
            dialog.show();
            String un = userNameEt.getText().toString().trim();
            String pw = passwordEt.getText().toString().trim();
            mLoginPresenter.requestLogin(un, pw, MacUtil.getAdresseMAC(LoginActivity.this));
        } else if (v.getId() == R.id.tv_registered) {
            ARouter.getInstance().build("/main/RegisteredActivity").navigation();
        } else if (v.getId() == R.id.checkbox) {
            // The flag is persisted on every toggle, independently of whether the next login
            // succeeds.
            if (checkbox.isChecked()) {
                isSavePw = true;
                saveDataUtil.setIsSavePw(true);
            } else {
                isSavePw = false;
                saveDataUtil.setIsSavePw(false);
            }
        } else if (v.getId() == R.id.Forgotpassword) {
            showDialog();
        } else if (v.getId() == R.id.tv_no) {//指纹取消
            if (fingerprintUtil != null) {
                fingerprintUtil.cancel();
            }
            tipDialog.dismiss();
        } else if (v.getId() == R.id.tv_yes) {//指纹确定
        }
    }

    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // The layout is set on the window only after show(), because AlertDialog installs its own
        // content when first shown and would overwrite an earlier setContentView.
        dialog.setCanceledOnTouchOutside(true);//点击外部可以取消Window
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_forgetpwd);
        TextView dialog_conten = (TextView) window.findViewById(R.id.btn_confimm);
        dialog_conten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a logged-in state simply closes the screen. Otherwise MainActivity is opened
        // with mainStatus "noLogin". Returning true consumes the key so the default back handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (User.getInstance().isLogin()) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("mainStatus", "noLogin");
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //验证指纹
    public void Fingerprint() {
        // The three support failures (no hardware support, no screen lock, no enrolled
        // fingerprint) switch fingerprint login off for this user, so the next launch skips the
        // prompt. Errors and failed matches only update the prompt text and leave the flag set.
        fingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            @Override
            public void onSupportFailed() {
                strTip = "本机系统不支持指纹识别";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onInsecurity() {
                strTip = "请确保本机系统中已添加屏幕锁";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onEnrollFailed() {
                strTip = "请确保本机系统中已添加指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onAuthenticationStart() {
                strTip = "请触摸指纹，进行登录";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("取消");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                strTip = errString.toString();
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationFailed() {
                strTip = "验证失败,请重新触摸指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // A successful match logs in with the stored credentials. isClickLogin is reset so
                // onLoginSuccess does not overwrite them with the field contents.
                strTip = "指纹验证成功,正在登录，请稍后";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                isClickLogin = false;
                dialog.show();
                mLoginPresenter.requestLogin(un, pw, MacUtil.getAdresseMAC(LoginActivity.this));
            }
        });
    }

    public void facematch_get() {
        int x = new Random().nextInt(10);
        Intent cameraIntent = new Intent(this, FaceDetectExpActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE_DETECT.
        startActivityForResult(cameraIntent, REQUEST_CODE_DETECT);
        Log.e("sx===========", "静默检测");
    }

    private String facePath;
    private ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the captured file is decoded and shown for confirmation. face_iamgepath is
        // kept in a field for imageUpLoad, which stores it in preferences after a successful
        // upload.
        if (requestCode == REQUEST_CODE_DETECT && resultCode == RESULT_OK) {
            facePath = data.getStringExtra("file_path");
            face_iamgepath = data.getStringExtra("face_iamgepath");
            dialog_ConfirmFace(BitmapFactory.decodeFile(facePath));
            Log.e("sx===========", "xxx 1" + resultCode);
        } else if (requestCode == REQUEST_CODE_DETECT && resultCode == 0) {
            editor = sharedPreferences.edit();
            editor.putString("face_image", null);
            editor.commit();
            Log.e("sx===========", "xxx 2" + resultCode);
        } else if (requestCode == REQUEST_CODE_MARCH && data != null && resultCode == RESULT_OK) {
        } else if (resultCode == 500) {
            Log.e("onActivityResult", "检测超时");
            DialogFaceLimit("人脸采集超时，请重试！");
        }

        if (resultCode != RESULT_OK) {
            return;
        }
    }

    public void DialogFaceLimit(String content) {
        // A simple message dialog whose button only dismisses it; touching outside also cancels
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);//点击外部可以取消Window
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_playnextnode);
        TextView dialog_conten = (TextView) window.findViewById(R.id.dialog_content);
        dialog_conten.setText(content);
        Button button = (Button) window.findViewById(R.id.btn_confim);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //弹出确定人脸照片
    public void dialog_ConfirmFace(final Bitmap bitmap) {
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bitmap);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so the user must either confirm the photo or retake it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirmface);
        ImageView iv_face_image = (ImageView) window.findViewById(R.id.iv_face_image);
        iv_face_image.setImageBitmap(bitmap);
        Button button_close = (Button) window.findViewById(R.id.btn_cancel);
        Button button = (Button) window.findViewById(R.id.btn_confim);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A fixed file name in the cache directory is overwritten on each confirmation. It
                // is deleted in both the success and error callbacks.
                final File faceFile = new File(getCacheDir(), "123.png");
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100 here.
                saveBmpToFile(bitmap, faceFile, 100);
                String path = faceFile.getAbsolutePath();
                Log.e("path", path);
                Log.e("sx", "上传人脸id：" + User.getInstance().getUserId());
                FaceUtils.getInstance().faceAdd(path, User.getInstance().getUserId(), new FaceUtils.FaceAddCallback() {
                    @Override
                    public void success(FaceAddResult result) {
                        faceFile.delete();
                        // After the face is added, the server-side registered flag is updated, and
                        // that request's callback finishes the screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("sx_path1", path);
                                setUserIsFaceRegister();
                            }
                        }).start();
                    }

                    @Override
                    public void error(int code, String message) {
                        faceFile.delete();
                        ToastUtils.showShortToast(code + ":" + message);
                    }
                });

            }
        });
        // Retaking clears the stored face image and starts capture again, which reopens this
        // dialog on the next success.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 将SharedPreferences中的数据清掉
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("face_image", null);
                editor.commit();

                facematch_get();
            }
        });

    }
    //注册成功后状态的更改
    public void setUserIsFaceRegister(){
        // The user's sign is sent in the ASPXAUTH header to authenticate the call; no form
        // parameters are sent.
        Map<String, String> h = new HashMap<>();
        h.put("ASPXAUTH", "" + User.getInstance().getSign());
        HashMap<String, String> p = new HashMap<>();
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.app.example/api/mobile/UserFaceRegister?")
                .addHeads(h)
                .addParams(p)
                .setRequestType(1)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info2) throws IOException, Exception {
                HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info2.getRetDetail(), HttpResult.class);
                // Only a result type of 1 counts as success; the screen then returns RESULT_OK or
                // opens MainActivity, and closes either way. A failure that carries a message
                // shows a toast and restarts face capture. A null result, or a failure without a
                // message, leaves the screen as it is.
                if (httpResult != null && httpResult.getType() == 1){
                    showToast("注册人脸成功");
                    if (needCallback) {
                        setResult(RESULT_OK);
                    }else{
                        Intent login_intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(login_intent);
                    }
                    finish();
                }else if (httpResult != null && httpResult.getMessage() != null){
                    showToast("注册人脸失败");
                    facematch_get();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure is only logged, and the user stays on this screen.
                LogUtils.e("getSetUserEmail", info.getRetDetail());
            }
        });
    }
    /**
     * Uploads the compressed image at path as a multipart PNG. A result of 1 stores userid and
     * face_iamgepath in preferences, and a result of 0 shows the server message. Callbacks run on
     * an OkHttp worker thread, so every UI step is posted through runOnUiThread.
     */
    public void imageUpLoad(final String userid, final String name, String path, String msg) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String newpath = BitmapUtil.compressImage(path);
        File file = new File(newpath);
        mbody.addFormDataPart("", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        final MultipartBody requestBody = mbody.build();
        String requestUrl = "https://www.app.example/api/?method=UserFaceRegister";
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "人脸绑定失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progressDialog is only dismissed if one was assigned.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                try {
                    // The response body can be read only once, so its text is kept in res for
                    // parsing.
                    String res = response.body().string();
                    response.toString();
                    response.body();
                    final com.example.module.main.bean.HttpResult httpResult = (com.example.module.main.bean.HttpResult) JsonUitl.stringToObject(res, com.example.module.main.bean.HttpResult.class);
                    if (httpResult.getResult() == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "人脸绑定成功！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // SharedPreferences保存人脸数据
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserAccount", userid);
                        editor.putString("face_image", face_iamgepath);
                        editor.commit();
                    } else if (httpResult.getResult() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    String face_iamgepath = null;

    private void saveBmpToFile(Bitmap bitmap, File file, int quality) {
        // A null bitmap returns without creating the file. An IOException is printed and
        // swallowed, so callers get no error signal.
        if (bitmap == null) {
            return;
        }
        try {
            OutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops fingerprint listening and dismisses the prompt so neither outlives the activity
        // window.
        super.onDestroy();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (fingerprintUtil != null) {
            fingerprintUtil.cancel();
        }
    }

}
