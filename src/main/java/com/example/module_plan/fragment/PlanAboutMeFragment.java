/*
 * Reuses the parent's list tab with Status 3 and replaces the row tap: the tap stores the plan and
 * asks for its supplementary plans, and the answer opens a dialog. clickedPlan carries the tapped
 * plan from the tap to the dialog's buttons, which hand it to the edit screen.
 */
package com.example.module_plan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_plan.adapter.PlanListAdapter;
import com.example.module_plan.bean.PlanDataListInfo;
import com.example.module_plan.bean.SupplementListInfo;
import com.example.module_plan.contract.MyPlanSuplleListContract;
import com.example.module_plan.persenter.MyPlanSuplleListPresenter;

import java.util.List;

/**
 * 与我相关: plans that name the user. A tap lists the plan's supplementary plans; the one picked
 * opens in its edit screen, and 新建补充规划 opens that screen empty to add one under the plan.
 */
public class PlanAboutMeFragment extends PlanListFragment {
    /**
     * Filled only by the anonymous view's setPresenter below.
     */
    private MyPlanSuplleListContract.Presenter suppleListPresenter;
    private PlanDataListInfo clickedPlan;

    @Override
    protected int getStatus() {
        return 3;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super creates the adapter, so it must run before the click listener is set on it.
        super.onViewCreated(view, savedInstanceState);
        new MyPlanSuplleListPresenter(new MyPlanSuplleListContract.View() {
            @Override
            public void getMyPlanSuplleListSuccess(List<SupplementListInfo> infoList) {
                showSupplements(infoList);
            }

            // A failed request shows nothing and opens no dialog.
            @Override
            public void OnFailure() {
            }

            @Override
            public void OnError(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void setPresenter(MyPlanSuplleListContract.Presenter presenter) {
                suppleListPresenter = presenter;
            }
        });
        adapter.setOnPlanClickListener(new PlanListAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(PlanDataListInfo info) {
                clickedPlan = info;
                // Only page "1" with rows "100" is requested; no further page is ever asked for.
                suppleListPresenter.getMyPlanSuplleList("" + info.getId(), "1", "100");
            }
        });
    }

    private void showSupplements(final List<SupplementListInfo> infoList) {
        // Both branches share this builder, so 新建补充规划 is offered whether or not supplementary
        // plans exist.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("补充规划")
                .setPositiveButton("新建补充规划", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only PLAN_DETAILS is passed, so the edit screen opens with no
                        // supplementary plan to edit.
                        ARouter.getInstance().build("/plan/ModifySupplementPlanActivity")
                                .withSerializable("PLAN_DETAILS", clickedPlan)
                                .navigation();
                    }
                });
        // A null or empty answer shows a message instead of a list.
        if (infoList == null || infoList.size() == 0) {
            builder.setMessage("暂无补充规划").show();
            return;
        }
        String[] names = new String[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            // For example, Name "A" and UserName "B" give the item "A  B".
            names[i] = infoList.get(i).getName() + "  " + infoList.get(i).getUserName();
        }
        // which is the item index; names was built in infoList order, so infoList.get(which) is
        // the row tapped.
        builder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouter.getInstance().build("/plan/ModifySupplementPlanActivity")
                                .withSerializable("PLAN_DETAILS", clickedPlan)
                                .withSerializable("PLAN_SUPPLE_DETAILS", infoList.get(which))
                                .navigation();
                    }
                }).show();
    }
}
