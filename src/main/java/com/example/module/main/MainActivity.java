package com.example.module.main;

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
import com.example.module.common.event.EventChangeFragmnet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the modules' tab fragments (home, messages, service, organize, me) under a
 * bottom bar, switched by hide/show. A user who is not logged in is sent to log in first, unless
 * the log-in screen sent them back here (mainStatus "noLogin").
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_service,
            R.id.tab_organize, R.id.tab_me};

    private SparseArray<BaseFragment> fragments;
    private int current = -1;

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
            transaction.add(R.id.main_container, fragment, "tab" + i).hide(fragment);
        }
        transaction.commitNow();
        if (fragments.size() > 0) {
            selectTab(fragments.keyAt(0));
        }
        EventBus.getDefault().register(this);
        checkLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkLogin(intent);
    }

    private void checkLogin(Intent intent) {
        if (!User.getInstance().isLogin() && !"noLogin".equals(intent.getStringExtra("mainStatus"))) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(this);
        }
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
        transaction.show(fragment).commitAllowingStateLoss();
        current = index;
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /** A tab slot posted by another screen; channel ids for other listeners are left to them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet event) {
        try {
            selectTab(Integer.parseInt(event.mCurrentChannelID));
        } catch (NumberFormatException e) {
            // not a tab slot
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
