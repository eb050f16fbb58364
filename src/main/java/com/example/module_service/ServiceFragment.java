/*
 * Two-pane service screen: a menu list beside a list of service sections, each section holding a
 * grid of entries. initViews binds both ListViews to adapters over the fragment's own lists.
 * loadDatas then refills those same lists in place with fixed titles and notifies the adapters, so
 * initViews must run first or the adapters are still null. Clicking a menu row highlights it and
 * moves the section list to the same index, which lines up because both lists are filled in the
 * same order.
 */
package com.example.module_service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.module.common.base.BaseFragment;
import com.example.module_service.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {
    private ListView lv_menu, lv_service;
    private int currentItem;
    /**
     * This list and the one below are handed to the adapters by reference; loadDatas clears and
     * refills these instances instead of replacing them, so the adapters keep seeing the live
     * data.
     */
    private List<String> menuList = new ArrayList<>();
    private List<CategoryBean.DataBean> serviceList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private ServlceCategoryAdapter servlceCategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    @Override
    public void initViews() {
        // getView() returns the layout inflated in onCreateView, so this method depends on that
        // having run.
        lv_menu = getView().findViewById(R.id.lv_menu);
        lv_service = getView().findViewById(R.id.lv_service);

        menuAdapter = new MenuAdapter(getActivity(), menuList);
        lv_menu.setAdapter(menuAdapter);


        servlceCategoryAdapter = new ServlceCategoryAdapter(getActivity(), serviceList);
        lv_service.setAdapter(servlceCategoryAdapter);

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectItem(position);
                // Invalidating makes the menu rebind every visible row, clearing the old highlight
                // and drawing the new one.
                menuAdapter.notifyDataSetInvalidated();

                // Jumps without animation to the section at the same index: with six menu titles
                // and six sections added in matching order, menu index 3 brings the fourth section
                // to the top.
                lv_service.setSelection(position);
            }
        });

    }

    @Override
    public void loadDatas() {
        CategoryBean.DataBean dataBeanShq = new CategoryBean.DataBean();
        dataBeanShq.setModuleTitle("社区服务");
        CategoryBean.DataBean dataBeanBmLocal = new CategoryBean.DataBean();
        dataBeanBmLocal.setModuleTitle("便民服务");

        List<CategoryBean.DataBean> bmServiceList = new ArrayList<>();
        bmServiceList.add(dataBeanShq);
        List<CategoryBean.DataBean> bmLocalList = new ArrayList<>();
        bmLocalList.add(dataBeanBmLocal);

        CategoryBean.DataBean dataBeanBm = new CategoryBean.DataBean();
        dataBeanBm.setModuleTitle("就业服务");

        CategoryBean.DataBean servieLocal = new CategoryBean.DataBean();
        servieLocal.setModuleTitle("法律援助");

        CategoryBean.DataBean medicalLocal = new CategoryBean.DataBean();
        medicalLocal.setModuleTitle("医养健康");

        // This is the only grid entry built here, and it carries an image resource; the other
        // sections are given no data list, so their grids get no cells.
        CategoryBean.DataBean.DataListBean loveDataListBean = new CategoryBean.DataBean.DataListBean();
        loveDataListBean.setTitle("爱心援助");
        loveDataListBean.setImgResource(R.mipmap.zk_love_donation);

        List<CategoryBean.DataBean.DataListBean> loveDataList = new ArrayList<>();
        loveDataList.add(loveDataListBean);
        CategoryBean.DataBean loveLocal = new CategoryBean.DataBean();
        loveLocal.setModuleTitle("爱心援助");
        loveLocal.setDataList(loveDataList);

        List<CategoryBean.DataBean> loveList = new ArrayList<>();
        loveList.add(loveLocal);

        // Clearing first keeps the list at six sections if loadDatas runs again.
        serviceList.clear();
        serviceList.add(dataBeanShq);
        serviceList.add(dataBeanBmLocal);
        serviceList.add(dataBeanBm);
        serviceList.add(servieLocal);
        serviceList.add(medicalLocal);
        serviceList.add(loveLocal);


        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setTitle("社区服务");
        categoryBean.setData(bmServiceList);

        CategoryBean bmCategoryBean = new CategoryBean();
        bmCategoryBean.setTitle("便民服务");
        bmCategoryBean.setData(bmServiceList);

        CategoryBean jyCategoryBean = new CategoryBean();
        jyCategoryBean.setTitle("就业服务");

        CategoryBean flCategoryBean = new CategoryBean();
        flCategoryBean.setTitle("法律援助");

        CategoryBean ylCategoryBean = new CategoryBean();
        ylCategoryBean.setTitle("医养健康");

        CategoryBean ahCategoryBean = new CategoryBean();
        ahCategoryBean.setTitle("爱心援助");
        ahCategoryBean.setData(bmServiceList);

        // Same order as serviceList above, which the click handler relies on to match menu rows to
        // sections by index.
        menuList.clear();
        menuList.add("社区服务");
        menuList.add("便民服务");
        menuList.add("就业服务");
        menuList.add("法律援助");
        menuList.add("医养健康");
        menuList.add("爱心援助");

        // Both adapters read the lists they were built with, so a change notification is enough to
        // redraw them.
        menuAdapter.notifyDataSetChanged();
        servlceCategoryAdapter.notifyDataSetChanged();

    }

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }
}
