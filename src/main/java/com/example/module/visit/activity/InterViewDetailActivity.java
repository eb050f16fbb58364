/*
 * Shows one visit: its title, time range, headcount, content, participant names in a grid,
 * attachments, and the ledger entries registered under it. onCreate reads the visit id, status,
 * type, start time and the serialized visit from the launching Intent and picks which action
 * button to show. Each onStart calls loadDatas, whose requests are answered through the View
 * callbacks loadInterviewDetail and loadInterviewLedgeList, which rebuild the screen. Deleting an
 * entry takes three steps: the row's delete tap stores its id in clickId and opens a TipDialog,
 * the dialog's yes button reaches onClick, which asks the presenter to delete, and
 * loadInterviewLedgeDel then removes the row found in the id-to-view map.
 */
package com.example.module.visit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module.visit.R;
import com.example.module.visit.bean.Attach;
import com.example.module.visit.bean.InterviewBean;
import com.example.module.visit.bean.LedgeBean;
import com.example.module.visit.bean.UserName;
import com.example.module.visit.contract.InterViewDetailContract;
import com.example.module.visit.presenter.InterviewDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterViewDetailActivity extends BaseActivity implements
        InterViewDetailContract.View, View.OnClickListener {
    TextView interDetailTimeTv, interDetailTv, interDetailNumTv,
             interDetailContentTv;
    LinearLayout attachLat, ledgerdLat;
    ImageView  interDetailBackIv, interviewLedgerIv,interviewContinueIv;
    InterViewDetailContract.Presenter mPresenter;
    /**
     * Read from the launching Intent in onCreate; each is 0 when the extra is absent. status and
     * interViewId are passed on to the registration screen, type decides which button shows.
     */
    int interViewId, status,type;
    String startTime;
    NoScrollGridView userNameGridView;
    /**
     * Ledger id to its row view, filled by loadInterviewLedgeList so loadInterviewLedgeDel can
     * find the row to remove; a later list load overwrites entries that have the same id.
     */
    Map<Integer, View>  InterView;
    InterviewBean interviewBean;
    /**
     * Id of the entry whose delete was tapped, held until the dialog's yes button is handled in
     * onClick.
     */
    int clickId;
    TipDialog tipDialog;
    /**
     * Loaded from assets in onCreate and applied only to each ledger row's number label.
     */
    Typeface tf; //show number

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_detail);
        // This activity is registered as the yes listener, so the dialog's confirm button is
        // delivered to onClick at the end of this class.
        TipDialog.Builder builder = new TipDialog.Builder(mContext)
                .setYesClickListener(this).setCancelOutside(false)
                .setStrTitle("温馨提示").setStrContent("是否要删除该条台账登记")
                .setStrNo("取消").setStrYes("删除");
        tipDialog = builder.create();
        tipDialog.setBuilder(builder);
        InterView =new HashMap<>();
        tf = Typeface.createFromAsset(getAssets(), "Haettenschweiler.TTF");
        interDetailTimeTv = (TextView) findViewById(R.id.interDetailTimeTv);
        interDetailTv = (TextView) findViewById(R.id.interDetailTv);
        interDetailNumTv = (TextView) findViewById(R.id.interDetailNumTv);
        attachLat = (LinearLayout) findViewById(R.id.attachLat);
        ledgerdLat = (LinearLayout) findViewById(R.id.ledgerdLat);
        interDetailContentTv = (TextView) findViewById(R.id.interDetailContentTv);
        interDetailBackIv = (ImageView) findViewById(R.id.interDetailBackIv);
        interviewLedgerIv = (ImageView) findViewById(R.id.interviewLedgerIv);
        interviewContinueIv=(ImageView)findViewById(R.id.interviewContinueIv);
        userNameGridView=(NoScrollGridView) findViewById(R.id.userNameGridView);
        interViewId = getIntent().getIntExtra("INTERVIEW_ID", 0);
        status = getIntent().getIntExtra("STATUS", 0);
        type=getIntent().getIntExtra("type",0);
        startTime=getIntent().getStringExtra("startTime");
        interviewBean=(InterviewBean) getIntent().getSerializableExtra("INTERVIEW");
        // Type 1 hides ledger registration and shows "continue visit" only while
        // TimeUtil.compareNowTime(startTime) returns true; any other type shows registration and
        // always hides "continue visit".
        if (type==1){
            interviewLedgerIv.setVisibility(View.GONE);

            if (TimeUtil.compareNowTime(startTime)){
                //就需要显示继续走访的按钮
                interviewContinueIv.setVisibility(View.VISIBLE);
            }else{
                interviewContinueIv.setVisibility(View.GONE);

            }
        }else{
            interviewLedgerIv.setVisibility(View.VISIBLE);
            interviewContinueIv.setVisibility(View.GONE);
        }
        interDetailBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        //台账登记
        interviewLedgerIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No LEDGE_ID is passed here, unlike the edit button on each row, which adds one.
                Intent intent = new Intent(InterViewDetailActivity.this,
                        LedgerRegistrationActivity.class);
                intent.putExtra("INTERVIEW_ID", interViewId);
                intent.putExtra("STATUS", status);

                startActivity(intent);
            }
        });
        //继续走访
        interviewContinueIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The serialized visit received from the Intent is forwarded unchanged together
                // with type.
                Intent intent = new Intent(InterViewDetailActivity.this,
                        AddVisitPlainActivity.class);
                intent.putExtra("INTERVIEW",interviewBean);
                intent.putExtra("type",type);

                startActivity(intent);
            }
        });
        setTextBold(interDetailTv, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the detail and ledger list each time the
        // user returns from the registration, edit or continue screens.
        loadDatas();
    }

    public void loadDatas() {
        // Loading dialog from BaseActivity; only loadInterviewDetail dismisses it.
        dialog.show();
        // A fresh presenter is built on every load and replaces whatever setPresenter stored.
        mPresenter = new InterviewDetailPresenter(this);
        mPresenter.getVisitDetailRequest(interViewId);
        // 台账列表
        mPresenter.getVisitDetailLedgeListRequest(interViewId, 1, 10);

    }

    /**
     * Bolds through the paint's fake-bold flag, so it works with any font; a null view does
     * nothing and any Throwable is swallowed.
     */
    public void setTextBold(TextView textView, boolean isBold) {
        if(textView!=null) {
            try {
                Paint tp = textView.getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(isBold);
                }
            } catch (Throwable e) {
                // 设置粗体失败时忽略
            }
        }
    }

    /**
     * Keeps the ASCII digits of s in order and drops everything else, e.g. "/Date(1500000000000)/"
     * gives "1500000000000"; null or empty input gives "". The result is parsed by the callers as
     * epoch milliseconds.
     */
    public String getDateFromString(String s) {

        String a = "";
        if (s != null && !"".equals(s)) {
            for (int i = 0; i < s.length(); i++) {

                if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                    a = a + s.charAt(i);
                }
            }
        }

        return a;
    }

    @Override
    public void loadInterviewDetail(InterviewBean interviewBean) {
        dialog.dismiss();
        interDetailTv.setText(interviewBean.getTitle());
        // This text is replaced a few lines below by the formatted range; it shows only if a date
        // has no digits or parsing throws first.
        interDetailTimeTv.setText(interviewBean.getInterviewDateStart() + " - "
                + interviewBean.getInterviewDateEnd());
        // Count shown with the 人 (people) suffix, e.g. 3 becomes "3人".
        interDetailNumTv.setText(interviewBean.getInterviewCount() + "人");
        Date d = new Date();
        Date dend = new Date();
        // If either date string has no digits, formatting is skipped. A value with too many
        // digits overflows long and throws NumberFormatException.
        String startDigits = getDateFromString(interviewBean.getInterviewDateStart());
        String endDigits = getDateFromString(interviewBean.getInterviewDateEnd());
        if (!startDigits.isEmpty() && !endDigits.isEmpty()) {
        d.setTime(Long.parseLong(startDigits));
        dend.setTime(Long.parseLong(endDigits));
        // Formatted in the device's default time zone and locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        String date = timeFormat.format(d);
        String dateend = timeFormat.format(dend);
        interDetailTimeTv.setText(date + "  -  " + dateend);
        }
        interDetailContentTv.setText(interviewBean.getInterviewContent());
        // One array slot per entry of the user list; each entry is cast to UserName to read its
        // name.
        String[]  userNames=new String[interviewBean.getUserNamedList().size()];
       for(int i=0;i<interviewBean.getUserNamedList().size();i++){
           userNames[i]=((UserName) interviewBean.getUserNamedList().get(i)).getUserName();
       }
       // Cleared first because this runs after every onStart, so rows would otherwise pile up.
       attachLat.removeAllViews();
        ArrayAdapter arr_adapter= new ArrayAdapter<String>(this, R.layout.text_item, userNames);
       userNameGridView.setAdapter(arr_adapter);
        for (Attach attach : interviewBean.getAttachList()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10 pixel top gap between attachment rows.
            lp.setMargins(0, 10, 0, 0);
            attachLat.addView(getAttachLat(attach), lp);
        }

    }

    @Override
    public void loadInterviewLedgeList(List<LedgeBean> LedgeBeans) {
        // Rebuilt from scratch on each load; the loop index is passed on so rows are numbered from
        // the list position.
        ledgerdLat.removeAllViews();
        for (int i = 0; i < LedgeBeans.size(); i++) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 0);
            View view = getLedgeListLat(LedgeBeans.get(i), i);
            InterView.put(LedgeBeans.get(i).getId(),view);
            ledgerdLat.addView(view, lp);
        }

    }


    @Override
    public void loadInterviewLedgeDel() {

        ToastUtils.showShortToast("删除成功");
        // The row was stored under its id when the list was built; clickId holds the id chosen
        // before confirming.
        View view= InterView.get(clickId);
        ledgerdLat.removeView(view);


    }

    @Override
    public void setPresenter(InterViewDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Inflates one attachment row. A thumbnail is loaded with Glide only when the name contains
     * ".jpg", ".png" or ".jpeg" (case-sensitive); other files keep the layout's image. Tapping
     * opens the file's web address with ACTION_VIEW, and if no app can handle it the exception is
     * only printed.
     */
    public View getAttachLat(final Attach attach) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_enclosure_item, null);
        ImageView enclImageIv = (ImageView) view.findViewById(R.id.enclImageIv);
        TextView enclNameTv = (TextView) view.findViewById(R.id.enclNameTv);
        TextView enclSizeTv = (TextView) view.findViewById(R.id.enclSizeTv);
        if(attach.getName().contains(".jpg")||attach.getName().contains(".png")||attach.getName().contains(".jpeg")){
            Glide.with(this).load("https://www.app-host.example/"+attach.getUrl()) // 加载网络图片
                    .into(enclImageIv);
        }
        enclSizeTv.setText(attach.getSize());
        enclNameTv.setText(attach.getName());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.app-host.example/"+attach.getUrl()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;

    }

    /**
     * Builds one ledger row; i is the zero-based position in the list and sets the number label.
     */
    public View getLedgeListLat(final LedgeBean ledgeBean, int i) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout__ledger_item, null);
        LinearLayout detailLayout = (LinearLayout) view
                .findViewById(R.id.detalisLL);
        TextView ledgeItemNumTv = (TextView) view
                .findViewById(R.id.ledgeItemNumTv);
        TextView ledgeItemNameTv = (TextView) view
                .findViewById(R.id.ledgeItemNameTv);
        TextView ledgeItemAgeTv = (TextView) view.findViewById(R.id.ledgeItemAgeTv);
        TextView ledgeItemJobTv = (TextView) view.findViewById(R.id.ledgeItemJobTv);
        TextView ledgeItemTypeTv = (TextView) view
                .findViewById(R.id.ledgeItemTypeTv);
        TextView ledgeItemWayTv = (TextView) view.findViewById(R.id.ledgeItemWayTv);
        TextView editTv = (TextView) view.findViewById(R.id.editTv);
        TextView delTv = (TextView) view.findViewById(R.id.delTv);
        ledgeItemNumTv.setTypeface(tf);
        //ledgeItemNumTv按照从01开始的顺序依次排列
        ledgeItemWayTv.setText("走访方式:"+ledgeBean.getInterviewType());
        ledgeItemNameTv.setText(ledgeBean.getPersonnelName());
        // Two-digit numbering: i = 0 shows "01", i = 8 shows "09", i = 9 shows "10".
        if(i<9) {
            ledgeItemNumTv.setText("0"+(i+1));
        }else{
            ledgeItemNumTv.setText(""+(i+1));
        }
        ledgeItemJobTv.setText("人员职业:"+ledgeBean.getOccupation());
        ledgeItemAgeTv.setText("人员年龄:"+ledgeBean.getAge()+"岁");
        // Comma-separated categories are shown separated by spaces instead.
        ledgeItemTypeTv.setText("人员类别:"+ledgeBean.getPersonnelType().replace(",", " "));
        // Codes 1 to 4 each map to a fixed label and any other code is skipped, e.g. "1,3" becomes
        // "定点接访 上门走访 " with a trailing space.
        String nums[] = ledgeBean.getInterviewType().split(",");
        StringBuilder builder=new StringBuilder();
        for (int j = 0; j < nums.length; j++) {
            if("1".equals(nums[j])){
                builder.append("定点接访").append(" ");
            }else if("2".equals(nums[j])){
                builder.append("重点约访").append(" ");
            }else if("3".equals(nums[j])){
                builder.append("上门走访").append(" ");
            }else if("4".equals(nums[j])){
                builder.append("带案下访").append(" ");
            }
        }
        ledgeItemWayTv.setText("走访方式:"+builder.toString());
        detailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        InterViewDetailActivity.this,
                        LedgeDetailActivity.class);
                // LedgeDetailActivity reads this LEDGE_ID extra to request the entry.
                intent.putExtra("LEDGE_ID", ledgeBean.getId());

                startActivity(intent);
            }
        });
        // 编辑台账登记
        editTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        InterViewDetailActivity.this,
                        LedgerRegistrationActivity.class);
                intent.putExtra("INTERVIEW_ID", interViewId);
                intent.putExtra("LEDGE_ID", ledgeBean.getId());
                intent.putExtra("STATUS", status);
                startActivity(intent);

            }
        });
        // 删除台账登记
        delTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is deleted yet; the id waits in clickId until the dialog's yes button is
                // pressed.
                clickId = ledgeBean.getId();
                tipDialog.show();

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's yes button is handled; any other view id that reaches this listener is
        // ignored.
        if (v.getId() == R.id.tv_yes) {
            mPresenter.delLedgeRequest(clickId);
            tipDialog.dismiss();
        }
    }
}
