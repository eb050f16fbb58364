/*
 * Shows the meeting plans in three tabbed lists, each a MeetingPlanFragment, with a search box and
 * a drop-down filter by meeting type. onCreate builds the views and the filter popup, fetches the
 * meeting types asynchronously, and wires the add button. A parsed type list reaches the main
 * thread through handler, which fills the popup rows (screenList) and the type list (typeList) in
 * step so that row i matches type i. A search key press or a popup row click sends the trimmed
 * search text and selectedType to the fragment of the tab currently shown.
 */
package com.example.module_meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_meeting.R;
import com.example.module_meeting.bean.MeetingTypeInfo;
import com.example.module_meeting.fragment.MeetingPlanFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MeetingPlanActivity extends MeetingBaseActivity{

    private TabLayout mTableLayout;
    private MeetingPlanAdapter mAdapter;
    /**
     * Holds the three fragments in tab order; MeetingPlanAdapter.getItem reads from it by
     * position.
     */
    private ArrayList list;
    MeetingPlanFragment signedFragment;
    MeetingPlanFragment alerdaySendFragment;
    MeetingPlanFragment createByMineFragment;
    private ImageView addPlan;
    private NoScrollViewPager viewPager;
    private IconCenterEditText etSerch;
    private ScreenPopWindow popWindow;
    private List<ScreeningInfo> screenList;
    /**
     * Index of the selected tab, kept by the page listener; it starts at 0, the first tab, before
     * any page change.
     */
    private int viewpagerShowPosition;
    ArrayList<MeetingTypeInfo> typeList;
    /**
     * Type value sent with every search; it stays empty until a popup row with a matching type is
     * clicked.
     */
    private String selectedType = "";
    ImageView iv_meeting_plan_menu;
    InputMethodManager manager;
    LinearLayout ll_serch_layout;

    /**
     * initView must run before initData, because initData uses the pager, tabs and search box
     * found there, and the request it starts adds rows to screenList, which loadPop creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
        initListener();
    }

    /**
     * typeList is created before the request so that a failed or unparsable response still leaves
     * an empty list for the row click to check.
     */
    private void initData() {
        typeList = new ArrayList<>();
        getMeetingTypeList();
        mAdapter = new MeetingPlanActivity.MeetingPlanAdapter(getSupportFragmentManager());
        list = new ArrayList();
        signedFragment = new MeetingPlanFragment();
        Bundle signedBundle = new Bundle();
        // Each fragment gets its own status argument: "4" for tab 0, "1" for tab 1 and "5" for tab
        // 2.
        signedBundle.putString("status","4");
        signedFragment.setArguments(signedBundle);
        list.add(signedFragment);
        alerdaySendFragment = new MeetingPlanFragment();
        Bundle alerdaySendBundle = new Bundle();
        alerdaySendBundle.putString("status","1");
        alerdaySendFragment.setArguments(alerdaySendBundle);
        list.add(alerdaySendFragment);
        createByMineFragment = new MeetingPlanFragment();
        Bundle createByMineBundle = new Bundle();
        createByMineBundle.putString("status","5");
        createByMineFragment.setArguments(createByMineBundle);
        list.add(createByMineFragment);
        viewPager.setAdapter(mAdapter);
        // Only onPageSelected matters; it records the tab the search and filter dispatch to.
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

        // setupWithViewPager creates one tab per page and takes the titles from getPageTitle.
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        mTableLayout.setupWithViewPager(viewPager);

        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Other editor actions are ignored; a search hides the keyboard and then searches
                // the fragment of the current tab.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    switch (viewpagerShowPosition)
                    {
                        case 0:
                            signedFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                        case 1:
                            alerdaySendFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                        case 2:
                            createByMineFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                    }
                }
                // Returns false, so the action is reported as not consumed.
                return false;
            }
        });

    }

    private void initListener() {
        addPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeetingPlanActivity.this,MeetingPlanCreateActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.meeting_plan_title_layout);
        // Color value 0 is fully transparent.
        relativeLayout.setBackgroundColor(0);
        initTitleView(relativeLayout);
        titleName.setText("会议计划");
        addPlan = (ImageView) findViewById(R.id.iv_add_plan);
        viewPager = (NoScrollViewPager) findViewById(R.id.meeting_plan_viewpager);
        viewPager.setPagerEnabled(false);
        mTableLayout = (TabLayout) findViewById(R.id.main_tab);
        etSerch = (IconCenterEditText) findViewById(R.id.et_myplan_serch);
        iv_meeting_plan_menu = (ImageView) findViewById(R.id.iv_meeting_plan_menu);
        ll_serch_layout = (LinearLayout)findViewById(R.id.ll_serch_layout);
        // Toggles the filter popup below the search row, switching the arrow to its active image
        // on open; the dismiss listener from loadPop restores it.
        iv_meeting_plan_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        iv_meeting_plan_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                        popWindow.showAsDropDown(ll_serch_layout);
                    }
                }
            }
        });
        loadPop();

    }
    /**
     * screenList starts empty and is the same list object the popup receives; rows arrive later
     * from the request callbacks.
     */
    private void loadPop() {
        screenList = new ArrayList<>();
        popWindow = new ScreenPopWindow(this, screenList, itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_meeting_plan_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });
    }
    /**
     * Assigned as a field initializer, so it already exists when loadPop hands it to the popup
     * during onCreate.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Marks only the clicked row as selected. After a failed request typeList is empty, so
            // every row searches with an empty type.
            for (int j = 0; j < screenList.size(); j++) {
                if (j == i) {
                    screenList.get(j).setSelect(true);
                    // Uses the popup row index i directly as a typeList index, which relies on the
                    // index alignment set up in handleMessage. Rows without a matching type search
                    // with an empty type.
                    selectedType = i < typeList.size() ? String.valueOf(typeList.get(i).getHref()) : "";
                    switch (viewpagerShowPosition)
                    {
                        case 0:
                            signedFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                        case 1:
                            alerdaySendFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                        case 2:
                            createByMineFragment.onActivitySerch(etSerch.getText().toString().trim(),selectedType);
                            break;
                    }
                } else {
                    screenList.get(j).setSelect(false);
                }
            }
            // The popup is refreshed with the new selection flags and then dismissed, which also
            // resets the arrow image.
            popWindow.refreash(screenList);
            popWindow.dismiss();

        }
    };
    /**
     * Both getCount and getPageTitle use CONTENT, so its three titles must match the three
     * fragments in list.
     */
    public class MeetingPlanAdapter extends FragmentPagerAdapter {
        protected final String[] CONTENT = new String[]{"未审核", "已审核", "我发布的"};

        public MeetingPlanAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) list.get(position);
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position];
        }
    }

    /**
     * Created during activity construction, so it runs messages on the main thread; what 0 carries
     * the parsed type list from onSuccess.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0)
            {
                // Replaces the field with the parsed list and adds one unselected row per type
                // after a selected "全部" row.
                typeList = (ArrayList<MeetingTypeInfo>) msg.obj;
                screenList.add(new ScreeningInfo("全部",true));
                for(MeetingTypeInfo info:typeList)
                {
                    screenList.add(new ScreeningInfo(info.getText(),false));
                }
                // Putting an entry at index 0 keeps the lists aligned: with parsed types A and B,
                // screenList is [全部, A, B] and typeList is [全部, A, B].
                MeetingTypeInfo meetingTypeInfo = new MeetingTypeInfo("全部","");
                typeList.add(0,meetingTypeInfo);
            }
        }
    };


    /**
     * Posts to the meeting-type endpoint with the user's sign in the ASPXAUTH header; the response
     * fills the filter popup.
     */
    public void getMeetingTypeList()
    {
        //创建请求的参数body
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> heads = new HashMap<>();
        User user = User.getInstance();
        // Concatenating with "" turns a null sign into the text "null" rather than failing.
        heads.put("ASPXAUTH", user.getSign() + "");
        HttpInfo request = HttpInfo.Builder()
                .setUrl("https://www.meeting-service.example/api/admin/appcommon/enumtype?type=MeetType")
                .addParams(params)
                .addHeads(heads)
                .build();
        //发送请求获取响应
        OkHttpUtil.Builder().build(this).doPostAsync(request, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // On failure the popup gets a fixed set of six rows, while typeList stays empty.
                screenList.add(new ScreeningInfo("全部",true));
                screenList.add(new ScreeningInfo("支部党员大会",false));
                screenList.add(new ScreeningInfo("党支部委员会",false));
                screenList.add(new ScreeningInfo("党小组",false));
                screenList.add(new ScreeningInfo("党课",false));
                screenList.add(new ScreeningInfo("其他",false));

            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                // The body must be a JSON array; each element is mapped to MeetingTypeInfo with
                // Gson, and null results are skipped.
                String retDetail = info.getRetDetail();
                try {
                    JSONArray array = new JSONArray(retDetail);
                    Gson gson = new Gson();
                    ArrayList<MeetingTypeInfo> typeList = new ArrayList<>();
                    for(int i=0;i<array.length();i++)
                    {
                        MeetingTypeInfo typeInfo = gson.fromJson(array.get(i).toString(), MeetingTypeInfo.class);
                        if(typeInfo!=null)
                        {
                            typeList.add(typeInfo);
                        }
                    }

                    // The list goes through handler instead of changing screenList here; this
                    // local typeList is separate from the field until handleMessage assigns it.
                    Message message = new Message();
                    message.what = 0;
                    message.obj=typeList;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // A parse error is only printed, so no rows are added and the popup stays
                    // empty.
                    e.printStackTrace();
                }
            }
        });
    }
}
