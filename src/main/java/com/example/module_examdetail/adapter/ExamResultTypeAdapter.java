/*
 * Shows one card per question type from a TypeQuestionsListBean: a summary line with the score and
 * right/wrong counts, above a GridView of per-question correctness. setData walks the type's
 * questions once. It turns each user score into a Boolean for ExamResultGVAdapter and into the
 * counters, then picks the summary wording from the type code.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.bean.examresult.TypeQuestionsListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamResultTypeAdapter extends RecyclerArrayAdapter<TypeQuestionsListBean> {
    Context mContext;

    public ExamResultTypeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Every view type gets the same holder, so each row is one type card.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    private class InterviewListHolder extends BaseViewHolder<TypeQuestionsListBean> {
        TextView examResultTypeTv;
        GridView examResultTypeGv;

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_exam_result_type);
            examResultTypeTv = $(R.id.examResultTypeTv);
            examResultTypeGv = $(R.id.examResultTypeGv);
        }
        @Override
        public void setData(TypeQuestionsListBean data) {
            super.setData(data);
            List<Boolean> examResultGvList = new ArrayList<>();
            int selectTrue = 0, selectFalse = 0, totalScore = 0;
            // The Boolean list is filled in question order, so grid cell i matches the i-th
            // question of this type.
            for (TypeQuestions item : data.getTypeQuestionsList()) {
                // getUserScore is parsed as a double and anything above zero counts as correct. A
                // score of 0 or below counts as wrong, and a non-numeric string throws
                // NumberFormatException.
                if (Double.parseDouble(item.getUserScore()) > 0) {
                    selectTrue++;
                    examResultGvList.add(new Boolean(true));
                } else {
                    selectFalse++;
                    examResultGvList.add(new Boolean(false));
                }
                // The cast truncates after each addition, not once at the end: scores 1.5 and 1.5
                // give (int)1.5 = 1, then (int)(1 + 1.5) = 2, so the total is 2 and not 3.
                totalScore = (int) (totalScore + Double.parseDouble(item.getUserScore()));
            }

            // A fresh grid adapter is built on every bind, so a reused holder never keeps the
            // previous card's cells.
            ExamResultGVAdapter examResultGVAdapter = new ExamResultGVAdapter(mContext,examResultGvList);
            examResultTypeGv.setAdapter(examResultGVAdapter);

            // Only these five type codes set the label, and any other code leaves whatever text
            // the holder showed before. The question count selectTrue + selectFalse equals the
            // size of the type's list.
            if (data.getQuestionType().equals("Judge")) {
                examResultTypeTv.setText("判断题得分" + totalScore + "，共" + (selectTrue + selectFalse) + "道，对" + selectTrue + "道，错" + selectFalse + "道");
            } else if (data.getQuestionType().equals("Single")) {
                examResultTypeTv.setText("单选题得分" + totalScore + "，共" + (selectTrue + selectFalse) + "道，对" + selectTrue + "道，错" + selectFalse + "道");
            } else if (data.getQuestionType().equals("More")) {
                examResultTypeTv.setText("多选题得分" + totalScore + "，共" + (selectTrue + selectFalse) + "道，对" + selectTrue + "道，错" + selectFalse + "道");
            } else if (data.getQuestionType().equals("Blanks")) {
                examResultTypeTv.setText("填空题得分" + totalScore + "，共" + (selectTrue + selectFalse) + "道，对" + selectTrue + "道，错" + selectFalse + "道");
            } else if (data.getQuestionType().equals("Text")) {
                examResultTypeTv.setText("问答题得分" + totalScore + "，共" + (selectTrue + selectFalse) + "道，对" + selectTrue + "道，错" + selectFalse + "道");
            }
        }
    }

}
