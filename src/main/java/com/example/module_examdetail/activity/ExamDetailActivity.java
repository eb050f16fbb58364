/*
 * onCreate sets up the views and listeners, creates the presenter and requests the questions.
 * onGetExamSuccess builds one inflated page per question, a matching SaveQuestionInfo with empty
 * answers and a card number list, then starts the timers. viewPagerIndex, kept by the page
 * listener, is the shared cursor read by the previous and next buttons, the card, the ring
 * countdown and getViewPagerIndex. Every submit path goes through submitExam, whose isSubmitting
 * flag blocks a second request until a failure clears it.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.exam.data.bean.ExamInfoBean;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamGridViewAdapter;
import com.example.module_examdetail.adapter.ExamSubmitAdapter;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.presenter.ExamDetailContract;
import com.example.module_examdetail.presenter.ExamDetailPresenter;
import com.example.module_examdetail.widget.CountDownView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试答题页
 * Takes an exam: one page per question, the answer card, the countdown, and the submit. A listed
 * exam arrives as EXAM_INFO (its time limit runs for the whole exam); a challenge arrives as
 * EXAM_ID only, and each of its questions has the ring countdown.
 */
@Route(path = "/examdetail/ExamDetailActivity")
public class ExamDetailActivity extends BaseActivity implements ExamDetailContract.View, ExamSubmitAdapter.CheckSelectListener {

    private RelativeLayout examDetailBackRl;
    private TextView examDetailTitleTv, examDetailTimeTv;
    private ViewPager examDetailVp;
    private GridView examCardGv;
    private Button examPreBtn, examCardBtn, examNextBtn, examSubmitBtn;

