package com.example.module_plan.fragment;

/**
 * 未提交: the user's draft plans; a tap opens the draft to edit and publish.
 */
public class PlanNoSubmitFragment extends PlanListFragment {

    @Override
    protected int getStatus() {
        return 2;
    }
}
