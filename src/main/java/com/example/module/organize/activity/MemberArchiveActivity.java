/*
 * Shows a read-only profile of one member, either the signed-in user's own or another member's
 * picked from a list. onCreate binds the views, then initData reads the "UserId" extra to choose
 * one of two POST requests, each sending the user's sign in an ASPXAUTH header. Both callbacks
 * parse the JSON reply the same way. Type 1 maps Data to a UserInfo and hands it to setViewData,
 * 401 opens the shared session dialog, and any other value toasts Message. setViewData fills each
 * field, using isStringNull to swap blank values for the "暂无" placeholder.
 */
package com.example.module.organize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.organize.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path without
 * referencing the class.
 */
@Route(path = "/organize/MemberArchiveActivity")
public class MemberArchiveActivity extends BaseActivity {
    private ImageView maBackIv;

    private ImageView member_headerIv;//头像
    private TextView member_nameTv;//姓名

    private TextView member_sexTv;//性别
    private TextView member_nativeTv;//籍贯
    private TextView member_educationTv;//学历
    private TextView member_branchTv;//所在支部

    private TextView member_join_timeTv;//入党时间
    private TextView member_correct_timeTv;//转正时间
    private TextView member_correct_IsFloatingTv;//流动党员
    private TextView member_correct_PartyTv;//所属党委

