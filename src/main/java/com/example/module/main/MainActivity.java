/*
 * onCreate adds every available tab fragment, hidden, in one committed transaction. selectTab then
 * swaps visibility and tracks the shown slot in current; the tab buttons and EventBus tab events
 * both route through it. checkLogin runs on creation and on each new intent, and
 * anniversaryChecked limits the two reminder requests to one round per activity instance. Both
 * presenters report back through the interface methods here: scan results go through QrPresenter
 * to the sign-in callbacks, which close the loading dialog opened in onActivityResult.
 */
package com.example.module.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.ViewManager;
import com.example.module.common.bean.User;
import com.example.module.common.apkupdate.PermissionUtils;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.anniversary.AnniversaryContact;
import com.example.module.main.anniversary.AnniversaryPresenter;
import com.example.module.main.anniversary.CheckFigureDateBean;
import com.example.module.main.anniversary.CheckPartyDateBean;
import com.example.module.main.exception.FaceError;
import com.example.module.main.model.AccessToken;
import com.example.module.main.utils.OnResultListener;
import com.example.module.main.version.CheckVersion;
import com.example.module.main.widget.AnniversaryDialog;
import com.example.module.main.widget.DefaultDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The launcher: the modules' tab fragments (home, messages, service, organize, me) under a
 * bottom bar, switched by hide/show. A user who is not logged in is sent to log in first, unless
 * the log-in screen sent them back here (mainStatus "noLogin"). On start it checks for an app
 * update, fetches the face API's token and, once logged in, shows the day's anniversary reminders;
 * a QR code scanned from a tab (request 100) signs the user in.
 */
public class MainActivity extends BaseActivity implements QrCallBack, AnniversaryContact.View {

    /**
     * Scan results are accepted only with this code; permission replies come through a separate
     * callback, so the update check's code 100 there doesn't clash.
     */
    private static final int REQUEST_SCAN = 100;

    /**
     * Slot i of the fragment array is driven by button TAB_IDS[i].
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_service,
            R.id.tab_organize, R.id.tab_me};

    private SparseArray<BaseFragment> fragments;
    /**
     * -1 means no tab is shown yet, so the first selectTab hides nothing.
     */
    private int current = -1;

