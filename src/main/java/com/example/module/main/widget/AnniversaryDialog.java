/*
 * Shows two anniversary dialogs on a translucent theme, both using the dialog_anniversary layout:
 * one for the user's party join anniversary and one for a historical figure's birthday. Each
 * static method dismisses any dialog passed in, then creates, shows and fills a new non-cancelable
 * AlertDialog. A no-remind toggle lives in a one-element array that the click listeners share.
 * Closing or opening details writes that toggle through SaveDataUtil before dismissing, plus
 * today's formatted date when the toggle is set. The detail button then opens an e-card screen or
 * routes to a person detail page.
 */
package com.example.module.main.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.main.R;
import com.example.module.main.anniversary.CheckFigureDateBean;
import com.example.module.main.anniversary.CheckPartyDateBean;
import com.example.module.main.anniversary.ECardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only static helpers and keeps no state; each dialog stays reachable only through its own
 * listeners.
 */
public class AnniversaryDialog {


    /**
     * 入党日期一周年的dialog
     */
    public static void showPartyAnniversaryDialog(AlertDialog existentAlertDialog, Context context, CheckPartyDateBean checkPartyDateBean) {
        // Dismissing the caller's earlier dialog first keeps two anniversary dialogs from
        // stacking.
        if (existentAlertDialog != null) {
            existentAlertDialog.dismiss();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.TranslucentDialog);
        final AlertDialog finalAlertDialog = dialogBuilder.create();
        // Not cancelable, so back presses and outside taps do nothing; the close icon and the
        // detail button are the only exits, and both save the no-remind choice.
        finalAlertDialog.setCancelable(false);
        // show() comes before setContentView below because showing an AlertDialog installs its own
        // content, which the window call then replaces.
        finalAlertDialog.show();
        Window mWindow = finalAlertDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_anniversary);
        ImageView anniversaryBgIv = ((ImageView) mWindow.findViewById(R.id.anniversaryBgIv));
        ImageView closeIv = mWindow.findViewById(R.id.closeIv);
        TextView blessingTv = mWindow.findViewById(R.id.blessingTv);
        Button showDetailBtn = mWindow.findViewById(R.id.showDetailBtn);
        ImageView noRemindIv = mWindow.findViewById(R.id.noRemindIv);
        // A one-element array lets the anonymous listeners change a value captured as final; every
        // new dialog starts unticked.
        final boolean[] noRemind = new boolean[]{false};
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The date is taken once when the dialog opens, so the stored date is the opening day even
        // if a button is tapped later; it is formatted as year, month and day with two-digit month
        // and day.
        final Date date = new Date(System.currentTimeMillis());
        final SaveDataUtil saveDataUtil = new SaveDataUtil(context);

        anniversaryBgIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.jion_party_bg));
        blessingTv.setText("今天是您的入党纪念日，祝您\"政治生日快乐\"！");
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written even when false, so closing with the box unticked clears an
                // earlier no-remind choice; the date is stored only when the box is ticked.
                saveDataUtil.setNoRemindJoinParty(noRemind[0]);
                if (noRemind[0]) {
                    saveDataUtil.setNoRemindJoinPartyDate(simpleDateFormat.format(date));
                }
                finalAlertDialog.dismiss();
            }
        });
        // Saves the toggle as the close icon does, then starts ECardActivity with the bean under
        // the extra key CheckPartyDateBean; this putExtra overload needs the bean to be
        // Serializable or Parcelable.
        showDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataUtil.setNoRemindJoinParty(noRemind[0]);
                if (noRemind[0]) {
                    saveDataUtil.setNoRemindJoinPartyDate(simpleDateFormat.format(date));
                }
                finalAlertDialog.dismiss();
                Intent intent = new Intent(context, ECardActivity.class);
                intent.putExtra("CheckPartyDateBean", checkPartyDateBean);
                context.startActivity(intent);
            }
        });
        // Each tap flips the flag and swaps the icon to match, so the icon shows the current
        // state.
        noRemindIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noRemind[0]) {
                    noRemindIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_remind_normal));
                    noRemind[0] = false;
                } else {
                    noRemindIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_remind_selected));
                    noRemind[0] = true;
                }
            }
        });
    }


    /**
     * 党史人物生日dialog
     */
    public static void showFigureAnniversaryDialog(AlertDialog existentAlertDialog, Context context, CheckFigureDateBean figureDateBean) {
        if (existentAlertDialog != null) {
            existentAlertDialog.dismiss();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.TranslucentDialog);
        final AlertDialog finalAlertDialog = dialogBuilder.create();
        finalAlertDialog.setCancelable(false);
        finalAlertDialog.show();
        Window mWindow = finalAlertDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_anniversary);
        ImageView anniversaryBgIv = ((ImageView) mWindow.findViewById(R.id.anniversaryBgIv));
        ImageView closeIv = mWindow.findViewById(R.id.closeIv);
        TextView blessingTv = mWindow.findViewById(R.id.blessingTv);
        Button showDetailBtn = mWindow.findViewById(R.id.showDetailBtn);
        ImageView noRemindIv = mWindow.findViewById(R.id.noRemindIv);
        final boolean[] noRemindChecked = new boolean[]{false};
        final SaveDataUtil saveDataUtil = new SaveDataUtil(context);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        final Date date = new Date(System.currentTimeMillis());

        anniversaryBgIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.party_people_bg));
        // Builds styled text that shows the figure's name plus a suffix in red between black
        // segments; getName() is concatenated directly, so a null name appears as the text null.
        blessingTv.setText(Html.fromHtml("<font color='#000000'size='32px'>" + "今天是" + "</font>" +
                "<font color='#FF0000'size='36px'>" + figureDateBean.getName() + "同志" + "</font>" +
                "<font color='#000000'size='32px'>" + "的诞辰，快去送上祝福吧！" + "</font>"));
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save rule as the party dialog, but written through the person-birthday
                // setters rather than the join-party ones.
                saveDataUtil.setNoRemindPersonBirthday(noRemindChecked[0]);
                if (noRemindChecked[0]) {
                    saveDataUtil.setNoRemindPersonBirthdayDate(simpleDateFormat.format(date));
                }
                finalAlertDialog.dismiss();
            }
        });
        showDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataUtil.setNoRemindPersonBirthday(noRemindChecked[0]);
                if (noRemindChecked[0]) {
                    saveDataUtil.setNoRemindPersonBirthdayDate(simpleDateFormat.format(date));
                }
                finalAlertDialog.dismiss();
                // Routes through ARouter to the detail path and passes the figure id as the
                // CharSequence extra HIS_DETAIL_ID.
                ARouter.getInstance().build("/home/HisPersonDetailActivity")
                        .withCharSequence("HIS_DETAIL_ID", figureDateBean.getId())
                        .navigation();
            }
        });
        // Works like the party dialog's toggle, with its own flag.
        noRemindIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noRemindChecked[0]) {
                    noRemindIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_remind_normal));
                    noRemindChecked[0] = false;
                } else {
                    noRemindIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.no_remind_selected));
                    noRemindChecked[0] = true;
                }
            }
        });
    }

}
