/*
 * Shows the user's payment items in three tabs (unpaid, paid and paid on behalf of others), each a
 * PayFragment built with a status code from Constants. A FindAdapter binds the fragments and
 * titles to the ViewPager, and TabLayout follows the pager. The search box sends its text to
 * whichever fragment belongs to the selected tab.
 */
package com.example.module_pay.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.widget.IconCenterEditText;
import com.example.module.common.widget.TabLayoutMethod;
import com.example.module_pay.Constants;
import com.example.module_pay.R;
import com.example.module_pay.fragment.PayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 我的党费Activity
 */
@Route(path = "/pay/MyPartyPayActivity")
public class MyPartyPayActivity extends BaseActivity {


    IconCenterEditText paySearchEt;
    private ViewPager viewPager;//内容
    private TabLayout tabLayout;//标题
    private ImageView payBackIv;
    private List<Fragment> fragmentList;
    /**
     * Kept in fields so the search listener can call the same instances the adapter shows.
     */
    PayFragment unpaidFragment,paidFragment,substituteFragment;
    /**
     * Holds the text of the last search that was run.
     */
    private String seachStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypartypay);
        initViews();
    }

    public void initViews(){
        payBackIv=findViewById(R.id.payBackIv);
        paySearchEt=findViewById(R.id.paySearchEt);
        payBackIv=findViewById(R.id.payBackIv);
        tabLayout = findViewById(R.id.tab_fragment_title);
        viewPager = findViewById(R.id.tab_find_fragment);
        //初始化标题
        fragmentList = new ArrayList<>();
        // Only the unpaid fragment, at tab 0 and shown first, is marked as the first load.
        unpaidFragment=new PayFragment(Constants.STATUS_UNPAID);
        unpaidFragment.setFirstLoad(true);
        paidFragment=new PayFragment(Constants.STATUS_PAID);
        substituteFragment=new PayFragment(Constants.STATUS_SUBSIT);
        //加载标题内容
        fragmentList.add(unpaidFragment);
        fragmentList.add(paidFragment);
        fragmentList.add(substituteFragment);
        //设置tabLayout模式(可滚动或者固定的)
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //给TabLyout添加标签
        List<String> stringList = new ArrayList<>();

        // Titles must stay in the same order as fragmentList, and the search listener's positions
        // rely on it too: 0 unpaid, 1 paid, 2 paid for others. With three pages, the offscreen
        // limit of 2 keeps all of them alive.
        stringList.add("未缴");
        stringList.add("已缴");
        stringList.add("代缴");

        //适配器
        FindAdapter adapter = new FindAdapter(getSupportFragmentManager(), stringList, fragmentList);
        //viewPager绑定适配器
        viewPager.setAdapter(adapter);
        //限制保留的页面数
        viewPager.setOffscreenPageLimit(2);
        //将TabLayout和viewPager进行关联，让两者之间可以实现联动
        tabLayout.setupWithViewPager(viewPager);
        //设置tab下面的分割线跟文本一样宽
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs as a posted task, after the tab setup above has been applied; each side of
                // the indicator is inset by 20.
                TabLayoutMethod.setIndicator(tabLayout,20,20);
            }
        });


        paySearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Positions 0 and 1 are mapped explicitly; any other value, including -1 when no
                // tab is selected, goes to the paid-for-others fragment.
                int pos = tabLayout.getSelectedTabPosition();
                seachStr=paySearchEt.getText().toString();
                if(pos==0){
                    unpaidFragment.getSeachData(seachStr);
                }else if(pos==1){
                    paidFragment.getSeachData(seachStr);
                }else {
                    substituteFragment.getSeachData(seachStr);
                }
            }

            @Override
            public void clearSearchData() {

            }
        });

        // Back simply finishes the activity; there is no other state to save here.
        payBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    }