    private TextView member_idTv;//身份证
    private TextView member_Identity;//身份
    private TextView member_phoneTv;//手机号
    private TextView member_postTv;//职务
    private TextView member_locationTv;//户籍地址
    private TextView titleTv;//title
    /**
     * Id of the member to show; null when the screen is opened for the current user's own archive.
     */
    private String UserId;//老哥用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_archive);
        initViews();
        initData();
    }

    /**
     * Passed to AlertDialogUtils.show401Dialog on a 401 reply, and dismissed in onDestroy when it
     * is not null.
     */
    AlertDialog alertDialog;

    /**
     * Writes into the view fields, so it must run after initViews; both network callbacks call it
     * with the parsed Data object. Each text field falls back to "暂无" when isStringNull holds for
     * its value.
     */
    public void setViewData(UserInfo userInfo){
        /**
         * 赋值
         */
        Glide.with(this)
                .load("https://www.organize.example/"+userInfo.getUserPhoto())
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(member_headerIv);
        //名字
        member_nameTv.setText(isStringNull(userInfo.getUsername())?"暂无":userInfo.getUsername());
        //性别
        member_sexTv.setText(isStringNull(userInfo.getSex())?"暂无":userInfo.getSex());
        //籍贯
        member_nativeTv.setText(isStringNull(userInfo.getFrom())?"暂无":userInfo.getFrom());
        //学历
        member_educationTv.setText(isStringNull(userInfo.getDegreeName())?"暂无":userInfo.getDegreeName());
        //所在支部
        member_branchTv.setText(isStringNull(userInfo.getGroupName())?"暂无":userInfo.getGroupName());
        //入党时间
        member_join_timeTv.setText(isStringNull(userInfo.getJoinPartyDate())?"暂无":userInfo.getJoinPartyDate());
        //转正时间
        member_correct_timeTv.setText(isStringNull(userInfo.getCorrectionDate())?"暂无":userInfo.getCorrectionDate());
        //身份
        member_Identity.setText(isStringNull(userInfo.getIdentity())?"暂无":userInfo.getIdentity());
        //流动党员
        Log.e("sx","流动党员"+userInfo.getIsFloating());
        // Only the exact strings "false" and "true" are mapped, to 否 and 是; any other value, null
        // included, leaves whatever text the layout gives this view.
        if("false".equals(userInfo.getIsFloating())){
            member_correct_IsFloatingTv.setText("否");
        }else if("true".equals(userInfo.getIsFloating())){
            member_correct_IsFloatingTv.setText("是");

        }
        //党委
        member_correct_PartyTv.setText(isStringNull(userInfo.getParty())?"暂无":userInfo.getParty());
        //手机号
        member_phoneTv.setText(isStringNull(userInfo.getMobile())?"暂无":userInfo.getMobile());
        //身份证号
        if(userInfo.getIdCard()!=null && userInfo.getIdCard().length()==18){
            // An 18-character ID is masked. Characters 0–5 stay, eight asterisks stand in for
            // 6–13, and 14–17 stay, so the shown string is also 18 long. Any other length, such as
            // 15, goes through the plain placeholder check below and is shown whole.
            member_idTv.setText(userInfo.getIdCard().substring(0,6)+"********"+userInfo.getIdCard().substring(14));

        }else{
            member_idTv.setText(isStringNull(userInfo.getIdCard())?"暂无":userInfo.getIdCard());

        }
        //职务
        member_postTv.setText(isStringNull(userInfo.getUserZW())?"暂无":userInfo.getUserZW());
        // 户籍地址
        member_locationTv.setText(isStringNull(userInfo.getHomeAddress())?"暂无":userInfo.getHomeAddress());
    }


    /**
     * Looks up every view once; the title uses the org_next_titleTv id. Must run before initData,
     * whose own-archive branch sets that title.
     */
    public void initViews(){
        maBackIv = (ImageView) findViewById(R.id.maBackIv);
        member_headerIv = (ImageView) findViewById(R.id.member_headerIv);
        member_nameTv = (TextView) findViewById(R.id.member_nameTv);
        member_sexTv = (TextView) findViewById(R.id.member_sexTv);
        member_nativeTv = (TextView) findViewById(R.id.member_nativeTv);
        member_educationTv = (TextView) findViewById(R.id.member_educationTv);
        titleTv = (TextView) findViewById(R.id.org_next_titleTv);

        member_branchTv = (TextView) findViewById(R.id.member_branchTv);
        member_join_timeTv = (TextView) findViewById(R.id.member_join_timeTv);
        member_correct_timeTv = (TextView) findViewById(R.id.member_correct_timeTv);
        member_correct_PartyTv = (TextView) findViewById(R.id.member_correct_PartyTv);
        member_correct_IsFloatingTv = (TextView) findViewById(R.id.member_correct_IsFloatingTv);
        member_Identity = (TextView) findViewById(R.id.member_Identity);

        member_phoneTv = (TextView) findViewById(R.id.member_phoneTv);
        member_idTv = (TextView) findViewById(R.id.member_idTv);
        member_postTv = (TextView) findViewById(R.id.member_postTv);
        member_locationTv = (TextView) findViewById(R.id.member_locationTv);

        maBackIv.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Picks the request by the "UserId" extra. Present means a member chosen elsewhere; absent
     * means the current user's own archive, which also retitles the screen.
     */
    public void initData(){
        if(getIntent()!=null){
            UserId = getIntent().getStringExtra("UserId");
            if(UserId!=null){
                //老哥id不为空，说明是点击老哥列表进入老哥档案
                getMemberDetailInfo(UserId);
            }else{
                //判断老哥id为空，说明是点了老哥档案进来的
                titleTv.setText("我的档案");
                getUserInfo();
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        // The session sign goes in the ASPXAUTH header; concatenating with "" turns a null sign
        // into the text "null" instead of throwing.
        Map<String,String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");

        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.organize.example/api/mobile/GetUserInfo")
                .addHeads(headers)
                .build();
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                Log.e("result",result);
                // Type carries the status. optInt yields 0 when it is missing, which lands in the
                // toast branch, where getString throws if Message is also absent.
                JSONObject jsonObject = new JSONObject(result);
                int ret = jsonObject.optInt("Type");
                if(1==ret) {
                    UserInfo userInfo = (UserInfo) JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(), UserInfo.class);
                    setViewData(userInfo);
                }else if(ret == 401) {
                    AlertDialogUtils.show401Dialog(alertDialog, MemberArchiveActivity.this, true);
                } else {
                    ToastUtils.showShortToast(jsonObject.getString("Message"));
                }
            }

            // Transport failures get no handling here, so the fields keep whatever the layout
            // shows.
            @Override
            public void onFailure(HttpInfo info) {

            }
        });

    }

    /**
     * 通过id获取老哥详细信息
     */
    public void getMemberDetailInfo(String id){
        // Same header as getUserInfo, plus the member id sent as the Id parameter.
        Map<String,String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign()+"");

        Map<String,String> params = new HashMap<>();
        params.put("Id",id+"");

        OkHttpUtil okHttpUtil = OkHttpUtil.Builder().build(this);
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.organize.example/api/mobile/GetUserInfoById")
                .addHeads(headers)
                .addParams(params)
                .build();
        // Reply handling matches the getUserInfo callback, except that the raw body is not logged.
        okHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                int ret = jsonObject.optInt("Type");
                if(1==ret) {
                    UserInfo userInfo = (UserInfo) JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(), UserInfo.class);
                    setViewData(userInfo);
                }else if(ret == 401) {
                    AlertDialogUtils.show401Dialog(alertDialog, MemberArchiveActivity.this, true);
                } else {
                    ToastUtils.showShortToast(jsonObject.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {

            }
        });
    }

    /**
     * 判断字符串是不是null
     */
    public boolean isStringNull(String s){
        // True for null, an empty string, or the literal text "null". For example, "null" gives
        // true, but " " gives false because a space is not empty.
        return TextUtils.isEmpty(s)||s.equals("null");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open dialog from outliving the activity's window.
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }
}
