/*
 * Fills the answer-sheet grid shown while taking an exam, one button per label in the list. Each
 * cell's style is read from the hosting ExamDetailActivity. The current pager index gets the index
 * style, a question with empty saved selection and text gets the unanswered style, and any other
 * question gets the answered style. Cell positions must line up with the activity's saved question
 * list.
 */
package com.example.module_examdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

/**
 * 答题过程中底部GridView的适配器
 */
public class ExamGridViewAdapter extends BaseAdapter {
    private ExamDetailActivity mContext;
    private List<String> list;
    /**
     * Only the setter and getter use this value. getView takes the current index from the activity
     * instead.
     */
    private int mCurrentindex;
    private LayoutInflater layoutInflater;
    private Button button;

    public ExamGridViewAdapter(ExamDetailActivity mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call, and the recycled view passed in is ignored.
        view = layoutInflater.inflate(R.layout.item_exam_gridview, null);
        button = (Button) view.findViewById(R.id.btn_exam_selectitem);
        button.setText(list.get(i));
        // The current question is checked first, so the open question keeps the index style even
        // when answered. Otherwise a question counts as unanswered only when both its saved
        // selection and saved text are empty strings.
        if (mContext.getViewPagerIndex() == i) {
            button.setBackgroundResource(R.drawable.btn_exam_index);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else if (((SaveQuestionInfo) mContext.getQuestionInfos().get(i)).getQuestionSelect().equals("")
                && ((SaveQuestionInfo) mContext.getQuestionInfos().get(i)).getQuestionContent().equals("")) {
            button.setBackgroundResource(R.drawable.btn_exam_select);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_indexout));
        } else {
            button.setBackgroundResource(R.drawable.btn_exam_selected);
            button.setTextColor(mContext.getResources().getColor(R.color.exam_selectedout));
        }
        return view;
    }

    public int getmCurrentindex() {
        return mCurrentindex;
    }

    public void setmCurrentindex(int mCurrentindex) {
        this.mCurrentindex = mCurrentindex;

    }

}
