package example.com.module_hiveplain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;

import example.com.module_hiveplain.presenter.HivePlainPresenter;
import example.com.module_hiveplain.wiget.HivePlainListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of 我的蜂巢计划: the user's hive plans of one Status in a HivePlainListView, filtered by
 * the group picked in the tree and by the search text, which the screen posts as a String on
 * EventBus. Reloads page 1 on resume and on every filter change.
 */
public abstract class HiveListFragment extends BaseFragment {
    private HivePlainListView hivePlainListView;
    /**
     * Both filters start empty rather than null, so setStatus never gets null from this class.
     */
    private String seachStr = "";
    private String groupId = "";

    /**
     * Status sent to MyHivePlanPageList (and passed on to the detail screen as its type):
     * 2 未提交, 4 我发布的, 3 与我相关.
     */
    protected abstract int getStatus();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while visible, so a tab off screen
        // still takes the search text for its next load.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hivePlainListView = new HivePlainListView(getContext());
        // The presenter attaches itself to the view through setPresenter, so no reference is kept
        // here.
        new HivePlainPresenter(hivePlainListView);
        return hivePlainListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadDatas() {
        showData();
    }

    /**
     * Any String posted on the default bus counts as search text and reloads every live tab; MAIN
     * because showData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(String seachStr) {
        this.seachStr = seachStr;
        showData();
    }

    public void selectFragmentShowData(String groupId) {
        this.groupId = groupId;
        showData();
    }

    /**
     * Sets both filters and then loads once, instead of two reloads.
     */
    public void getSeachData(String seachStr, String groupId) {
        this.seachStr = seachStr;
        this.groupId = groupId;
        showData();
    }

    private void showData() {
        // Before the tab's view exists the filters are only kept; onResume loads them.
        if (hivePlainListView == null) {
            return;
        }
        // Filters go in before onRefresh so the refresh request already carries them.
        hivePlainListView.setStatus(groupId, getStatus(), seachStr);
        hivePlainListView.onRefresh();
    }
}
