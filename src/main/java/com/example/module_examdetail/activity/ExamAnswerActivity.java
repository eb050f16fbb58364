/*
 * Reads the question list from the intent, hands it to a ViewPager adapter and keeps a
 * "current/total" counter in step with the page. Without the extra the list stays empty, the pager
 * shows no pages and the counter reads 0/0.
 */
package com.example.module_examdetail.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamAnswerAdapter;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看答案
 * One page per question of the finished exam (TYPE_QUESTION_LIST), with the right answer and the
 * user's.
 */
public class ExamAnswerActivity extends BaseActivity {
    private RelativeLayout examAnswerBackRl;
    private TextView examAnswerIndexTv;
    private ViewPager examAnswerVp;
    private List<TypeQuestions> typeQuestionsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examdetail_activity_exam_answer);
        initViews();
    }

    public void initViews() {
        // When the extra is absent the field keeps its empty default list, so the adapter and the
        // counter below never see null.
        if (getIntent() != null && getIntent().getSerializableExtra("TYPE_QUESTION_LIST") != null) {
            typeQuestionsList = (List<TypeQuestions>) getIntent().getSerializableExtra("TYPE_QUESTION_LIST");
        }
        examAnswerBackRl = (RelativeLayout) findViewById(R.id.examAnswerBackRl);
        examAnswerIndexTv = (TextView) findViewById(R.id.examAnswerIndexTv);
        examAnswerVp = (ViewPager) findViewById(R.id.examAnswerVp);
        examAnswerVp.setAdapter(new ExamAnswerAdapter(this, typeQuestionsList));
        // The start value is 1 only when there is a page; e.g. 5 questions give "1/5" and none
        // gives "0/0".
        examAnswerIndexTv.setText((typeQuestionsList.size() > 0 ? 1 : 0) + "/" + typeQuestionsList.size());
        examAnswerVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, hence the +1; e.g. position 2 of 5 questions shows "3/5".
                examAnswerIndexTv.setText((position + 1) + "/" + typeQuestionsList.size());
            }
        });
        examAnswerBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
