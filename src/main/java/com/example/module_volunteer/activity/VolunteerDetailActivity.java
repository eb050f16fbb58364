/*
 * Shows one volunteer activity's detail page and lets the user sign up for it, post comments, and,
 * as its publisher, show a check-in QR code or start face check-in. The activity id comes from the
 * launching Intent, and onStart fires three independent async requests for detail, the newest
 * comments and the newest sign-ups, each binding its own part of the screen when it returns.
 * initViewsNew stores the loaded bean, which the sign button needs before it does anything. Each
 * request callback dismisses the shared BaseActivity loading dialog, so the first reply to arrive,
 * success or failure, closes it.
 */
package com.example.module_volunteer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.transferee.transfer.Transferee;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.view.PictureShowView;
import com.example.module.main.Login.view.FaceDetectExpActivity;
import com.example.module_volunteer.R;
import com.example.module_volunteer.adapter.ActiveSignImgAdapter;
import com.example.module_volunteer.adapter.VolCommentAdapter;
import com.example.module_volunteer.bean.ActiveComment;
import com.example.module_volunteer.bean.SignPerson;
import com.example.module_volunteer.bean.VolActiveBean;
import com.example.module_volunteer.bean.VolunteerAttach;
import com.example.module_volunteer.widget.HorizontalListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者活动详情页
 */
@Route(path = "/volunteer/VolunteerDetailActivity")
public class VolunteerDetailActivity extends BaseActivity
{
    /**
     * Passed to AlertDialogUtils.show401Dialog when the server answers with Type 401, and
     * dismissed in onDestroy if it is non-null.
     */
    AlertDialog alertDialog;
    private ImageView     volunDetailBackIv;
    private TextView      volunteerDetailTitleTv;
    private LinearLayout  signLl;
    private TextView      signNumTv;
    private HorizontalListView         signHLv;
    private Button        signBtn;
    private TextView      totalCountTv;
    private TextView      activeContentTv;
    private TextView      showAllCommentTv;
    private ListView                   commentLv;
    private EditText      comment_Et;
    private TextView      commentCommit_Tv;
    /**
     * Read from the "ID" Intent extra; when the extra is missing it stays 0, and every request,
     * comment and QR payload then uses 0.
     */
    private int           ActivityId;
    /**
     * Stays null until the detail request has been bound, so signBtn taps are ignored until then.
     */
    private VolActiveBean volActiveBean;
    private TextView      volunSignTimeTv;
    private TextView      volunActiveTimeTv;
    private TextView      volunteerGroupSTv;
    private TextView      volunAddressTv;
    private TextView      volunPersonNumTv;
    private LinearLayout  unSignLl;
    private PictureShowView         itemImgGv;

