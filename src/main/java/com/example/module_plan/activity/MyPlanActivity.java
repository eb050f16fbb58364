/*
 * Shows three tabbed plan lists (not submitted, released by me, related to me) on a pager that
 * cannot be swiped, with a search box and a drop-down filter popup. The fields seachStr and
 * GroupId hold the shared query. The search box, the popup and the clear icon write seachStr. Each
 * tab click or search-key press sends both values to the current fragment, while typing sends only
 * the text through a separate call. initTab must run after setContentView because it looks up
 * every view and builds the popup that onClick later shows.
 */
package com.example.module_plan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ScreeningInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module_plan.R;
import com.example.module_plan.fragment.PlanAboutMeFragment;
import com.example.module_plan.fragment.PlanMyReleaseFragment;
import com.example.module_plan.fragment.PlanNoSubmitFragment;
import com.example.module_plan.view.tabindicator.EasyIndicator;
import com.example.module_plan.view.tabindicator.LiwyPageAdapter;
import com.example.module_plan.view.tabindicator.MyViewPager;
import com.example.module_plan.view.tabindicator.TabBean;
import com.example.module_plan.view.tabindicator.TabConfig;
import com.example.module_plan.view.tabindicator.TabView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//我的计划

public class MyPlanActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout img_back;
    private RelativeLayout rl_search;
    private ImageView img_menu;
    private ImageView img_del;
    private ScreenPopWindow popWindow;
    /**
     * Filter entries shown in the popup; entry 0 is the "all" choice, and after each popup click
     * only the clicked entry is flagged selected.
     */
    private List<ScreeningInfo> screenList;
    private ArrayList<TabBean> tabs;
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private PlanNoSubmitFragment fragment1;
    private PlanMyReleaseFragment fragment2;
    private PlanAboutMeFragment fragment3;
    private LiwyPageAdapter adapter;
    private EditText edt_search;
    /**
     * Current query text, shared by all tab, search and filter handlers; it starts empty, so a
     * first tab click searches with no text.
     */
    private String seachStr="";
    /**
     * Sent next to seachStr in every getSeachData call; in this class it is only ever the empty
     * string.
     */
    private String GroupId = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplan);
        mContext = this;
        initTab();
    }

    /**
     * Builds the filter entries, wires the views, tabs, fragments, popup and search listeners;
     * everything the click handlers read is created here.
     */
    public void initTab() {
        screenList = new ArrayList<>();
        // Only the first entry starts selected, matching the empty seachStr.
        screenList.add(new ScreeningInfo("全部",true));
        screenList.add(new ScreeningInfo("支部党员大会",false));
        screenList.add(new ScreeningInfo("党支部委员会",false));
        screenList.add(new ScreeningInfo("党小组",false));
        screenList.add(new ScreeningInfo("党课",false));
        screenList.add(new ScreeningInfo("其他",false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);
        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        //tabs indicator
        indicator = (EasyIndicator) findViewById(R.id.indicator);
        // Tab order must match fragmentList order below, because a tab's index is used both as the
        // pager page and to pick fragment1, fragment2 or fragment3.
        tabs = new ArrayList<>();
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));

        fragmentList = new ArrayList<>();
        fragment1 = new PlanNoSubmitFragment();
        fragment2 = new PlanMyReleaseFragment();
        fragment3 = new PlanAboutMeFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        TabConfig tabConfig = new TabConfig.Builder().setTextColorNor(R.color.title_black).setTextColorSel(R.color.all_number_red)
                .setBgColorNor(R.color.transparent_color).setBgColorSel(R.color.transparent_color).setTextSize(15)
                .setLineHight(10).setShowLine(true).builder();
        indicator.setConfig(tabConfig);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With swiping off, the page changes only through the tab handlers below, which also start
        // that fragment's search.
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);
        // The tab views come from setTabAndViewPager, so this loop must run after it. Each tab
        // switches page without animation and reloads its fragment with the current query. Index 0
        // maps to fragment1, 1 to fragment2, and any other index to fragment3.
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            TabView view = (TabView) (indicator.getChildViews().get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView selectView = (TabView) v;
                    int index = selectView.getIndex();
                    viewPager.setCurrentItem(index,false);
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
            });
        }
        // itemClickListener is a field initializer, so it already exists when the popup is built
        // here; dismissing the popup puts the menu icon back to its normal image.
        popWindow = new ScreenPopWindow(mContext,screenList,itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏，设置按钮背景
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        // Only the keyboard's search action starts a full search: the trimmed text replaces
        // seachStr, the keyboard is hidden, and the current tab's fragment reloads with text and
        // group. Returning false leaves the default editor action handling in place.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    seachStr = edt_search.getText().toString().trim();
                    //搜索
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    //根据选项卡类型 分别搜索
                    int index = indicator.getCurrentIndex();
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
                return false;
            }
        });
        // On every keystroke seachStr takes the untrimmed text. The clear icon shows only while it
        // is non-empty, and the current fragment gets the text through getSeach, without the group
        // id.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {                          }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //键入事件
                seachStr = s.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                //根据选项卡类型 分别搜索
                int index = indicator.getCurrentIndex();
                if (index == 0) {
                    fragment1.getSeach(seachStr);
                } else if (index == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts a request with an ASPXAUTH header and appends the returned groups after the six
     * built-in filter entries, then refreshes the popup. The header value is the user's sign
     * concatenated with an empty string, so a null sign is sent as the text null.
     */
    private void LoadScreen() {
        Map<String, String> headMaps = new HashMap<>();
        headMaps.put("ASPXAUTH", User.getInstance().getSign()+"");

        HttpInfo info = HttpInfo.Builder().setUrl("https://plan.example/api/mobile/GetGroupList")
                .addHeads(headMaps)
                .build();
        Context context = this;

        OkHttpUtil.Builder().build(context).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json = info.getRetDetail();
                Log.e("getBookList", json);

                // A Type of 401 ends the callback without changing the list. A reply with no List
                // array makes getJSONArray throw, and onSuccess passes that exception on.
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    return;
                }

                JSONArray list = jsonObject.getJSONArray("List");

                List<ScreeningInfo> tmpList = (List<ScreeningInfo>) JsonUitl.stringToList(list.toString(), ScreeningInfo.class);
                // A null or empty result leaves list and popup as they are; each successful call
                // appends again, so a second call adds the same groups a second time.
                if(tmpList!=null&&tmpList.size()>0){
                    screenList.addAll(tmpList);
                    popWindow.refreash(screenList);
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }
    //点击事件

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // Example: tapping position 2 flags entry 2 selected and entries 0, 1, 3, 4 and 5
        // unselected, refreshes the popup, then dismisses it, which fires the dismiss listener
        // that resets the menu icon.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen filter's name overwrites the search text ("全部" clears it), but no
            // fragment search is started here. It is only used on the next tab click or search.
            seachStr = position == 0 ? "" : screenList.get(position).getName();
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    //选中
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Handles the three views registered with this activity in initTab.
        int vId = v.getId();
        if (vId == R.id.img_back) {
            finish();
        } else if (vId == R.id.img_menu) { //下拉筛选
            if (popWindow == null) {
                return;
            }
            // A second tap dismisses, and the dismiss listener restores the icon. Opening sets the
            // active icon first and anchors the popup below the search bar.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                popWindow.showAsDropDown(rl_search);
            }
        } else if (vId == R.id.img_del) {
            // Clearing the text fires onTextChanged with an empty string, which hides this icon
            // and sends an empty query to the current fragment; seachStr is then set empty again
            // here.
            edt_search.setText("");
            seachStr = "";
        }
    }

}
