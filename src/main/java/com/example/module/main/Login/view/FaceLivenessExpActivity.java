/*
 * Runs a liveness capture and then either hands the captured face back to the caller or uses it to
 * sign in by face. When a capture completes, saveImage writes the best frame to a temporary JPEG.
 * It also writes a second copy under the app files directory when the "face_image" preference is
 * empty. In return mode (isTimeOut true) the paths go back as the activity result. Otherwise
 * checkFace searches for the face with FaceUtils and sends a meeting or activity sign-in through
 * QrPresenter, whose callbacks show a result dialog. Confirming that dialog clears mIsCompletion
 * so another capture can be handled.
 */
package com.example.module.main.Login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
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

/**
 * 活体检测页面：返回采集到的人脸图片，或用其进行人脸签到。
 */
@Route(path = "/main/FaceLivenessExpActivity")
public class FaceLivenessExpActivity extends FaceLivenessActivity implements AnniversaryContact.View, QrCallBack {
    AlertDialog alertDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private DefaultDialog mDefaultDialog;
    private boolean useBackCamera;

    private QrPresenter qrPresenter;
    public static final String USE_BACK_CAMERA = "useBackCamera";
    public static final String IS_TIME_OUT = "isTimeOut";
    public static final String USER_ID = "userId";
    public static final String TRAIN_ID = "trainId";
    public static final String TYPE = "type";

    /**
     * True selects return mode, where one capture or timeout finishes the activity. False selects
     * sign-in mode, where the activity stays open across captures.
     */
    private boolean isTimeOut;

    private String userId;
    private String trainId;
    private String mtype;

    /**
     * Absolute path of the temporary JPEG written by saveImage; it stays null if the first write
     * fails.
     */
    private String bestImagePath;//网脸
    /**
     * Set only when saveImage writes the fixed-name copy, which happens only while the
     * "face_image" preference is null or empty.
     */
    private String face_imagepath;//底脸

    public LoadingDailog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "share" preferences are read by saveImage to decide whether the second copy is
        // written.
        sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Shown while the face search and sign-in run; dismissed in checkFace's error callback and
        // in QrSignSuccess and QrSignFail.
        progressDialog = new LoadingDailog.Builder(this)
                .setCancelOutside(true)
                .setCancelable(false)
                .setShowMessage(false)
                .create();
        // This activity is passed as the QrCallBack, so sign-in results arrive in QrSignSuccess
        // and QrSignFail.
        qrPresenter = new QrPresenter(this, this);

