/*
 * Extends the face-detection screen either to return a captured face image to its caller or to use
 * it for a face-based sign-in. On successful detection, the best crop is written to a temp JPEG,
 * and also to a fixed file in app storage when the face_image preference is empty. With isTimeOut
 * true, the paths are returned as the activity result. Otherwise the image is searched through
 * FaceUtils and the matched user info is sent to QrPresenter as a meeting or activity sign-in,
 * whose outcome arrives through the QrCallBack methods and is shown in a dialog.
 */
package com.example.module.main.Login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.main.QrCallBack;
import com.example.module.main.QrPresenter;
import com.example.module.main.anniversary.AnniversaryContact;
import com.example.module.main.anniversary.CheckFigureDateBean;
import com.example.module.main.anniversary.CheckPartyDateBean;
import com.example.module.main.model.FaceSearchResult;
import com.example.module.main.utils.FaceUtils;
import com.example.module.main.widget.DefaultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

@Route(path = "/main/FaceDetectExpActivity")
public class FaceDetectExpActivity extends FaceDetectActivity implements AnniversaryContact.View,QrCallBack {

    public static final String USE_BACK_CAMERA = "useBackCamera";
    private boolean useBackCamera;
    /**
     * Absolute path of the latest temp JPEG written by saveImage; checkFace reads it, and it is
     * returned as file_path.
     */
    private String bestImagePath;
    private DefaultDialog mDefaultDialog;
    public static final String IS_TIME_OUT = "isTimeOut";
    /**
     * Selects the mode: true returns the image to the caller, false performs a face sign-in. It
     * defaults to true when the intent lacks the extra.
     */
    private boolean isTimeOut;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public LoadingDailog progressDialog;
    /**
     * Set only when saveImage writes the stored face file; otherwise it stays null and the
     * face_iamgepath extra is left out.
     */
    private String face_imagepath;
    private QrPresenter qrPresenter;
    private String trainId;
    private String userId;
    /**
     * Sign-in kind taken from the intent: "meeting" or "activity"; any other value makes signIn
     * send no request.
     */
    private String mtype;
    public static final String TYPE = "type";
    public static final String TRAIN_ID = "trainId";
    public static final String USER_ID = "userId";
    /**
     * Passed to AlertDialogUtils for the 401 dialog and dismissed in onDestroy when non-null.
     */
    AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        progressDialog = new LoadingDailog.Builder(this)
                .setCancelOutside(true)
                .setCancelable(false)
                .setShowMessage(false)
                .create();
        qrPresenter = new QrPresenter(this, this);
        if (getIntent() != null) {
            isTimeOut = getIntent().getBooleanExtra(IS_TIME_OUT, true);
            trainId = getIntent().getStringExtra(TRAIN_ID);
            Log.e("sx","活动接受传递活动id："+trainId);
            userId = getIntent().getStringExtra(USER_ID);
            mtype = getIntent().getStringExtra(TYPE);
        }
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap);
        // mIsCompletion is inherited state; an OK result is handled only while it is true, and the
        // sign-in dialog's confirm button sets it back to false.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // Saving must come first, because both branches below read bestImagePath.
            saveImage(base64ImageCropMap);
            if (isTimeOut) {
                Intent intent = new Intent();
                intent.putExtra("file_path", bestImagePath);
                if (face_imagepath != null) {
                    // Callers must read this exact key spelling.
                    intent.putExtra("face_iamgepath", face_imagepath);
                }
                setResult(Activity.RESULT_OK, intent);
                this.finish();
            } else {
                checkFace();
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            if (isTimeOut) {
                // In return mode, any of the three timeouts finishes the activity with result code
                // 500.
                setResult(500, new Intent());
                this.finish();
            } else {
                if (mIDetectStrategy != null) {
                    // In sign-in mode, a timeout resets and drops the inherited strategy instead
                    // of finishing, so the activity stays open.
                    mIDetectStrategy.reset();
                    mIDetectStrategy = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog!=null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_CANCELED with an empty intent.
        setResult(Activity.RESULT_CANCELED, new Intent());
        this.finish();
    }

    /**
     * 功能描述:保存图片
     *
     * @param base64ImageCropMap 抠图base64Map
     */
    private void saveImage(HashMap<String, String> base64ImageCropMap) {
        // Only the bestImage0 entry of the crop map is used.
        Bitmap crop = base64ToBitmap(base64ImageCropMap.get("bestImage0"));
        try {
            // createTempFile puts the file in the system temp directory with a random UUID prefix,
            // so each capture gets a new file.
            File cropFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg");
            FileOutputStream out = new FileOutputStream(cropFile);
            crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            bestImagePath = cropFile.getAbsolutePath();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(sharedPreferences.getString("face_image", null))) {
            try {
                File file = new File(getFilesDir().getAbsolutePath() + "/android");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is fixed, so each write replaces the previously stored face.
                File cropFile = new File(file.getAbsolutePath() + "/shequjiaozheng_baidu");
                FileOutputStream out = new FileOutputStream(cropFile);
                crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                face_imagepath = cropFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Shares mDefaultDialog with showSignInDialog. Once the dialog is built it is reused, so later
     * calls keep the first title, message and button action. Its confirm button here closes the
     * dialog and finishes the activity.
     */
    private void showMessageDialog(String title, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(
                    FaceDetectExpActivity.this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDefaultDialog.dismiss();
                                    finish();
                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        // Dismissing before showing keeps a dialog that is already on screen from being shown
        // twice.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean useBackCamera() {
        return useBackCamera;
    }


    /**
     * Shows the loading dialog, then searches the saved crop. A match goes on to signIn, and the
     * loading dialog stays up until a QrCallBack method dismisses it; a search error dismisses it
     * at once and shows the error text.
     */
    protected void checkFace() {
        progressDialog.show();
        FaceUtils.getInstance().faceSearch(bestImagePath, new FaceUtils.FaceSearchCallback() {
            @Override
            public void success(FaceSearchResult faceSearchResult) {
                // The first entry of the user list is taken as the match, and its user info string
                // is sent as the face id.
                String userInfo = faceSearchResult.getUserLists().get(0).getUserInfo();
                signIn(userInfo);
            }

            @Override
            public void error(int errorNo, String errorMsg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showSignInDialog(errorMsg);
            }
        });
    }

    private void signIn(String faceId) {
        // Meeting sign-in passes the matched face id as the last MeetSignIn argument, after fixed
        // values for the other arguments.
        if ("meeting".equals(mtype)) {
            qrPresenter.MeetSignIn(trainId, "2", "", "", faceId);
            Log.e("sx", "签到人脸id：" + faceId);
        } else if ("activity".equals(mtype)) {
            qrPresenter.ActiveSignIn(trainId, faceId);
            Log.e("sx", "签到人脸id：" + faceId+"活动id："+trainId);
        }
    }

    /**
     * Shows a sign-in result dialog. Confirming sets mDefaultDialog to null so the next call
     * builds a dialog with the new message. It then calls onStop and onResume directly and clears
     * mIsCompletion, so a new OK detection is handled again. If showMessageDialog built the dialog
     * first, that dialog is reused instead.
     */
    private void showSignInDialog(String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(
                    FaceDetectExpActivity.this);
            builder.setTitle("签到结果")
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDefaultDialog.dismiss();
                                    mDefaultDialog = null;
                                    FaceDetectExpActivity.this.onStop();
                                    FaceDetectExpActivity.this.onResume();
                                    mIsCompletion=false;
                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCanceledOnTouchOutside(false);
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    public void QrSignSuccess(String msg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("sx", "签到成功：");
        showSignInDialog(msg);
    }

    @Override
    public void QrSignFail(String code, String msg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Code 401 shows the shared 401 dialog instead of the sign-in result.
        if ("401".equals(code)) {
            AlertDialogUtils.show401Dialog(alertDialog, FaceDetectExpActivity.this, true);
        } else {
            showSignInDialog(msg);
        }
    }

    /**
     * The AnniversaryContact.View callbacks below are empty and have no effect on this screen.
     */
    @Override
    public void getPersonBirthdaySuccess(CheckFigureDateBean menus) {

    }

    @Override
    public void getPersonBirthdayError() {

    }

    @Override
    public void getPersonBirthdayFail(int code, String msg) {

    }

    @Override
    public void getJoinPartySuccess(CheckPartyDateBean menus) {

    }

    @Override
    public void getJoinPartyError() {

    }

    @Override
    public void getJoinPartyFail(int code, String msg) {

    }

    @Override
    public void setPresenter(AnniversaryContact.Presenter presenter) {

    }
}