    private VolCommentAdapter volCommentAdapter;
    private ActiveSignImgAdapter activeSignImgAdapter;
    /**
     * Reused across reloads, so initViewsNew clears it before refilling it with full image URLs.
     */
    List<String> thumbnailImageList = new ArrayList<>();
    protected Transferee    transferee;
    private LinearLayout scanLat;
    private RelativeLayout adminface;
    private TextView signTypeTextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_detail);
        if (getIntent() != null)
        {
            // getIntExtra falls back to 0 when no "ID" extra was put in the Intent.
            ActivityId = getIntent().getIntExtra("ID",0);
            Log.e("sx","活动 接受id："+ActivityId);
        }
        initViews();
    }

    public void initTransferee()
    {
        transferee = Transferee.getDefault(this);
    }

    /**
     * Creates the adapter on the first comment load and afterwards passes new lists to the same
     * adapter, so reloading after a post does not replace the ListView's adapter.
     */
    public void setActiveCommentAdapter(List<ActiveComment> activeComments)
    {
        if (volCommentAdapter == null)
        {
            volCommentAdapter = new VolCommentAdapter(this, activeComments);
            commentLv.setAdapter(volCommentAdapter);
        }
        else
        {
            volCommentAdapter.changeActiveComment(activeComments);
        }
    }
    private RelativeLayout  activeQrRat;
    /**
     * Binds all views and attaches the click handlers. No data is shown yet; loadData, run from
     * onStart, fills the views later.
     */
    public void initViews()
    {
        activeQrRat = findViewById(R.id.activeQrRat);
        volunDetailBackIv = findViewById(R.id.volunDetailBackIv);
        scanLat=findViewById(R.id.scanLat);
        volunteerDetailTitleTv = findViewById(R.id.volunteerDetailTitleTv);
        volunSignTimeTv = findViewById(R.id.volunSignTimeTv);
        volunActiveTimeTv = findViewById(R.id.volunActiveTimeTv);
        volunteerGroupSTv = findViewById(R.id.volunteerGroupSTv);
        volunAddressTv = findViewById(R.id.volunAddressTv);
        volunPersonNumTv = findViewById(R.id.volunPersonNumTv);
        adminface=findViewById(R.id.adminface);
        //谁发布活动就用谁的签到方式，当前登陆的人不显示管理员扫脸
        signTypeTextTv=findViewById(R.id.signTypeTextTv);
        showAllCommentTv = findViewById(R.id.showAllCommentTv);
        activeContentTv = findViewById(R.id.activeContentTv);
        totalCountTv = findViewById(R.id.totalCountTv);
        itemImgGv = findViewById(R.id.itemImgGv);
        signHLv = findViewById(R.id.signHLv);
        // Every item, including the blank entry appended after the sign-up list loads, opens the
        // full sign-up list for this activity.
        signHLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VolunteerDetailActivity.this, ActiveSignActivity.class);
                intent.putExtra("ActivityId",ActivityId);
                startActivity(intent);
            }
        });
        activeQrRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the QR payload as a small JSON object; for id 12 the text encoded is
                // {"TYPE":"ACTIVE","ID":12}.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("TYPE","ACTIVE");
                    jsonObject.put("ID",ActivityId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showZQdialog(jsonObject.toString());
            }
        });
        adminface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFaceCheck();
            }
        });
        commentLv = findViewById(R.id.commentLv);
        initTransferee();
        signLl = findViewById(R.id.signLl);
        unSignLl = findViewById(R.id.unSignLl);
        signBtn = findViewById(R.id.signBtn);
        comment_Et = findViewById(R.id.comment_Et);
        commentCommit_Tv = findViewById(R.id.commentCommit_Tv);
        signNumTv = findViewById(R.id.signNumTv);
        signBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (volActiveBean != null)
                {
                    onSignClick();
                }
            }
        });
        commentCommit_Tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String commentStr = comment_Et.getText().toString();
                // replaceBlank strips all whitespace first, so a comment made only of spaces or
                // line breaks is rejected, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(replaceBlank(commentStr)) == true)
                {
                    ToastUtils.showShortToast("请输入评价");
                    return;
                }
                // An empty ParentId is sent, and the activity id is converted to a string for the
                // MainId parameter.
                addComment(ActivityId + "", "", commentStr);
            }
        });
        showAllCommentTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(VolunteerDetailActivity.this,
                        ActiveCommentActivity.class);
                intent.putExtra("MainId", ActivityId);
                startActivity(intent);
            }
        });
        volunDetailBackIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    /**
     * Starts the face-check screen with the back camera and no timeout, passing the activity id as
     * the "trainId" string and the logged-in user's id.
     */
    private void openFaceCheck()
    {
        Random random =new Random();
        int index = random.nextInt(10);
        Log.e("abcd","静默检测");
        Intent intent = new Intent(VolunteerDetailActivity.this, FaceDetectExpActivity.class);
        intent.putExtra("type", "activity");
        intent.putExtra("useBackCamera", true);
        intent.putExtra("isTimeOut", false);
        intent.putExtra("trainId", ActivityId+"");
        Log.e("sx","活动传递活动id："+ActivityId);
        intent.putExtra("userId", User.getInstance().getUserId());
        startActivity(intent);
    }

    /**
     * Runs each time the activity returns to the foreground, so the page also refreshes after
     * coming back from the sign-up list, the comment list or face check.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        dialog.show();
        loadData();
    }

    /**
     * The three requests are independent and may complete in any order, because each binds a
     * different part of the screen.
     */
    public void loadData()
    {
        getActivityDetail(ActivityId);
        getActivityDetailComment(ActivityId);
        getActivityDetailSign(ActivityId);
    }

    /**
     * Binds the detail bean: it sets the sign button's text and colour from the I_Sign state,
     * decides whether the publisher-only check-in area is shown, formats both date ranges and
     * loads the image thumbnails.
     */
    public void initViewsNew(VolActiveBean volActiveBean)
    {
        final VolActiveBean mVolActiveBean =volActiveBean;
        this.volActiveBean = volActiveBean;
        /**
         * 0-------活动结束
         * 1-------立即报名
         * 2-------报名未开始
         * 3-------报名结束
         * 4-------已经签到
         * 5-------未开始活动
         * 6-------开始活动，正在进行中
         */
        signBtn.setBackgroundColor(getResources().getColor(R.color.common_text_gray));
        // The button is reset to gray on every bind, and only state 1 recolours it, so a reload
        // never leaves a stale primary colour.
        signNumTv.setText("目前已有" + mVolActiveBean.getSignUserCount() + "人报名");//提示文字

        // State 4 shows signLl, and every other listed state shows unSignLl. Neither layout is
        // hidden here, and an unlisted state leaves both as they were.
        switch (mVolActiveBean.getI_Sign())
        {
            case 0:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setText("活动已结束");
                break;
            case 1:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                signBtn.setText("立即报名");
                break;
            case 2:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setText("报名未开始");
                break;
            case 3:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setText("报名结束");
                scanLat.setVisibility(View.GONE);
                break;
            case 4:
                signLl.setVisibility(View.VISIBLE);
                scanLat.setVisibility(View.VISIBLE);
                break;
            case 5:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setText("活动未开始");
                break;
            case 6:
                unSignLl.setVisibility(View.VISIBLE);
                signBtn.setText("活动进行中");
                break;
        }
        Log.e("=============",User.getInstance().getUserId()+"  "+volActiveBean.getUserId());
        // This check runs after the switch, so it overrides the scanLat visibility set in cases 3
        // and 4. Only the user whose id matches the activity's UserId ever sees the check-in area.
        if(!User.getInstance().getUserId().equals(volActiveBean.getUserId()+"")){
            scanLat.setVisibility(View.GONE);
        }else{
            scanLat.setVisibility(View.VISIBLE);
            // Sign-in types: 1 shows only the QR entry, 2 only face check, and 3 both. Type 4
            // hides the whole area, and any other value keeps the layout's defaults for the two
            // entries.
            if(volActiveBean.getSignInType()==3){
                activeQrRat.setVisibility(View.VISIBLE);
                adminface.setVisibility(View.VISIBLE);
                signTypeTextTv.setText("扫描签到+刷脸签到");
            }
            if(volActiveBean.getSignInType()==2){
                activeQrRat.setVisibility(View.GONE);
                adminface.setVisibility(View.VISIBLE);
                signTypeTextTv.setText("刷脸签到");
            }
            if(volActiveBean.getSignInType()==1) {
                activeQrRat.setVisibility(View.VISIBLE);
                adminface.setVisibility(View.GONE);
                signTypeTextTv.setText("扫描签到");
            }
            if(volActiveBean.getSignInType()==4){
                scanLat.setVisibility(View.GONE);
            }
        }
        Log.e("=============",volActiveBean.getSignInType()+"  ");

        volunteerDetailTitleTv.setText(mVolActiveBean.getName());//活动名称
        Date dateStart = new Date();
        Date dateEnd = new Date();
        // The date strings are reduced to their digits and read as epoch milliseconds; an input
        // with no digits yields an empty string, which Long.parseLong rejects with a
        // NumberFormatException.
        dateStart.setTime(Long.parseLong(getDateFromString(mVolActiveBean.getSignStartDate())));
        dateEnd.setTime(Long.parseLong(getDateFromString(mVolActiveBean.getSignEndDate())));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
        String dateFormatStartTime = simpleDateFormat.format(dateStart);
        String dateFormatEndTime = simpleDateFormat.format(dateEnd);
        volunSignTimeTv.setText(dateFormatStartTime + "  -  " + dateFormatEndTime);//报名时间

        Date dateStart2 = new Date();
        Date dateEnd2 = new Date();
        dateStart2.setTime(Long.parseLong(getDateFromString(mVolActiveBean.getStartDate())));
        dateEnd2.setTime(Long.parseLong(getDateFromString(mVolActiveBean.getEndDate())));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
        String dateFormatStartTime2 = simpleDateFormat2.format(dateStart2);
        String dateFormatEndTime2 = simpleDateFormat2.format(dateEnd2);
        volunActiveTimeTv.setText(dateFormatStartTime2 + "  -  " + dateFormatEndTime2);//活动时间

        volunPersonNumTv.setText(mVolActiveBean.getLimitNumber() + "");//活动人数
        // trim() is called on the host unit, so a null value from the server would throw here.
        volunteerGroupSTv.setText(mVolActiveBean.getHostUnit().trim());//活动发起组织
        volunAddressTv.setText(mVolActiveBean.getPlace());//活动地点
        // The leading full-width spaces indent the first line of the content after the HTML is
        // reduced to plain text.
        activeContentTv.setText("　　"+getHTMLStr(mVolActiveBean.getContent()));//活动详情

        //加载缩略图
        thumbnailImageList.clear();

        //清空，否则重新初始化时候图片被保存数据
        thumbnailImageList.clear();
        // Each attachment's relative URL is appended to the site base address, so a URL
        // "upload/a.jpg" becomes that address followed by "upload/a.jpg".
        for (int i = 0; i < mVolActiveBean.getAttachList().size(); i++)
        {
            thumbnailImageList.add("https://www.community-app.example/"
                    + ((VolunteerAttach) mVolActiveBean.getAttachList().get(i)).getUrl());
        }
        itemImgGv.setData(thumbnailImageList);
    }

    /**
     * Converts server HTML to plain text in two passes: an exact "<br/>" (any case) becomes a
     * newline, then every remaining tag is removed. "a<br/>b<p>c</p>" gives "a\nbc", while "<br
     * />" with a space is removed by the second pass without adding a newline.
     */
    private String getHTMLStr(String str1) {
        Pattern p1=Pattern.compile("<br/>",Pattern.CASE_INSENSITIVE);
        Matcher m1=p1.matcher(str1);
        String temp=m1.replaceAll("\n"); //将<br/>还原为换行

        Pattern p2=Pattern.compile("<[^>]+>",Pattern.CASE_INSENSITIVE);
        Matcher m2=p2.matcher(temp);
        // Only the tags are removed. Entities such as &nbsp; stay as literal text.
        return m2.replaceAll("");   //清除所有<>标记
    }
    /**
     * Only state 1 sends a sign-up request; the other states show a toast, and state 4 (already
     * signed) does nothing.
     */
    private void onSignClick()
    {
        switch (volActiveBean.getI_Sign())
        {
            //  0活动已结束,1立即报名 2报名未开始 3报名结束,4已经签到  5活动未开始 6活动进行中
            case 0:
                ToastUtils.showShortToast("活动已结束,不能报名");
                break;
            case 1:
                activitySignCreate(ActivityId);
                break;
            case 2:
                ToastUtils.showShortToast("报名未开始");
                break;
            case 3:
                ToastUtils.showShortToast("报名结束");
                break;
            case 5:
                ToastUtils.showShortToast("活动未开始,不能报名");
                break;
            case 6:
                ToastUtils.showShortToast("活动进行中,不能报名");
                break;
        }
    }

    /**
     * Loads the activity detail and binds it via initViewsNew, unless the reply has Type 401,
     * which shows the logged-out dialog and leaves the page unbound.
     */
    public void getActivityDetail(int ActivityId)
    {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Id", ActivityId + "");

        OkHttpUtil.Builder().build("getActivityDetail").doPostAsync(
                HttpInfo.Builder().setUrl("https://www.community-app.example/api/AppActivity/ActivityDetail")
                        .addParams(stringMap)
                        .addHead("ASPXAUTH",
                                User.getInstance().getSign()).build(),
                new Callback()
                {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException,
                            Exception
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                        Log.e("getActivityDetail", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        if (jsonObject.has("Type"))
                        {
                            if (jsonObject.getInt("Type") == 401)
                            {
                                DialogShowUtils
                                        .showLoginOutDialog(VolunteerDetailActivity.this);
                                return;
                            }
                        }
                        // The whole response object, not a nested Data field, is mapped onto
                        // VolActiveBean.
                        VolActiveBean detailDataBean = JsonUitl.stringToObject(
                                jsonObject.toString(), VolActiveBean.class);
                        initViewsNew(detailDataBean);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with 2 rows sorted by Id descending, so only the two newest comments are
     * shown here.
     */
    public void getActivityDetailComment(int ActivityId)
    {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("MainId", ActivityId + "");
        stringMap.put("Page", 1 + "");
        stringMap.put("Rows", 2 + "");
        stringMap.put("Sort", "Id");
        stringMap.put("Order", "desc");
        Log.e("stringMap", stringMap.toString());

        OkHttpUtil.Builder().build("getActivityDetailComment").doPostAsync(
                HttpInfo.Builder().setUrl("https://www.community-app.example/api/AppActivity/ActivityCommentList")
                        .addParams(stringMap).addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(),
                new Callback()
                {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                        Log.e("Comment", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                        // For TotalCount 5 the header reads "全部评价（5）" and, since 5 > 2, the "show
                        // all" link is made visible. With 2 or fewer, every comment already fits
                        // and the link is hidden.
                        totalCountTv.setText("全部评价（" + dataJsonObject.getInt("TotalCount") + "）");//评价总数
                        //两条以上显示全部评价字样
                        if (dataJsonObject.getInt("TotalCount") > 2)
                        {
                            showAllCommentTv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            showAllCommentTv.setVisibility(View.GONE);
                        }
                        //评价列表
                        List<ActiveComment> activeComments = JsonUitl.stringToList(dataJsonObject
                                .getJSONArray("List").toString(), ActiveComment.class);
                        setActiveCommentAdapter(activeComments);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException
                    {
                        Log.e("Comment", info.getRetDetail());
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with 4 rows sorted by Id descending, so up to four of the newest sign-ups
     * are shown.
     */
    public void getActivityDetailSign(int ActivityId)
    {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("ActivityId", ActivityId + "");
        stringMap.put("Page", 1 + "");
        stringMap.put("Rows", 4 + "");
        stringMap.put("Sort", "Id");
        stringMap.put("Order", "desc");
        Log.e("stringMap", stringMap.toString());

        OkHttpUtil.Builder().build("getActivityDetailSign").doPostAsync(
                HttpInfo.Builder().setUrl("https://www.community-app.example/api/AppActivity/ActivitySignPageList")
                        .addParams(stringMap)
                        .addHead("ASPXAUTH", User.getInstance().getSign()).build(),
                new Callback()
                {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                        Log.e("DetailSign", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                        //签到人数统计和图片
                        List<SignPerson> signPeoples = JsonUitl.stringToList(dataJsonObject.
                                getJSONArray("List").toString(), SignPerson.class);
                        // One blank SignPerson is appended after the fetched entries, so the strip
                        // holds up to five items. A new adapter is built on every load rather than
                        // updating the old one.
                        signPeoples.add(signPeoples.size(), new SignPerson());
                        activeSignImgAdapter = new ActiveSignImgAdapter(VolunteerDetailActivity.this, signPeoples);
                        signHLv.setAdapter(activeSignImgAdapter);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog itself because it runs outside onStart's load; it dismisses the
     * dialog in both callbacks.
     */
    public void activitySignCreate(int ActivityId)
    {
        dialog.show();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("ActivityId", ActivityId + "");

        OkHttpUtil.Builder().build("activitySignCreate").doPostAsync(
                HttpInfo.Builder().setUrl("https://www.community-app.example/api/AppActivity/ActivitySignCreate")
                        .addParams(stringMap).addHead("ASPXAUTH", User.getInstance().getSign()).
                        build(),
                new Callback()
                {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                        Log.e("DetailSign", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // optInt returns 0 when Type is absent, so such a reply falls to the last
                        // branch and shows the server's Message.
                        if (jsonObject.optInt("Type") == 1)
                        {
                            // 创建成功
                            ToastUtils.showShortToast("报名成功");
                            // Swaps to the signed layout directly from the reply, without waiting
                            // for the next detail reload.
                            signLl.setVisibility(View.VISIBLE);
                            unSignLl.setVisibility(View.GONE);
                        }
                        else if (jsonObject.optInt("Type") == 401)
                        {
                            AlertDialogUtils.show401Dialog(alertDialog, VolunteerDetailActivity.this, true);
                        }
                        else
                        {
                            ToastUtils.showShortToast(jsonObject.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException
                    {
                        if (VolunteerDetailActivity.this.dialog.isShowing()) {
                            VolunteerDetailActivity.this.dialog.dismiss();
                        }
                        ToastUtils.showShortToast("报名失败");
                    }
                });
    }

    /**
     * Posts a comment with the given main and parent ids; on success it clears the input, hides
     * the keyboard and reloads the two newest comments so the new one appears.
     */
    public void addComment(String MainId, String ParentId, String Content)
    {
        dialog.show();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("MainId", MainId);
        stringMap.put("ParentId", ParentId);
        stringMap.put("Content", Content);

        Map<String, String> headsMap = new HashMap<>();
        // Appending "" turns a null sign into the text "null" instead of putting null into the
        // header map.
        headsMap.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl
                ("https://www.community-app.example/api/AppActivity/ActivityCommentAdd").addHeads(headsMap)
                .addParams(stringMap).build(), new Callback()
        {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception
            {
                if (VolunteerDetailActivity.this.dialog.isShowing()) {
                    VolunteerDetailActivity.this.dialog.dismiss();
                }
                String retDetail = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(retDetail);
                // Type is read as a string here. A reply with a Type other than 1 or 401 shows
                // its message and keeps the input; otherwise the input is cleared and the list is
                // reloaded.
                if ("401".equals(jsonObject.optString("Type")))
                {
                    AlertDialogUtils.show401Dialog(alertDialog, VolunteerDetailActivity.this, true);
                }
                else if (jsonObject.has("Type") && !"1".equals(jsonObject.optString("Type")))
                {
                    ToastUtils.showShortToast(jsonObject.optString("Message", "评价失败"));
                }
                else
                {
                    comment_Et.setText("");
                    comment_Et.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the input field's window token, after focus has
                    // been cleared from it.
                    inputMethodManager.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
                    getActivityDetailComment(ActivityId);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException
            {
                ToastUtils.showShortToast("评价失败");
                if (VolunteerDetailActivity.this.dialog.isShowing())
                {
                    VolunteerDetailActivity.this.dialog.dismiss();
                }
            }
        });
    }

    //从字符串中取出所有数字
    public String getDateFromString(String origin)
    {
        String date = "";
        if (origin != null && !"".equals(origin))
        {
            int i = 0;
            while (i < origin.length())
            {
                if (origin.charAt(i) >= 48 &&
                        origin.charAt(i) <= 57)
                {
                    date = date + origin.charAt(i);
                }
                i++;
            }
        }
        return date;
    }

    //去除空白字符
    public static String replaceBlank(String str)
    {
        String dest = "";
        if (str != null)
        {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    /**
     * Shows the QR image in a cancellable translucent dialog. If the bitmap cannot be made, the
     * dialog is closed again with a toast.
     */
    public void showZQdialog(String content){
        ImageView erweima = (ImageView) View.inflate(this, R.layout.dialog_qr_code, null);
        Dialog codeDialog=new Dialog(this, R.style.TranslucentDialog);
        codeDialog.setContentView(erweima);
        codeDialog.setCancelable(true);
        codeDialog.show();
        try {
            if (Create2DCode(content, 600, 600) != null) {
                erweima.setImageBitmap(Create2DCode(content, 600, 600));
            } else {
                ToastUtils.showShortToast("二维码生成失败");
                codeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Encodes the text as a UTF-8 QR code with a one-module margin and turns the bit matrix into
     * an ARGB_8888 bitmap. On a WriterException it returns null.
     */
    public Bitmap Create2DCode(String str, int width, int height)
    {
        QRCodeWriter writer = new QRCodeWriter();
        // 把输入的文本转为二维码
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
            hints.put(EncodeHintType.MARGIN,1);
            BitMatrix encode = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row, so with width 600 the module at column 5, row 2 goes
            // to index 2*600+5 = 1205.
            int[] pixels = new int[width * height];
            for(int i = 0; i < height; i++)
            {
                for(int j = 0; j < width; j++)
                {
                    // Only dark modules are written; every other pixel stays 0, which is fully
                    // transparent in ARGB_8888, so the code shows against whatever lies behind the
                    // image.
                    if(encode.get(j, i)){
                        pixels[i * width + j] = 0xFF000000;//Color.black
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width,width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the 401 dialog, if one was created, when the activity is destroyed.
        if (alertDialog != null)
        {
            alertDialog.dismiss();
        }
    }
}