        if (getIntent() != null) {
            // A missing extra defaults to true, so callers that pass nothing get return mode.
            isTimeOut = getIntent().getBooleanExtra(IS_TIME_OUT, true);
            trainId = getIntent().getStringExtra(TRAIN_ID);
            userId = getIntent().getStringExtra(USER_ID);
            mtype = getIntent().getStringExtra(TYPE);
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Only acts when the base class has marked the run complete; in sign-in mode the flag is
        // cleared again by the result dialog's confirm button.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // Must run before either branch, because both the result bundle and checkFace read
            // bestImagePath.
            saveImage(base64ImageMap);
            if (isTimeOut) {//非定时检测
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString("file_path", bestImagePath);
                // The second-path extra is added only when saveImage actually wrote the fixed-name
                // copy in this run.
                if (face_imagepath != null) {
                    b.putString("face_iamgepath", face_imagepath);
                }
                i.putExtras(b);
                setResult(RESULT_OK, i);
                Log.e("sx", "RESULT_OK为   " + RESULT_OK + "///");
                finish();
            } else {//定时检测
                checkFace();
            }

        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            if (isTimeOut) {
                Intent i = new Intent();
                // Result code 500 marks a timeout, distinct from RESULT_OK (-1) and
                // RESULT_CANCELED (0).
                setResult(500, i);
                finish();
            } else {
                // In sign-in mode a timeout sets no result and keeps the activity open; the
                // current strategy is reset and dropped instead.
                if (mILivenessStrategy != null) {
                    mILivenessStrategy.reset();
                    mILivenessStrategy = null;
                }

            }

        }
    }


    @Override
    public void onBackPressed() {
        // Back always returns RESULT_CANCELED with an empty intent, whatever mode is active.
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        Log.e("sx", "RESULT_CANCELED为 " + RESULT_CANCELED);
        finish();
    }

    /**
     * Decodes the "bestImage0" entry with the base class's base64ToBitmap and writes it as a
     * quality-100 JPEG to a new temp file named from a random UUID. An IOException is only printed
     * and leaves bestImagePath at its previous value.
     */
    private void saveImage(HashMap<String, String> base64ImageMap) {
        Bitmap bestBitmap = base64ToBitmap(base64ImageMap.get("bestImage0"));
        try {
            File bestFilePath = File.createTempFile(UUID.randomUUID().toString(), ".jpg");
            FileOutputStream fosBest = new FileOutputStream(bestFilePath);
            bestBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosBest);
            fosBest.close();
            bestImagePath = bestFilePath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fixed-name file is overwritten on each capture for as long as the preference stays
        // empty.
        if (TextUtils.isEmpty(sharedPreferences.getString("face_image", null))) {
            try {
                File file = new File(getFilesDir().getAbsolutePath() + "/android");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File bestFilePath = new File(file.getAbsolutePath() + "/shequjiaozheng_baidu");
                FileOutputStream fosBest = new FileOutputStream(bestFilePath);
                bestBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosBest);
                fosBest.close();
                face_imagepath = bestFilePath.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    private void showMessageDialog(String tilte, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(FaceLivenessExpActivity.this);
            builder.setTitle(tilte)
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDefaultDialog.dismiss();
                                    Intent i = new Intent();
                                    Bundle b = new Bundle();
                                    b.putString("file_path", bestImagePath);
                                    i.putExtras(b);
                                    setResult(RESULT_OK, i);
                                    Log.e("sx", "RESULT_OK为 -1");
                                    finish();

                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);

        }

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
     * These AnniversaryContact.View callbacks are implemented empty; this screen only reacts to
     * the QrCallBack ones.
     */
    @Override
    public void setPresenter(AnniversaryContact.Presenter presenter) {

    }

    @Override
    public void getJoinPartySuccess(CheckPartyDateBean checkPartyDateBean) {

    }

    @Override
    public void getJoinPartyFail(int code, String
            message) {

    }

    @Override
    public void getJoinPartyError() {

    }

    @Override
    public void getPersonBirthdaySuccess(CheckFigureDateBean checkFigureDateBean) {

    }

    @Override
    public void getPersonBirthdayFail(int code, String message) {

    }

    @Override
    public void getPersonBirthdayError() {

    }


    //人脸识别
    protected void checkFace() {
        // The progress dialog stays up on success and is closed later by the sign-in callbacks. On
        // a search error it is closed here and the error message is shown.
        progressDialog.show();
        FaceUtils.getInstance().faceSearch(bestImagePath, new FaceUtils.FaceSearchCallback() {
            @Override
            public void success(FaceSearchResult faceSearchResult) {
                Log.e("abcd", "成功");
                // Takes the first match from the search result and passes its user info on as the
                // face id.
                FaceSearchResult.FaceUserList faceUserList = faceSearchResult.getUserLists().get(0);
                signIn(faceUserList.getUserInfo());
            }

            @Override
            public void error(int errorCode, String errorMessage) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showSignInDialog(errorMessage);

            }
        });
    }


    private void signIn(String faceId) {
        // "meeting" sends MeetSignIn with the fixed "2" argument and two empty strings; "activity"
        // sends ActiveSignIn. Any other mtype sends no request.
        if ("meeting".equals(mtype)) {
            qrPresenter.MeetSignIn(trainId, "2", "", "", faceId);
            Log.e("sx", "签到人脸id：" + faceId);
        } else if ("activity".equals(mtype)) {
            qrPresenter.ActiveSignIn(trainId, faceId);
            Log.e("sx", "签到人脸id：" + faceId + "活动id：" + trainId);
        }
    }


    private void showSignInDialog(String message) {
        // The dialog is built only when none is cached; confirm nulls it so the next result builds
        // a fresh dialog showing its own message.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(FaceLivenessExpActivity.this);
            builder.setTitle("签到结果")
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm calls onStop and then onResume directly and clears
                                    // mIsCompletion, which onLivenessCompletion requires to be
                                    // true before handling an OK status.
                                    mDefaultDialog.dismiss();
                                    mDefaultDialog = null;
                                    onStop();
                                    onResume();
                                    mIsCompletion = false;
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
    public void QrSignSuccess(String message) {
        // Closes the loading dialog opened in checkFace before the result is shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("sx", "签到成功：");
        showSignInDialog(message);
    }

    @Override
    public void QrSignFail(String code, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Code "401" is handed to AlertDialogUtils.show401Dialog. Any other failure shows its
        // message in the same sign-in dialog used for success.
        if ("401".equals(code)) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showSignInDialog(message);
        }
    }
}