    private QrPresenter qrPresenter;
    private AnniversaryContact.Presenter anniversaryPresenter;
    private boolean anniversaryChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = ViewManager.getInstance().getAllFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            RadioButton tab = (RadioButton) findViewById(TAB_IDS[i]);
            BaseFragment fragment = fragments.get(i);
            // A slot with no fragment has its button hidden and gets no listener.
            if (fragment == null) {
                tab.setVisibility(View.GONE);
                continue;
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Each fragment is added once, hidden, and is only shown or hidden afterwards, so its
            // state survives tab switches.
            transaction.add(R.id.main_container, fragment, "tab" + i).hide(fragment);
        }
        // commitNow attaches the fragments before selectTab starts its own transaction to show
        // one.
        transaction.commitNow();
        if (fragments.size() > 0) {
            // SparseArray keys are sorted, so this shows the lowest present slot: with slot 0
            // missing it starts on slot 1.
            selectTab(fragments.keyAt(0));
        }
        EventBus.getDefault().register(this);
        qrPresenter = new QrPresenter(this, this);
        // anniversaryPresenter is set only in setPresenter, so checkLogin below depends on this
        // constructor having called it.
        new AnniversaryPresenter(this);
        new CheckVersion(this).startCheck();
        // Both callbacks are empty; the token is kept by APIService for later use.
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(FaceError error) {
            }
        }, Config.apiKey, Config.secretKey);
        checkLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent for later reads.
        setIntent(intent);
        checkLogin(intent);
    }

    private void checkLogin(Intent intent) {
        if (!User.getInstance().isLogin() && !"noLogin".equals(intent.getStringExtra("mainStatus"))) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(this);
        } else if (User.getInstance().isLogin() && !anniversaryChecked) {
            // The flag is set before the requests, so each instance asks for the reminders once,
            // and a failed request is not retried.
            anniversaryChecked = true;
            anniversaryPresenter.checkPartyDate();
            anniversaryPresenter.checkFigureDate();
        }
    }

    /** Whether the user chose, on the given day's dialog, not to be reminded again that day. */
    private boolean remindedOffToday(boolean noRemind, String date) {
        // Compares today's formatted date with the stored one: if they match and noRemind is set,
        // the reminder is skipped. A stored earlier day no longer matches, so the reminder shows
        // again.
        return noRemind && new SimpleDateFormat("yyyy年MM月dd日").format(new Date()).equals(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled scan and a missing result intent all end here.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle.getInt("result_type") == 0) {
            ToastUtils.showShortToast("二维码解析失败");
            return;
        }
        try {
            // The activity QR code shown on the activity's detail screen: {"TYPE":"ACTIVE","ID":...}
            JSONObject object = new JSONObject(bundle.getString("result_string"));
            if ("ACTIVE".equals(object.optString("TYPE"))) {
                // The loading dialog stays up until QrSignSuccess or QrSignFail dismisses it.
                dialog.show();
                // A missing ID makes getString throw, which falls through to the hint toast below.
                qrPresenter.ActiveSignIn(object.getString("ID"), User.getInstance().getUserId());
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for text that isn't JSON, for JSON of another TYPE, or for an activity code
        // without an ID.
        ToastUtils.showShortToast("请扫描签到二维码");
    }

    /** CheckVersion asks for storage (request 100) before the download; once allowed, it asks again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage access is granted, the update check runs again from the start.
        if (requestCode == 100 && PermissionUtils.isGrantSDCardReadPermission(this)) {
            new CheckVersion(this).startCheck();
        }
    }

    private void showSignInDialog(String message) {
        new DefaultDialog.Builder(this).setTitle("签到结果").setMessage(message)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void QrSignSuccess(String msg) {
        dialog.dismiss();
        showSignInDialog(msg);
    }

    @Override
    public void QrSignFail(String code, String msg) {
        dialog.dismiss();
        // Code "401" means the session is no longer valid and opens the re-login dialog; any other
        // code, including network failures, shows the message.
        if ("401".equals(code)) {
            AlertDialogUtils.show401Dialog(null, this, false);
        } else {
            showSignInDialog(msg);
        }
    }

    @Override
    public void setPresenter(AnniversaryContact.Presenter presenter) {
        anniversaryPresenter = presenter;
    }

    @Override
    public void getJoinPartySuccess(CheckPartyDateBean data) {
        SaveDataUtil saveDataUtil = new SaveDataUtil(this);
        // No dialog when nothing came back, when the screen is closing, or when the user muted
        // this reminder today.
        if (data != null && !isFinishing()
                && !remindedOffToday(saveDataUtil.getNoRemindJoinParty(), saveDataUtil.getNoRemindJoinPartyDate())) {
            AnniversaryDialog.showPartyAnniversaryDialog(null, this, data);
        }
    }

    @Override
    public void getJoinPartyFail(int code, String message) {
    }

    @Override
    public void getJoinPartyError() {
    }

    @Override
    public void getPersonBirthdaySuccess(CheckFigureDateBean data) {
        SaveDataUtil saveDataUtil = new SaveDataUtil(this);
        if (data != null && !isFinishing()
                && !remindedOffToday(saveDataUtil.getNoRemindPersonBirthday(), saveDataUtil.getNoRemindPersonBirthdayDate())) {
            AnniversaryDialog.showFigureAnniversaryDialog(null, this, data);
        }
    }

    @Override
    public void getPersonBirthdayFail(int code, String message) {
    }

    @Override
    public void getPersonBirthdayError() {
    }

    public void selectTab(int index) {
        BaseFragment fragment = fragments.get(index);
        if (fragment == null || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        // commitAllowingStateLoss lets an EventBus-driven switch happen after state was saved
        // without throwing; such a switch may then be lost on restore.
        transaction.show(fragment).commitAllowingStateLoss();
        current = index;
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /** A tab slot posted by another screen; channel ids for other listeners are left to them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet event) {
        try {
            // A numeric channel id such as "3" selects slot 3; anything else throws
            // NumberFormatException and is ignored.
            selectTab(Integer.parseInt(event.mCurrentChannelID));
        } catch (NumberFormatException e) {
            // not a tab slot
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no tab event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
