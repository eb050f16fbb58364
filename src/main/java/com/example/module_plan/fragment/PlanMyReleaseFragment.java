package com.example.module_plan.fragment;

/**
 * 我发布的: plans the user published; a tap opens the plan to edit.
 */
public class PlanMyReleaseFragment extends PlanListFragment {

    @Override
    protected int getStatus() {
        return 4;
    }
}
