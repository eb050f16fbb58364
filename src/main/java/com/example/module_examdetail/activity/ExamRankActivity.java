/*
 * Takes EXAM_ID from the intent, sets up the list with a progress state and asks the presenter for
 * the ranking. Success fills the adapter and the my-rank line, and failure shows the list's error
 * state. mPresenter is assigned only in setPresenter, so the request made right after the
 * presenter is constructed needs that constructor to have called it.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.RankListAdapter;
import com.example.module_examdetail.bean.ExamRankListBean;
import com.example.module_examdetail.presenter.ExamRankContract;
import com.example.module_examdetail.presenter.ExamRankPresenter;

import java.util.List;

/**
 * 考试排行
 * The first ten of an exam's ranking (EXAM_ID) and the user's own place.
 */
public class ExamRankActivity extends BaseActivity implements ExamRankContract.View {
    private RelativeLayout examRankBackRl;
    private TextView examMyRankTv;
    private EasyRecyclerView examRankErv;
    private RankListAdapter rankListAdapter;
    private ExamRankContract.Presenter mPresenter;
    private String examId;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examdetail_activity_exam_rank);
        if (getIntent() != null) {
            examId = getIntent().getStringExtra("EXAM_ID");
        }
        examRankBackRl = (RelativeLayout) findViewById(R.id.examRankBackRl);
        examMyRankTv = (TextView) findViewById(R.id.examMyRankTv);
        examRankErv = (EasyRecyclerView) findViewById(R.id.examRankErv);
        examRankErv.setLayoutManager(new LinearLayoutManager(this));
        rankListAdapter = new RankListAdapter(this);
        examRankErv.setAdapterWithProgress(rankListAdapter);
        examRankBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new ExamRankPresenter(this);
        mPresenter.requestExamRank(examId);
    }

    @Override
    public void onGetExamRankSuccess(List<ExamRankListBean> list, int myRank) {
        // A rank of 0 or below means the user has no place; e.g. 3 gives "我的排名：第3名" and 0 gives
        // "我的排名：暂无".
        examMyRankTv.setText(myRank > 0 ? "我的排名：第" + myRank + "名" : "我的排名：暂无");
        // Clearing first lets a later response replace the list instead of appending to it.
        rankListAdapter.clear();
        rankListAdapter.addAll(list);
    }

    @Override
    public void onGetExamRankFail(int type, String msg) {
        // For 401 only the login dialog appears, and the list is not switched to its error state.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast(msg);
            examRankErv.showError();
        }
    }

    @Override
    public void onGetExamRankError(String msg) {
        // A network error sets the error state without a toast, and the my-rank line keeps its
        // previous text.
        examRankErv.showError();
    }

    @Override
    public void setPresenter(ExamRankContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