    private ExamDetailContract.Presenter mPresenter;
    private ExamInfoBean examInfoBean;
    private String examId;
    /**
     * Holds the questions from the server, in the same order as viewItems and questionInfos.
     */
    private List<AnSwerInfo> anSwerInfoList = new ArrayList<>();
    private List<View> viewItems = new ArrayList<>();
    /**
     * Holds one entry per question in page order, each starting with empty choice and content; the
     * unanswered count and the submit request read this list.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<>();
    private ExamSubmitAdapter examSubmitAdapter;
    private ExamGridViewAdapter examGridViewAdapter;
    /**
     * Changes only in onPageSelected, and only after the old page's ring is stopped, so inside
     * that listener it still holds the page being left.
     */
    private int viewPagerIndex = 0;
    private long startTime;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true when a submit starts and false again only on a failure, which stops the ring
     * timeout, the exam timer and the button from sending twice.
     */
    private boolean isSubmitting = false;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examdetail_activity_exam_detail);
        initViews();
        initListener();
        new ExamDetailPresenter(this);
        // The loading dialog stays up until one of the onGetExam callbacks dismisses it.
        dialog.show();
        mPresenter.requestExamDetail(examId);
    }

    public void initViews() {
        if (getIntent() != null) {
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
            if (examInfoBean != null) {
                // The numeric id becomes a string, e.g. 12 gives "12", so both modes pass the same
                // type to the presenter.
                examId = "" + examInfoBean.getExamId();
            } else {
                examId = getIntent().getStringExtra("EXAM_ID");
            }
        }
        examDetailBackRl = (RelativeLayout) findViewById(R.id.examDetailBackRl);
        examDetailTitleTv = (TextView) findViewById(R.id.examDetailTitleTv);
        examDetailTimeTv = (TextView) findViewById(R.id.examDetailTimeTv);
        examDetailVp = (ViewPager) findViewById(R.id.examDetailVp);
        examCardGv = (GridView) findViewById(R.id.examCardGv);
        examPreBtn = (Button) findViewById(R.id.examPreBtn);
        examCardBtn = (Button) findViewById(R.id.examCardBtn);
        examNextBtn = (Button) findViewById(R.id.examNextBtn);
        examSubmitBtn = (Button) findViewById(R.id.examSubmitBtn);
        examDetailTitleTv.setText(examInfoBean != null ? examInfoBean.getExamTitle() : "挑战答题");
    }

    public void initListener() {
        examDetailBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        examPreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPagerIndex > 0) {
                    examDetailVp.setCurrentItem(viewPagerIndex - 1);
                }
            }
        });
        examNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the questions load, size − 1 is −1, so index 0 fails the test and the
                // "last question" toast shows.
                if (viewPagerIndex < viewItems.size() - 1) {
                    examDetailVp.setCurrentItem(viewPagerIndex + 1);
                } else {
                    showToast("已经是最后一题了");
                }
            }
        });
        examCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examCardGv.getVisibility() == View.VISIBLE) {
                    examCardGv.setVisibility(View.GONE);
                } else if (examGridViewAdapter != null) {
                    examGridViewAdapter.notifyDataSetChanged();
                    examCardGv.setVisibility(View.VISIBLE);
                }
            }
        });
        examCardGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                examCardGv.setVisibility(View.GONE);
                // Card cells are numbered in page order, so a cell's position is also its page
                // index.
                examDetailVp.setCurrentItem(position);
            }
        });
        examSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early before any question has loaded, so no empty submit can be sent.
                if (questionInfos.size() == 0) {
                    return;
                }
                int unanswered = 0;
                for (SaveQuestionInfo info : questionInfos) {
                    // A question counts as unanswered only when both its choice and its content
                    // are empty; e.g. 10 questions with 3 untouched give "还有3道题未答".
                    if (info.getQuestionSelect().equals("") && info.getQuestionContent().equals("")) {
                        unanswered++;
                    }
                }
                new AlertDialog.Builder(ExamDetailActivity.this)
                        .setTitle("交卷")
                        .setMessage(unanswered > 0 ? "还有" + unanswered + "道题未答，确定交卷吗？" : "确定交卷吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The "submit" tag marks a manual hand-in; the timeout paths pass
                                // "timeout", and the tag comes back in onSubmitAnswerSuccess.
                                submitExam("submit");
                            }
                        })
                        .show();
            }
        });
        examDetailVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (examInfoBean == null) {
                    // Stops the ring of the page being left, still at viewPagerIndex here, before
                    // the new page's ring starts, so only one ring runs at a time.
                    getCountDownView(viewPagerIndex).stopCountDown();
                    getCountDownView(position).startCountDown(position);
                }
                viewPagerIndex = position;
                // Redraws the card after the index changes.
                examGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private CountDownView getCountDownView(int position) {
        // Finds the ring on each call inside the kept page view; the position must be below
        // viewItems.size() or the get throws.
        return (CountDownView) viewItems.get(position).findViewById(R.id.countDView);
    }

    /**
     * A listed exam with a time limit (minutes, "0" for none) is handed in when the time is up.
     */
    private void startExamTimer() {
        // The limit is in minutes and Integer.parseInt throws on non-numeric text; e.g. "45" gives
        // 45 × 60 × 1000 = 2,700,000 ms, with the L suffix keeping the product a long.
        int limit = examInfoBean == null ? 0 : Integer.parseInt(examInfoBean.getTimeLimit());
        if (limit == 0) {
            examDetailTimeTv.setVisibility(View.GONE);
            return;
        }
        countDownTimer = new CountDownTimer(limit * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // Whole seconds split into minutes and seconds; e.g. 2,699,500 ms left gives s =
                // 2699, shown as 44:59.
                examDetailTimeTv.setText(String.format("剩余 %02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                examDetailTimeTv.setText("剩余 00:00");
                showToast("考试时间到，自动交卷");
                // Goes through submitExam, so if a manual submit is already in flight this call
                // returns without sending.
                submitExam("timeout");
            }
        };
        countDownTimer.start();
    }

    private void submitExam(String type) {
        // A second call while a request is in flight returns silently; e.g. this happens when the
        // exam timer ends just after the user confirms.
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        dialog.show();
        try {
            mPresenter.submitAnswer(questionInfos, examId, type);
        } catch (JSONException e) {
            // Clears the flag and the dialog so that the user can try again when the request
            // cannot be built.
            isSubmitting = false;
            dialog.dismiss();
            showToast("交卷失败");
        }
    }

    public List<SaveQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    public int getViewPagerIndex() {
        return viewPagerIndex;
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> list) {
        dialog.dismiss();
        // With no questions, neither pages nor timers are created, and the submit button keeps
        // returning early.
        if (list.size() == 0) {
            showToast("暂无试题");
            return;
        }
        anSwerInfoList = list;
        List<String> cardList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AnSwerInfo info = list.get(i);
            // Both answers start as empty strings, which is exactly what the submit check counts
            // as unanswered.
            questionInfos.add(new SaveQuestionInfo(info.getQuestionId(), info.getQuestionType(), info.getQuestionName(), "", ""));
            View view = LayoutInflater.from(this).inflate(R.layout.viewpager_answer_item, null);
            // The user-answer line stays hidden while the exam is being taken.
            view.findViewById(R.id.tv_exam_userAnswer).setVisibility(View.GONE);
            // Only a challenge, arriving without EXAM_INFO, shows a ring on each question.
            if (examInfoBean == null) {
                CountDownView countDownView = (CountDownView) view.findViewById(R.id.countDView);
                countDownView.setVisibility(View.VISIBLE);
                countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                    @Override
                    public void countDownFinished() {
                        // time is up for this question: on to the next, or hand in after the last
                        if (viewPagerIndex < viewItems.size() - 1) {
                            examDetailVp.setCurrentItem(viewPagerIndex + 1);
                        } else {
                            // The last question's ring hands in the exam instead of moving on.
                            submitExam("timeout");
                        }
                    }

                    @Override
                    public void countDownCancel() {
                    }
                });
            }
            viewItems.add(view);
            // Card labels are 1-based; e.g. page 0 is labelled "1".
            cardList.add("" + (i + 1));
        }
        examSubmitAdapter = new ExamSubmitAdapter(this, viewItems, anSwerInfoList);
        examSubmitAdapter.setCheckSelect(this);
        // pages are built once and never destroyed: the adapter adds the options again on each
        // instantiateItem
        examDetailVp.setOffscreenPageLimit(viewItems.size());
        examDetailVp.setAdapter(examSubmitAdapter);
        examGridViewAdapter = new ExamGridViewAdapter(this, cardList);
        examCardGv.setAdapter(examGridViewAdapter);
        // Timing starts once the pages are built, so EXAM_TIME measures from the first question on
        // screen.
        startTime = System.currentTimeMillis();
        if (examInfoBean == null) {
            // The ViewPager does not report the initial page 0 through onPageSelected, so the
            // first ring is started here by hand.
            getCountDownView(0).startCountDown(0);
        }
        // In a challenge examInfoBean is null, the limit is 0 and the time text is hidden.
        startExamTimer();
    }

    @Override
    public void onGetExamFail(int type, String msg) {
        dialog.dismiss();
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onGetExamError(String msg) {
        dialog.dismiss();
        showToast("获取试题失败");
    }

    @Override
    public void onSubmitAnswerSuccess(ExamResultBean resultBean, String type) {
        dialog.dismiss();
        // Both kinds of timer are stopped before the screen closes, so neither can call submitExam
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (examInfoBean == null) {
            getCountDownView(viewPagerIndex).stopCountDown();
        }
        Intent intent = new Intent(this, ExamResultActivity.class);
        intent.putExtra("EXAM_RESULT", resultBean);
        intent.putExtra("EXAM_INFO", examInfoBean);
        // Elapsed whole seconds since startTime; e.g. 125,400 ms gives 125.
        intent.putExtra("EXAM_TIME", (int) ((System.currentTimeMillis() - startTime) / 1000));
        startActivity(intent);
        // isSubmitting stays true because the activity is finishing.
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int type, String msg) {
        // The flag resets so that the submit button works again after a rejected hand-in.
        isSubmitting = false;
        dialog.dismiss();
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onSubmitAnswerError(String msg) {
        isSubmitting = false;
        dialog.dismiss();
        showToast("交卷失败，请检查网络后重试");
    }

    @Override
    public void setPresenter(ExamDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void CheckSelect(int position, String mSelectItem) {
        // The position and choice are not used here; the callback only redraws the card after each
        // answer.
        examGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The size check matters because getCountDownView would throw if the questions never
        // loaded.
        if (examInfoBean == null && viewItems.size() > 0) {
            getCountDownView(viewPagerIndex).stopCountDown();
        }
        super.onDestroy();
    }
}
