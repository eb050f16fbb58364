/*
 * Shows the signed-in user's meetings in tabs: a MyMeetingFragment with status "1", one with
 * status "4", and a third with status "3" only when the user has non-empty roles. The search box
 * and a dropdown filter of meeting types both send the trimmed keyword and the selected type href
 * to whichever tab is visible, tracked through page-change callbacks. Meeting types are requested
 * over HTTP. On success they are parsed and passed through the handler, which fills the filter
 * rows and typeList so both line up by index. On failure a fixed set of rows is used, and typeList
 * stays empty.
 */
package com.example.module_meeting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.fragment.MyMeetingFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/meeting/MyMeetingListActivity")
public class MyMeetingListActivity extends MeetingBaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private MyMeetingListAdapter adapter;
    private MyMeetingFragment notJoinMeetingFragment;
    private MyMeetingFragment finishMeetingFragment;
    private MyMeetingFragment myCreateMettingFragment;
    /**
     * Raw list of fragments in tab order. The adapter reads its size and items lazily, so it must
     * be filled before setAdapter.
     */
    private ArrayList list;
    ArrayList<MeetingTypeInfo> typeList;
    /**
     * Starts at 0, the first tab, and changes only from onPageSelected.
     */
    private int viewpagerShowPosition;
    /**
     * Type href sent with every search. It stays empty until a filter row is picked.
     */
    private String selectedHref = "";
    private Button bt_search;
    private IconCenterEditText etMeetingSerch;

    private ImageView iv_my_meeting_menu,createMeeting;
    LinearLayout ll_serch_layout;
    private ScreenPopWindow popWindow;
    private List<ScreeningInfo> screenList;
    InputMethodManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting_list);
        manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    /**
     * Built with no explicit Looper, so it runs on the thread that created the activity. It
     * receives the parsed type list posted by onSuccess.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){

                // The parsed list replaces typeList. The "all" row is added to screenList first,
                // already selected, then one row per type.
                typeList = (ArrayList<MeetingTypeInfo>) msg.obj;
                screenList.add(new ScreeningInfo("全部",true));
                for(MeetingTypeInfo info:typeList){
                    screenList.add(new ScreeningInfo(info.getText(), false));
                }
                // Putting an "all" entry with empty href at index 0 keeps row i of screenList
                // matched to typeList.get(i). For example, types A and B give rows [all, A, B] and
                // hrefs ["", A, B].
                MeetingTypeInfo info = new MeetingTypeInfo("全部","");
                typeList.add(0,info);

            }

        }
    };

    private void initView() {
        RelativeLayout rlMyReleaseMeetingTitle = (RelativeLayout) findViewById(R.id.my_meeting_title_layout);
        rlMyReleaseMeetingTitle.setBackgroundColor(Color.TRANSPARENT);
        initTitleView(rlMyReleaseMeetingTitle);
        titleName.setText("我的会议");
        viewPager = (NoScrollViewPager) findViewById(R.id.meeting_plan_viewpager);
        bt_search = (Button) findViewById(R.id.bt_search);
        viewPager.setPagerEnabled(false);
        tabLayout = (TabLayout) findViewById(R.id.main_tab);
        createMeeting = (ImageView) findViewById(R.id.iv_add_meeting);
        etMeetingSerch = (IconCenterEditText) findViewById(R.id.et_my_serch);
        // Users with empty roles never see the create button. The same check decides whether the
        // third tab exists.
        if(TextUtils.isEmpty(User.getInstance().getRoles())){
            createMeeting.setVisibility(View.GONE);
        }
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                searchVisibleTab();

            }
        });

        etMeetingSerch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the ACTION_DOWN of Enter, so one key press runs a single search,
                // not one for down and one for up.
                if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_DOWN){

                    if(manager.isActive())
                        manager.hideSoftInputFromWindow(etMeetingSerch.getApplicationWindowToken(),0);

                    searchVisibleTab();
                }
                // Returning false lets the edit field still handle the key normally.
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpagerShowPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The type request is asynchronous, so loadPop at the end of this method creates screenList
     * before the handler or onFailure can add rows to it.
     */
    private void initData() {
        adapter = new MyMeetingListAdapter(getSupportFragmentManager());
        list = new ArrayList();
        typeList = new ArrayList<>();

        notJoinMeetingFragment = new MyMeetingFragment();
        getMeetingTypeList();
        Bundle bundle = new Bundle();
        bundle.putString("status", "1");
        notJoinMeetingFragment.setArguments(bundle);
        list.add(notJoinMeetingFragment);

        finishMeetingFragment = new MyMeetingFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "4");
        finishMeetingFragment.setArguments(bundle2);
        list.add(finishMeetingFragment);

        myCreateMettingFragment = new MyMeetingFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "3");
        myCreateMettingFragment.setArguments(bundle3);
        // The third fragment is always built but added only for users with roles. That keeps list
        // size equal to the title array getPageTitle picks.
        if(!TextUtils.isEmpty(User.getInstance().getRoles())) {
            list.add(myCreateMettingFragment);
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        //筛选
        iv_my_meeting_menu = (ImageView) findViewById(R.id.iv_my_meeting_menu);
        ll_serch_layout = (LinearLayout) findViewById(R.id.ll_serch_layout);
        // Toggles the filter popup under the search bar. The arrow icon switches to the active
        // image only when the popup opens.
        iv_my_meeting_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if(popWindow != null){
                    if(popWindow.isShowing()){
                        popWindow.dismiss();
                    }else{
                        iv_my_meeting_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                        popWindow.showAsDropDown(ll_serch_layout);
                    }
                }
            }
        });

        createMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建会议
                Intent intent = new Intent(MyMeetingListActivity.this,MeetingCreateActivity.class);
                startActivity(intent);
            }
        });

        loadPop();
    }

    private void loadPop(){
        screenList = new ArrayList<>();
        popWindow = new ScreenPopWindow(this,screenList,itemClickListener);
        // Restores the normal arrow icon however the popup is closed, so the icon follows the
        // popup's real state.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_my_meeting_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });
    }

    /**
     * Marks only the tapped row as selected and stores its href as selectedHref. It then runs a
     * search on the visible tab at once, using the current keyword.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            for(int i=0;i<screenList.size();i++){
                if(i==position){
                    screenList.get(i).setSelect(true);
                    // Rows without a matching type search with an empty type.
                    selectedHref = position < typeList.size() ? String.valueOf(typeList.get(position).getHref()) : "";
                    // Position 2 is reachable only when the third tab exists. Any other value runs
                    // no search here, but selectedHref is still updated.
                    switch (viewpagerShowPosition){
                        case 0:
                            notJoinMeetingFragment.onActivitySerch(etMeetingSerch.getText().toString().trim(),selectedHref);
                            break;
                        case 1:
                            finishMeetingFragment.onActivitySerch(etMeetingSerch.getText().toString().trim(),selectedHref);
                            break;
                        case 2:
                            myCreateMettingFragment.onActivitySerch(etMeetingSerch.getText().toString().trim(),selectedHref);
                            break;
                    }
                }else{
                    screenList.get(i).setSelect(false);
                }
            }

            // The popup is given the new selection flags before it closes, so it shows the right
            // row next time it opens.
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    /**
     * The default branch covers tab 0 and any other position, so a search always reaches some
     * fragment.
     */
    private void searchVisibleTab(){
        String key = etMeetingSerch.getText().toString().trim();
        switch (viewpagerShowPosition){
            case 1:
                finishMeetingFragment.onActivitySerch(key, selectedHref);
                break;
            case 2:
                myCreateMettingFragment.onActivitySerch(key, selectedHref);
                break;
            default:
                notJoinMeetingFragment.onActivitySerch(key, selectedHref);
                break;
        }
    }

    class MyMeetingListAdapter extends FragmentPagerAdapter {

        /**
         * Titles are picked by position. The three-title array applies only when the third tab was
         * added.
         */
        protected final String[] CONTENT_MANAGER = new String[]{"待参加", "已参加", "我发布的"};
        protected final String[] CONTENT = new String[]{"待参加", "已参加",};

        FragmentManager fm;

        public MyMeetingListAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {

            return (Fragment) list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Roles are read again for each title, so they must not change after initData, or the
            // titles and tab count can differ.
            String roles = User.getInstance().getRoles();
            if (!TextUtils.isEmpty(roles)) {
                return CONTENT_MANAGER[position];
            } else {
                return CONTENT[position];
            }

        }
    }

    /**
     * Fetches the meeting-type list with the user's sign as an auth header. The body params map is
     * sent empty.
     */
    public void getMeetingTypeList() {

        Map<String,String> params = new HashMap<>();
        Map<String,String> heads = new HashMap<>();
        // Concatenating with "" sends the text "null" when no sign is set.
        heads.put("ASPXAUTH",  User.getInstance().getSign()+"");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://api.example/api/admin/appcommon/enumtype?type=MeetType")
                        .addParams(params)
                        .addHeads(heads)
                        .build()
                , new com.example.module.common.http.callback.Callback() {
                    // Fills a fixed set of filter rows, but typeList stays empty, so picking a row
                    // searches with no type.
                    @Override
                    public void onFailure(HttpInfo info){

                        screenList.add(new ScreeningInfo("全部",true));
                        screenList.add(new ScreeningInfo("支部党员大会",false));
                        screenList.add(new ScreeningInfo("党支部委员会",false));
                        screenList.add(new ScreeningInfo("党小组",false));
                        screenList.add(new ScreeningInfo("党课",false));
                        screenList.add(new ScreeningInfo("其他",false));


                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String json = info.getRetDetail();

                        try {
                            // The reply is expected to be a JSON array. Each element is turned
                            // back into a string and parsed by Gson on its own.
                            JSONArray jsonArray = new JSONArray(json);
                            MeetingTypeInfo meetingTypeInfo;
                            Gson gson = new Gson();
                            ArrayList<MeetingTypeInfo> dictList = new ArrayList<>();
                            for(int i = 0;i<jsonArray.length();i++){

                                meetingTypeInfo = gson.fromJson(jsonArray.get(i).toString(), MeetingTypeInfo.class);
                                // Elements that Gson parses to null are skipped, so the list holds
                                // only real types.
                                if (meetingTypeInfo != null) {
                                    dictList.add(meetingTypeInfo);
                                }
                            }
                            // What value 0 is the only case the handler acts on. Sending the list
                            // through the handler keeps all list changes in handleMessage.
                            Message message = new Message();
                            message.what = 0;
                            message.obj = dictList;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            // Any parse error is only printed: no message is sent, so the filter
                            // popup is left with no rows.
                            e.printStackTrace();
                        }
                    }

                }
        );
    }
}
