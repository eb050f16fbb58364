/*
 * Fragment that inflates fragment_exam, finds its ExamListView and hands it to a new
 * ExamFragmentPresenter, which it then starts.
 */
package com.example.module.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module.exam.exam_fragment_main.ExamFragmentPresenter;
import com.example.module.exam.exam_fragment_main.ExamListView;

public class ExamFragment extends BaseFragment {
    private ExamListView exam_Lv;
    private ExamFragmentPresenter mPresenter;

    public static ExamFragment newInstance() {
        return new ExamFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam,container,false);
    }

    @Override
    public void initViews() {
        exam_Lv= (ExamListView) getView().findViewById(R.id.exam_Lv);

    }

    /**
     * Relies on initViews having run first, since the presenter is built around exam_Lv; each call
     * creates and starts a fresh presenter.
     */
    @Override
    public void loadDatas() {
        mPresenter=new ExamFragmentPresenter(exam_Lv);
        mPresenter.start();
    }


}
