/*
 * Displays a finished exam's result from intent extras: title, time spent, score, pass message,
 * remaining tries, pass mark over total, and a list with one group per question type present. The
 * click handlers read the same result bean. Back closes the screen. Retry reopens the exam, at
 * once when tries are unlimited and after a confirmation dialog otherwise. Answer review opens
 * only when the exam allows viewing, and rank is opened by exam id. initViews has to run before
 * initListener, because the listeners use the views and beans it loads.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamResultTypeAdapter;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.bean.examresult.TypeQuestionsListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamResultActivity extends BaseActivity {

    private EasyRecyclerView examResultErv;
    private ExamResultTypeAdapter examResultTypeAdapter;
    private RelativeLayout examResultBackRl;
    private TextView examTitleTv, resultScoreTv, resultTipTv, useTimeTv, residualNumTv, examScoreTv;
    private Button btn_examRank, btn_examTryAgain, btn_examShowAnswer;
    private ExamResultBean resultInfo;
    private ExamInfoBean examInfoBean;
    /**
     * Holds one entry per non-empty question type, in a fixed type order. It is filled in
     * initViews and never cleared.
     */
    private List<TypeQuestionsListBean> typeQuestionsListBeans = new ArrayList<>();
    /**
     * Seconds spent on the exam, read from the EXAM_TIME extra. It stays 0 when the extra is
     * absent.
     */
    private int examTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_result);
        // Order matters here: initListener attaches handlers to views looked up in initViews, and
        // those handlers read resultInfo and examInfoBean, which initViews loads.
        initViews();
        initListener();
    }

    public void initViews() {
        if (getIntent() != null) {
            // Both beans arrive as Serializable extras under these keys, so the sending screen
            // must use the same keys.
            resultInfo = (ExamResultBean) getIntent().getSerializableExtra("EXAM_RESULT");
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
            examTime=getIntent().getIntExtra("EXAM_TIME",0);
        }
        examResultBackRl = (RelativeLayout) findViewById(R.id.examResultBackRl);
        examTitleTv = (TextView) findViewById(R.id.examTitleTv);
        resultScoreTv = (TextView) findViewById(R.id.resultScoreTv);
        resultTipTv = (TextView) findViewById(R.id.resultTipTv);
        useTimeTv = (TextView) findViewById(R.id.useTimeTv);
        residualNumTv = (TextView) findViewById(R.id.residualNumTv);
        examScoreTv = (TextView) findViewById(R.id.examScoreTv);
        btn_examRank = (Button) findViewById(R.id.btn_examRank);
        btn_examTryAgain = (Button) findViewById(R.id.btn_examTryAgain);
        btn_examShowAnswer = (Button) findViewById(R.id.btn_examShowAnswer);

        examTitleTv.setText(resultInfo.getExam().getName());
        // Times under a minute are shown in seconds only, e.g. 45 shows "45秒".
        if (examTime<60){
            useTimeTv.setText(examTime+"秒");
        }else {
            // examTime-(examTime/60)*60 is the leftover seconds. For example, 120 leaves 0 and
            // shows "2分钟", while 125 leaves 5 and shows "2分5秒".
            if (examTime-(examTime/60)*60==0){
                useTimeTv.setText((examTime/60)+"分钟");
            }else if (examTime-(examTime/60)*60>0){
                useTimeTv.setText((examTime/60)+"分"+(examTime-(examTime/60)*60)+"秒");
            }

        }
        if (resultInfo != null) {
            resultScoreTv.setText(resultInfo.getUserExamDetail().getScore());
            if (resultInfo.isPassFlag()) {
                resultTipTv.setText("恭喜你，通过考试！");
            } else {
                resultTipTv.setText("未通过，再接再厉！");
            }
            // A tries limit of "0" means no limit. Otherwise the limit string is parsed as a
            // number, the attempts so far are subtracted, and the result is truncated to int; a
            // limit of "3" after 1 attempt shows "2次".
            if (resultInfo.getExam().getTriesLimit().equals("0")) {
                residualNumTv.setText("无限制");
            } else {
                residualNumTv.setText((int) (Double.parseDouble(resultInfo.getExam().getTriesLimit()) - resultInfo.getLattemptNumber()) + "次");
            }
            // Shows the passing score over the total score, followed by the points unit.
            examScoreTv.setText(resultInfo.getExam().getPassingScore() + "/" + resultInfo.getExam().getTotalScore() + "分");


            examResultErv = (EasyRecyclerView) findViewById(R.id.examResultErv);
            examResultTypeAdapter = new ExamResultTypeAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            examResultErv.setLayoutManager(linearLayoutManager);
            examResultErv.setAdapter(examResultTypeAdapter);
            // Groups are added in the order type0 to type4, labelled Judge, Single, More, Text and
            // Blanks. A null or empty type list gets no group. The answer-review handler flattens
            // questions in this same order.
            if (resultInfo.getType0Questions() != null && resultInfo.getType0Questions().size() > 0) {
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Judge", resultInfo.getType0Questions()));
            }
            if (resultInfo.getType1Questions() != null && resultInfo.getType1Questions().size() > 0) {
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Single", resultInfo.getType1Questions()));
            }
            if (resultInfo.getType2Questions() != null && resultInfo.getType2Questions().size() > 0) {
                typeQuestionsListBeans.add(new TypeQuestionsListBean("More", resultInfo.getType2Questions()));
            }
            if (resultInfo.getType3Questions() != null && resultInfo.getType3Questions().size() > 0) {
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Text", resultInfo.getType3Questions()));
            }
            if (resultInfo.getType4Questions() != null && resultInfo.getType4Questions().size() > 0) {
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Blanks", resultInfo.getType4Questions()));

            }
            // The adapter gets the list only once every group has been collected.
            examResultTypeAdapter.addAll(typeQuestionsListBeans, true);
        }
    }

    public void initListener() {
        examResultBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A limit of "0" retries at once: ExamDetailActivity opens with the same exam info and id,
        // and this screen closes. Otherwise the remaining count is worked out as in initViews, and
        // a non-zero count asks for confirmation first.
        btn_examTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultInfo.getExam().getTriesLimit().equals("0")) {
                    Intent intent = new Intent(ExamResultActivity.this, ExamDetailActivity.class);
                    intent.putExtra("EXAM_INFO", examInfoBean);
                    intent.putExtra("EXAM_ID", resultInfo.getUserExamDetail().getExamId());
                    startActivity(intent);
                    finish();
                } else {
                    int num = (int) (Double.parseDouble(resultInfo.getExam().getTriesLimit()) - resultInfo.getLattemptNumber());
                    if (num != 0) {
                        showDialog("考试提醒", "当前考试剩余" + num + "次考试机会，是否继续考试？");
                    } else {
                        ToastUtils.showShortToast("考试次数已用完");
                    }

                }

            }
        });
        btn_examShowAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exam's view flag decides whether answers may be reviewed. If it is off, only
                // a toast is shown.
                if (resultInfo.getExam().isViewFlag()) {
                    Intent intent = new Intent(ExamResultActivity.this, ExamAnswerActivity.class);
                    // All questions are flattened in the same type order as the on-screen groups,
                    // so answer pages follow that order. Null groups are skipped, as in the
                    // grouping above.
                    List<TypeQuestions> list = new ArrayList<>();
                    if (resultInfo.getType0Questions() != null) list.addAll(resultInfo.getType0Questions());
                    if (resultInfo.getType1Questions() != null) list.addAll(resultInfo.getType1Questions());
                    if (resultInfo.getType2Questions() != null) list.addAll(resultInfo.getType2Questions());
                    if (resultInfo.getType3Questions() != null) list.addAll(resultInfo.getType3Questions());
                    if (resultInfo.getType4Questions() != null) list.addAll(resultInfo.getType4Questions());
                    // The ArrayList is cast so the Serializable putExtra overload is chosen, and
                    // every TypeQuestions in it must be serializable as well.
                    intent.putExtra("TYPE_QUESTION_LIST", (Serializable) list);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("当前不允许查看答案");
                }
            }
        });
        btn_examRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamResultActivity.this, ExamRankActivity.class);
                // The rank screen needs only the exam id taken from the user's exam detail.
                intent.putExtra("EXAM_ID",resultInfo.getUserExamDetail().getExamId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a two-button dialog from a custom layout, showing the given title and message.
     * Confirm repeats the unlimited-retry path, and cancel only dismisses.
     */
    public void showDialog(String title, String dialog_title) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its default layout while
        // it is being shown, which would replace content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_title_cancel_confirm);
        TextView dialog_title_content = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title_content.setText(title);
        TextView btntext = (TextView) window.findViewById(R.id.dialog_content);
        btntext.setText(dialog_title);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button confirm = (Button) window.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a closing window.
                alertDialog.dismiss();
                Intent intent = new Intent(ExamResultActivity.this, ExamDetailActivity.class);
                intent.putExtra("EXAM_INFO", examInfoBean);
                intent.putExtra("EXAM_ID", resultInfo.getUserExamDetail().getExamId());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
