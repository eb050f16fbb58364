/*
 * Shows three task lists, one fragment per tab, in a pager that cannot be swiped, so the page
 * changes only through tab taps that also reload the chosen list. The search text in seachStr and
 * the group id in GroupId are shared state. Tab taps and the keyboard search action pass both
 * values to getSeachData of the fragment on screen, while each keystroke passes the text alone to
 * getSeach. A drop-down popup of screening entries writes its pick into seachStr for the next
 * query, and LoadScreen can append groups from the server to that popup.
 */
package com.example.module_urgenttasks.activity;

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
import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.fragment.TasksAboutMeFragment;
import com.example.module_urgenttasks.fragment.TasksMyReleaseFragment;
import com.example.module_urgenttasks.fragment.TasksNoSubmitFragment;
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

import org.json.JSONObject;

public class MyTasksActivity extends BaseActivity implements View.OnClickListener {

    private int ROWS = 15;
    private int page = 1;
    private Context mContext;
    private ArrayList<TabBean> tabs;
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    private int status = 0;
    /**
     * Shared query text, written by the text watcher, the search action, the popup and the delete
     * button, and read whenever a fragment is asked to reload.
     */
    private String seachStr = "";
    private EditText edt_search;
    private ImageView img_del;
    private ScreenPopWindow popWindow;
    /**
     * Entries behind the drop-down popup; itemClickListener treats index 0 as the clearing entry,
     * and groups from LoadScreen are appended after the fixed ones.
     */
    private List<ScreeningInfo> screenList;
    private String GroupId = "";
    private ImageView img_menu;
    private RelativeLayout img_back;
    private RelativeLayout rl_search;
    private ArrayList<Fragment> fragmentList;
    private LiwyPageAdapter adapter;
    private TasksNoSubmitFragment fragment1;
    private TasksMyReleaseFragment fragment2;
    private TasksAboutMeFragment fragment3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytasks);
        mContext = this;
        initTab();
    }

    /**
     * 页面初始化
     */
    public void initTab() {
        screenList = new ArrayList<>();
        // The first entry starts selected, and its position matters because the item listener maps
        // index 0 to an empty search text.
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);

        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        indicator = (EasyIndicator) findViewById(R.id.indicator);
        // Tab order must match fragmentList order: in every listener below, the indicator's index
        // 0, 1 or 2 selects fragment1, fragment2 or fragment3.
        tabs = new ArrayList();
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));

        fragmentList = new ArrayList();
        fragment1 = new TasksNoSubmitFragment();
        fragment2 = new TasksMyReleaseFragment();
        fragment3 = new TasksAboutMeFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        TabConfig myConfig = new TabConfig.Builder().setTextColorNor(R.color.title_black)
                .setTextColorSel(R.color.all_number_red).setBgColorNor(R.color.transparent_color)
                .setBgColorSel(R.color.transparent_color).setTextSize(15).setLineHight(10).setShowLine(true).builder();
        indicator.setConfig(myConfig);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Swiping is off so the pager moves only through the tab listeners, which are also where
        // each reload is triggered.
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);


        // Every tab view gets a listener that jumps to its page without animation, then asks that
        // page's fragment to reload with the current text and group; any index other than 0 or 1
        // falls through to fragment3.
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            indicator.getChildViews().get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView tabView = (TabView) v;
                    int id = tabView.getIndex();
                    viewPager.setCurrentItem(id, false);
                    if (id == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (id == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }
            });
        }

        // itemClickListener is set by a field initializer, so it is already assigned when onCreate
        // reaches this line.
        popWindow = new ScreenPopWindow(mContext, screenList, itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the normal arrow icon on each dismissal, pairing with the active icon
                // set in onClick before the popup is shown.
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search key triggers a full query, and the text is trimmed
                // here, unlike in the watcher below, so " ab " is sent as "ab".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    seachStr = edt_search.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before querying, using the token of the editor that
                    // raised the action.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int currentIndex = indicator.getCurrentIndex();
                    if (currentIndex == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (currentIndex == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }

                // Returning false reports the action as not consumed, so the default editor
                // handling still runs.
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs on every edit, including the setText("") from the delete button; typing
                // "ab" sends getSeach("a") and then getSeach("ab") to the visible fragment, and
                // the delete icon shows only while text is present.
                seachStr = charSequence.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                int currentIndex = indicator.getCurrentIndex();
                if (currentIndex == 0) {
                    fragment1.getSeach(seachStr);
                } else if (currentIndex == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 获取筛选分组信息
     */
    private void LoadScreen() {
        // The header map carries the user's sign under the ASPXAUTH key for the asynchronous POST
        // below.
        Map head = new HashMap();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = null;
        info = HttpInfo.Builder()
                .setUrl("https://www.portal.example/api/mobile/GetGroupList")
                .addHeads(head)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String retDetail = info.getRetDetail();
                Log.e("getBookList", retDetail);

                // onSuccess may throw: a body that is not JSON or has no List array ends the
                // callback before the popup is touched.
                JSONObject job = new JSONObject(retDetail);
                //获取参数
                String type = job.optString("Type");
                // A Type of "401" returns without changing the popup.
                if ("401".equals(type)) return;

                //获取分组列表
                String list = job.getJSONArray("List").toString();
                List<ScreeningInfo> cilist = JsonUitl.stringToList(list, ScreeningInfo.class);
                if (cilist != null && cilist.size() > 0) {
                    // Groups are appended after the existing entries, so their popup positions
                    // start at the earlier size of screenList, and the popup is refreshed only
                    // when at least one group came back.
                    screenList.addAll(cilist);
                    popWindow.refreash(screenList);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    /**
     * Makes the clicked row the single selected entry, stores its name as the search text ("全部"
     * clears it) and closes the popup. No fragment is re-queried here, so the new value takes
     * effect on the next tab tap or search action.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only seachStr changes here; the search box keeps its text, so the next edit there
            // overwrites this value through the text watcher.
            seachStr = i == 0 ? "" : screenList.get(i).getName();
            for (int j = 0; j < screenList.size(); j++) {
                if (j == i) {
                    screenList.get(j).setSelect(true);
                } else {
                    screenList.get(j).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the back, menu and delete views that initTab registered with
        // this listener.
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            if (popWindow != null) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    // The active icon is set just before showing, and the dismiss listener from
                    // initTab switches it back.
                    img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                    // The popup is anchored below the search row.
                    popWindow.showAsDropDown(rl_search);
                }
            }
        } else if (id == R.id.img_del) {
            // Clearing the box fires onTextChanged, which already empties seachStr, hides this
            // icon and calls getSeach with empty text on the visible fragment; the assignment
            // after it sets the same empty value again.
            edt_search.setText("");
            seachStr = "";
        }
    }
}
