/*
 * Loads one page of exams of a given type into the ExamListView found in the layout, through an
 * ExamFragmentPresenter. The type goes into the arguments bundle, and onCreateView reads it back
 * from there. The first request is page 1 with 10 items. It starts from loadDatas when
 * setFirstLoad(true) was called first, or from requestData once the view exists and the fragment
 * becomes visible. Both paths pass examLv, which only initViews assigns, so they rely on initViews
 * having run.
 */
package com.example.module.exam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module.exam.R;
import com.example.module.exam.exam_fragment_main.ExamFragmentPresenter;
import com.example.module.exam.exam_fragment_main.ExamListView;

@SuppressLint("ValidFragment")
public class ExamListFragment extends BaseFragment {

    /**
     * When true, loadDatas sends the first request itself instead of waiting for a visibility
     * change.
     */
    private boolean isFirstLoad = false;

    /**
     * Set only in onCreateView, so a visibility hint that arrives before the view exists sends no
     * request.
     */
    private boolean isViewInitFinished;
    private ExamFragmentPresenter mPresenter;

    private ExamListView examLv;

    private String type;

    /**
     * Used by the system when it recreates this fragment; type comes back from the arguments.
     */
    public ExamListFragment() {
        super();
    }

    /**
     * type is also kept in the arguments, so a fragment the system recreates keeps it.
     */
    @SuppressLint("ValidFragment")
    public ExamListFragment(String type) {
        super();
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_list, container, false);
        type = getArguments().getString("type");
        isViewInitFinished = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }

    /**
     * The null check on mPresenter means only the first visible call sends a request, and later
     * tab switches do not reload; loadDatas may already have set it.
     */
    public void requestData(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser) {
            if (mPresenter == null){
                mPresenter = new ExamFragmentPresenter(examLv);
                mPresenter.getExamListRequest(1, 10, type, true);
            }
        }
    }

    @Override
    public void initViews() {
        examLv = getView().findViewById(R.id.examLv);
        examLv.setType(type);
    }

    @Override
    public void loadDatas() {
        if (isFirstLoad) {
            mPresenter = new ExamFragmentPresenter(examLv);
            mPresenter.getExamListRequest(1, 10, type, true);
        }
    }

}
