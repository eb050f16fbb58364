/*
 * Exam detail screen built from an ExamInfoBean passed in the launching Intent under "EXAM_INFO".
 * initViews reads that bean and fills the title, total and pass scores, time limit, question
 * count, attempt summary, open period and description, and initListener then wires the back icon
 * and the start button. The start button asks TimeUtil.compareExamTime how the current moment
 * relates to the exam's start and end times. Depending on the result it either shows a toast or
 * routes to the exam detail screen through ARouter, handing the same bean along.
 * buildExamTimeDescribe assembles the styled attempt line, and changeTimeFormat reduces the server
 * timestamps to a date.
 */
package com.example.module.exam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.data.bean.ExamInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考试详情页
 */
public class ExamInfoActivity extends BaseActivity {
    private ImageView examInfoBackIv;
    private TextView examTitleTv;
    private TextView examTotalScoreTv;
    private TextView examPassScoreTv;
    private TextView examTotalTimeTv;
    private TextView examTotalNumTv;
    private TextView examTimeDescribeTv,examTimeTv;
    private TextView examDescribeTv;
    private Button examStartBtn;
    private ExamInfoBean examInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);
        // initViews must run before initListener, which attaches listeners to examInfoBackIv and
        // examStartBtn, and only initViews looks those up.
        initViews();
        initListener();
    }

    public void initViews() {
        if (getIntent()!=null){
            // Every later line of initViews reads examInfoBean, so the caller has to put the
            // serialized bean under this exact key.
            examInfoBean= (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
        }
        examInfoBackIv = (ImageView) findViewById(R.id.examInfoBackIv);
        examTitleTv = (TextView) findViewById(R.id.examTitleTv);
        examTotalScoreTv = (TextView) findViewById(R.id.examTotalScoreTv);
        examPassScoreTv = (TextView) findViewById(R.id.examPassScoreTv);
        examTotalTimeTv = (TextView) findViewById(R.id.examTotalTimeTv);
        examTotalNumTv = (TextView) findViewById(R.id.examTotalNumTv);
        examTimeDescribeTv = (TextView) findViewById(R.id.examTimeDescribeTv);
        examTimeTv=(TextView) findViewById(R.id.examTimeTv);
        examDescribeTv = (TextView) findViewById(R.id.examDescribeTv);
        examTitleTv.setText(examInfoBean.getExamTitle());
        examTotalScoreTv.setText(examInfoBean.getTotalScore()+"分");
        examPassScoreTv.setText(examInfoBean.getPassingScore()+"分");
        // The time limit string is parsed as an integer: "0" shows "无限制" (no limit), and any other
        // value, such as "60", shows "60分钟".
        if (Integer.parseInt(examInfoBean.getTimeLimit())==0){
            examTotalTimeTv.setText("无限制");
        }else {
            examTotalTimeTv.setText(examInfoBean.getTimeLimit()+"分钟");
        }
        examTotalNumTv.setText(examInfoBean.getThemeCount()+"题");
        // A tries limit of exactly "0" means unlimited attempts; the summary then gets the "无限制"
        // marker instead of a remaining count.
        if (examInfoBean.getTriesLimit().equals("0")){
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(),"无限制",examInfoBean.getHighScore());

        }else {
            // Remaining attempts are the limit minus the attempts so far, parsed as doubles and
            // truncated to int, so "3" and "1" give 2.0 and then "2".
            String temp=(int)(Double.parseDouble(examInfoBean.getTriesLimit())-Double.parseDouble(examInfoBean.getLattemptNumber()))+"";
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(),temp,examInfoBean.getHighScore());
        }
        // Start and end are each shortened to a date and joined with a dash.
        examTimeTv.setText(changeTimeFormat(examInfoBean.getStartTime())+"—"+changeTimeFormat(examInfoBean.getEndTime()));
        examDescribeTv.setText(examInfoBean.getDescription());
        examStartBtn = (Button) findViewById(R.id.examStartBtn);

    }

    public void initListener() {
        examInfoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        examStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of -1 shows the not-started toast and -2 the closed toast; 1 opens the
                // exam, and any other value does nothing.
                int res=TimeUtil.compareExamTime(examInfoBean.getStartTime(),examInfoBean.getEndTime());
                if (res==-1){
                    ToastUtils.showShortToast("考试未开始");
                    return;
                }else if (res==-2){
                    ToastUtils.showShortToast("考试已截止");
                    return;
                }else if (res==1){

                    // The bean is forwarded under the same "EXAM_INFO" key to the
                    // /examdetail/ExamDetailActivity route.
                    ARouter.getInstance().build("/examdetail/ExamDetailActivity").withSerializable("EXAM_INFO",examInfoBean).navigation();

                }

            }
        });
    }
    /**
     * Builds the attempt summary from alternating segments: fixed label text in grey at 11dp and
     * values in red at 15dp. Each segment records the builder length before appending, then sets
     * its color and size spans from that position to the new end. With lastAttempt "1", timeLimit
     * "2" and highestScore "85" the text reads "本期考试已考1次，还剩2次机会，最高分85分". With "无限制", the
     * remaining-count part is replaced by "，无次数限制，最高分".
     */
    public void buildExamTimeDescribe(String lastAttempt,String timeLimit,String highestScore) {
        int highColor = Color.parseColor("#f44336");
        int lowColor = Color.parseColor("#989898");
        String lastAttemptRecord="本期考试已考";
        SpannableStringBuilder mSPBuilder = new SpannableStringBuilder(lastAttemptRecord);
        mSPBuilder.setSpan(new ForegroundColorSpan(lowColor), 0, lastAttemptRecord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSPBuilder.setSpan(new AbsoluteSizeSpan(11, true), 0, lastAttemptRecord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSPBuilder.append(lastAttempt);
        mSPBuilder.setSpan(new ForegroundColorSpan(highColor), lastAttemptRecord.length(), mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSPBuilder.setSpan(new AbsoluteSizeSpan(15, true), lastAttemptRecord.length(), mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



        int totalLen = mSPBuilder.length();
        String timeLimitRecord;
        // timeLimit is compared with the same "无限制" marker that initViews passes, so changing that
        // text in one place requires changing it here too, in both checks.
        if (timeLimit.equals("无限制")){
            timeLimitRecord="次，无次数限制，最高分";
        }else {
            timeLimitRecord="次，还剩";

        }
        mSPBuilder.append(timeLimitRecord);
        mSPBuilder.setSpan(new ForegroundColorSpan(lowColor), totalLen, mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSPBuilder.setSpan(new AbsoluteSizeSpan(11, true), totalLen, mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!timeLimit.equals("无限制")) {
            totalLen=mSPBuilder.length();
            mSPBuilder.append(timeLimit);
            mSPBuilder.setSpan(new ForegroundColorSpan(highColor), totalLen, mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mSPBuilder.setSpan(new AbsoluteSizeSpan(15, true), totalLen, mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalLen=mSPBuilder.length();
            mSPBuilder.append("次机会，最高分");

            mSPBuilder.setSpan(new ForegroundColorSpan(lowColor), totalLen, mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mSPBuilder.setSpan(new AbsoluteSizeSpan(11, true), totalLen, mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        totalLen=mSPBuilder.length();
        mSPBuilder.append(highestScore);
        mSPBuilder.setSpan(new ForegroundColorSpan(highColor), totalLen, mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSPBuilder.setSpan(new AbsoluteSizeSpan(15, true), totalLen, mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        totalLen=mSPBuilder.length();
        String percentRecord="分";
        mSPBuilder.append(percentRecord);
        mSPBuilder.setSpan(new ForegroundColorSpan(lowColor), totalLen, mSPBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSPBuilder.setSpan(new AbsoluteSizeSpan(11, true), totalLen, mSPBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        examTimeDescribeTv.setText(mSPBuilder);
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间转换成 yyyy年MM月dd号，解析失败时按时间戳 0 处理
     */
    public static String changeTimeFormat(String time) {

        // Both formatters use the device's default time zone and locale, so the parse and the
        // output agree on the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd号");
        long l = 0;
        try {
            l = format.parse(time).getTime();


        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = sdf.format(new Date(l));  // 时间戳转换成时间
        return date;
    }
}
