/*
 * Shows the user's shortcut functions in a grid above an expandable list of all functions, and
 * lets the user browse them or edit the shortcut set. onCreate builds homeList from a saved
 * comma-separated position string or from the defaults. It then builds the grid adapter and the
 * full grouped list, marking each list entry whose title matches a shortcut. In edit mode, taps
 * move entries between homeList and the status flags of the full list. Outside edit mode, taps
 * open the function. The positions are saved under a key of username plus role flag when edit mode
 * ends or the save dialog is confirmed.
 */
package com.example.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.adapter.AllFunctionAdapter;
import com.example.module.home.adapter.HomeFunctionAdapter;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.HomeFunctionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加快捷功能的页面
 **/
@Route(path = "/home/FunctionActivity")
public class FunctionActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    private RelativeLayout tv_back;
    private TextView tv_editor;
    private ExpandableListView list_contact;
    private HomeFunctionAdapter homeAdapter;
    private AllFunctionAdapter allFunctionAdapter;
    /**
     * Edit-mode flag, toggled by tv_editor; both adapters receive its value through setIsShow, and
     * every click handler branches on it.
     */
    private boolean isEditor = false;
    AlertDialog alertDialog;
    private Context mContext;
    private List<HomeEntrance> homeList;
    private List<HomeFunctionInfo> allList;
    private SaveDataUtil saveDataUtil;
    private TipDialog tipDialog;
    /**
     * True for the three role strings checked in onCreate; it is appended to the username to form
     * the storage key, so "alice" becomes "alicetrue" or "alicefalse" and each role group keeps
     * its own shortcut set.
     */
    private boolean isAdamin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        mContext = FunctionActivity.this;
        String role = User.getInstance().getRoles();
        // Calling equals on the literal means a null role simply yields false.
        if ("admin".equals(role) || "portaladmin".equals(role) || "unit".equals(role)) {
            isAdamin = true;
        }else{
            isAdamin = false;
        }
        // Order matters: views must exist before adapters are set, homeList must be built before
        // laodAllData marks entries, and allFunctionAdapter must exist before clickListenter calls
        // setChildClick on it.
        initView();
        initData();
        loadView();
        laodAllData();
        clickListenter();
    }

    /**
     * Initialize the view
     */
    private void initView() {
        tv_back = (RelativeLayout) findViewById(R.id.tv_back);
        tv_editor = (TextView) findViewById(R.id.tv_editor);
        gridView = (GridView) findViewById(R.id.homeGv);
        list_contact = (ExpandableListView) findViewById(R.id.list_contact);
        list_contact.setGroupIndicator(null);
    }

    /**
     * Initialize the data
     */
    private void initData() {
        saveDataUtil = new SaveDataUtil(mContext);
        String function = saveDataUtil.getFunctionData(User.getInstance().getUsername() + isAdamin);
        // An empty string means nothing was ever saved, so the default positions are used; the
        // sentinel in the next branch means the user saved an empty set, which must stay empty
        // rather than fall back to defaults.
        if ("".equals(function)) { //默认 显示
            //从存储的入口位置中存储分组的实体类
            homeList = new ArrayList<HomeEntrance>();
            // Each part must parse as an integer or Integer.valueOf throws; split drops trailing
            // empty parts, so a saved "3,5," gives ["3","5"].
            String[] position = FunctionMenuNew.getInstall().defaultPosition().split(",");
            List<HomeEntrance> list = FunctionMenuNew.getInstall().laodAllData();
            for (int i = 0; i < position.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Shortcuts keep the order of the position string; a position with no matching
                    // entry in the full list is silently skipped, and break takes only the first
                    // match.
                    if (list.get(j).getPosition() == Integer.valueOf(position[i])) {
                        // A new HomeEntrance is built from the matched entry's title, image and
                        // position, so homeList is later matched against the full list by title,
                        // not by object.
                        homeList.add(new HomeEntrance(1, list.get(j).getTitle(), list.get(j).getImageId(),list.get(j).getPosition()));
                        break;
                    }
                }
            }
        }else if("没有快捷应用".equals(function)) {
            homeList = new ArrayList<HomeEntrance>();
        }else {
            //从存储的入口位置中存储分组的实体类
            homeList = new ArrayList<HomeEntrance>();
            // Same lookup as the default branch, but driven by the string written in onClick.
            String[] position = function.toString().split(",");
            List<HomeEntrance> list = FunctionMenuNew.getInstall().laodAllData();
            for (int i = 0; i < position.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getPosition() == Integer.valueOf(position[i])) {
                        homeList.add(new HomeEntrance(1, list.get(j).getTitle(), list.get(j).getImageId(),list.get(j).getPosition()));
                        break;
                    }
                }
            }
        }
        // Passing this as listener routes the dialog's tv_yes and tv_no buttons into onClick.
        tipDialog = new TipDialog.Builder(mContext).setStrContent("是否保存当前设置").setClickListener(this).create();
    }

    private void loadView() {
        homeAdapter = new HomeFunctionAdapter(mContext, homeList, isEditor);
        gridView.setAdapter(homeAdapter);
    }

    /**
     * Click events
     */
    private void clickListenter() {
        tv_back.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        //禁止关闭父条目的条目
        list_contact.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                 // Returning true consumes group clicks, so groups expanded in laodAllData cannot
                 // be collapsed.
                 return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!isEditor) {
                    int index =homeList.get(position).getPosition();
                    // Positions 2 and 31 are routed here with fixed ARouter paths and extras;
                    // every other position is dispatched by FunctionMenuNew.onClick.
                    if(index == 2){//党员培训
                        ARouter.getInstance().build("/courses/CoursesActivity")
                                .withCharSequence("TYPE", "partymember")
                                .withCharSequence("ChannelId","341")
                                .withCharSequence("title","党员培训").navigation();
                    }else if(index == 31){
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill", false)
                                .navigation();
                    }else{
                        FunctionMenuNew.getInstall().onClick(mContext,index);
                    }
                }else{
                    // In edit mode a tapped shortcut is removed; every full-list entry with the
                    // same title is reset to status 0 so its marker clears.
                    for (int i = 0; i < allList.size(); i++) {
                        for (int j = 0; j < allList.get(i).getList().size(); j++) {
                            if(allList.get(i).getList().get(j).getTitle().equals(homeList.get(position).getTitle())){
                                allList.get(i).getList().get(j).setStatus(0);
                            }
                        }
                    }
                    homeList.remove(homeList.get(position));
                    // Both adapters refresh because a removal changes the grid and the list
                    // markers.
                    homeAdapter.notifyDataSetChanged();
                    allFunctionAdapter.notifyDataSetChanged();
                }
            }
        });
        allFunctionAdapter.setChildClick(new AllFunctionAdapter.ChildClick() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                HomeEntrance homeEntrance = allList.get(groupPosition).getList().get(childPosition);
                if (!isEditor) {
                    int index =homeEntrance.getPosition();
                    if(index == 2){//党员培训
                        ARouter.getInstance().build("/courses/CoursesActivity")
                                .withCharSequence("TYPE", "partymember")
                                .withCharSequence("ChannelId","341")
                                .withCharSequence("title","党员培训").navigation();
                    }else if(index == 31){
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill", false)
                                .navigation();
                    }else{
                        FunctionMenuNew.getInstall().onClick(mContext,index);
                    }
                }else{
                    // Status 0 means the entry is not a shortcut. With 7 shortcuts already
                    // present, an eighth tap shows the toast and changes nothing.
                    if(homeEntrance.getStatus() == 0){
                        if(homeList.size() >= 7){
                            ToastUtils.showLongToast("快捷应用最多只能为7个");
                            return;
                        }else{
                            homeList.add(homeEntrance);
                            homeEntrance.setStatus(1);
                        }
                    }else{
                        // Clearing the status and removing entries by title keeps the grid and the
                        // list markers consistent.
                        homeEntrance.setStatus(0);
                        for (int i = 0; i < homeList.size(); i++) {
                            if(homeList.get(i).getTitle().equals(homeEntrance.getTitle())){
                                homeList.remove(i);
                            }
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                    allFunctionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles four sources: the back button, the dialog's confirm and cancel buttons, and the
        // edit toggle.
        int id = v.getId();
        if (id == R.id.tv_back) {
            // While editing, leaving asks whether to save instead of closing at once.
            if(isEditor){
                tipDialog.show();
            }else{
                finish();
            }
        } else if (id == R.id.tv_yes) {//退出后保存
            // An empty set is stored as the sentinel checked in initData; otherwise positions are
            // joined with a trailing comma, so shortcuts at 3 and 5 are saved as "3,5,".
            if(homeList.size() == 0){
                saveDataUtil.setSaveFunction(User.getInstance().getUsername() + isAdamin,"没有快捷应用");
            }else{
                String position = "";
                for (int i = 0; i < homeList.size(); i++) {
                    position += homeList.get(i).getPosition()+",";
                }
                saveDataUtil.setSaveFunction(User.getInstance().getUsername() + isAdamin,position);
            }
            // The dialog is dismissed before finish so it is closed before the activity ends.
            tipDialog.dismiss();
            finish();
        } else if (id == R.id.tv_no) {//直接退出
            tipDialog.dismiss();
            finish();
        } else if (id == R.id.tv_editor) {
            // Turning edit mode off saves exactly as the dialog's confirm button does; turning it
            // on saves nothing.
            isEditor = !isEditor;
            if (isEditor) {
                tv_editor.setText("完成");
            } else {
                tv_editor.setText("编辑");
                if(homeList.size() == 0){
                    saveDataUtil.setSaveFunction(User.getInstance().getUsername() + isAdamin,"没有快捷应用");
                }else{
                    String position = "";
                    for (int i = 0; i < homeList.size(); i++) {
                        position += homeList.get(i).getPosition()+",";
                    }
                    saveDataUtil.setSaveFunction(User.getInstance().getUsername() + isAdamin,position);
                }
            }
            // Both adapters get the new mode on every toggle.
            homeAdapter.setIsShow(isEditor);
            allFunctionAdapter.setIsShow(isEditor);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like tv_back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isEditor){
                tipDialog.show();
            }else{
                finish();
            }
        }
        // True is returned for every key, so no key event reaches the default handling.
        return true;
    }
    private void laodAllData(){
        //所有数据
        allList = FunctionMenuNew.getInstall().laodShowAllData();
        allFunctionAdapter = new AllFunctionAdapter(mContext, allList, isEditor);
        list_contact.setAdapter(allFunctionAdapter);
        //默认展开所有分组，并标记已添加到快捷应用的条目
        for (int i = 0; i <allList.size(); i++) {
            list_contact.expandGroup(i);
            for (int j = 0; j < allList.get(i).getList().size(); j++) {
                for (int k = 0; k < homeList.size(); k++) {
                    if(homeList.get(k).getTitle().equals(allList.get(i).getList().get(j).getTitle())){
                        allList.get(i).getList().get(j).setStatus(1);
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run whether or not alertDialog was ever assigned.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
