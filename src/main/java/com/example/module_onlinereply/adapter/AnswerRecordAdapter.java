/*
 * Binds answer-challenge records into rows of date, score and earned credit for a
 * RecyclerArrayAdapter list. The holder finds its three text views once when it is created and
 * only sets text in setData, so each bind fully overwrites a recycled row.
 */
package com.example.module_onlinereply.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module_onlinereply.R;
import com.example.module_onlinereply.bean.ChallangeRecord;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 答题记录Adapter
 */
public class AnswerRecordAdapter extends RecyclerArrayAdapter<ChallangeRecord> {

    public AnswerRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerRecordHolder(parent);
    }

    private class AnswerRecordHolder extends BaseViewHolder<ChallangeRecord> {
        private TextView recordDateTv, recordScoreTv, recordCreditTv;

        public AnswerRecordHolder(ViewGroup parent) {
            super(parent, R.layout.onlinereply_item_answer_record);
            recordDateTv = $(R.id.recordDateTv);
            recordScoreTv = $(R.id.recordScoreTv);
            recordCreditTv = $(R.id.recordCreditTv);
        }

        @Override
        public void setData(ChallangeRecord data) {
            super.setData(data);
            recordDateTv.setText(data.getCreateDate());
            // The values are strings used as they come: a Score of "85" shows as "85分" and a
            // Credit of "5" as "+5积分"; a null value would print as "null".
            recordScoreTv.setText(data.getScore() + "分");
            recordCreditTv.setText("+" + data.getCredit() + "积分");
        }
    }
}
