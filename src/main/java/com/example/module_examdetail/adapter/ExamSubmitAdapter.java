/*
 * Pages through one question per view in viewItems, with dataItems holding the matching question
 * at the same index. instantiateItem sets the title from the type code and builds the answer
 * input: a counted text area for "3", blank fields for "4", and option CheckBoxes from addCheckBox
 * for other codes. Answers are written straight into the activity's questionInfos at the page
 * index, so that list needs an entry for every page. Choice answers are also reported through
 * CheckSelectListener. Each page's key is its own view.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.widget.CountDownView;

import java.util.ArrayList;
import java.util.List;

public class ExamSubmitAdapter extends PagerAdapter {


    ExamDetailActivity mContext;
    /**
     * Holds the view of the page instantiated most recently; each instantiateItem call overwrites
     * it.
     */
    View convertView;

    List<View> viewItems;
    List<AnSwerInfo> dataItems;
    /**
     * Overwritten by each choice page's instantiateItem, so the click handlers read options from
     * dataItems for their own page instead.
     */
    List<AnswerItem> answerItemList;

    /**
     * Optional; each call site checks it for null before use.
     */
    public CheckSelectListener checkSelectListener;

    public ExamSubmitAdapter(ExamDetailActivity context, List<View> viewItems, List<AnSwerInfo> dataItems) {
        this.mContext = context;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }

    /**
     * Holds a page's child views. It is built anew on every instantiateItem and is not cached on
     * the view.
     */
    public class ViewHolder {
        //题目
        TextView question;
        //单选多选项目
        LinearLayout ll_exam_radioLayout;
        //倒计时
        CountDownView countDView;
    }

    public void setCheckSelect(CheckSelectListener checkSelect) {
        checkSelectListener = checkSelect;
    }

    @Override
    public Object instantiateItem(final ViewGroup container,final int position) {
        final ViewHolder viewHolder = new ViewHolder();
        convertView = viewItems.get(position);
        viewHolder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        viewHolder.ll_exam_radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_exam_radioLayout);
        viewHolder.countDView = (CountDownView) convertView.findViewById(R.id.countDView);
        // The countdown view is tagged with its page index.
        viewHolder.countDView.setTag(position);

        // When a page has no data, null is returned before the view is added to the container.
        if (dataItems.size() <= position) {
            return null;
        }
        // Type codes: "1" single choice with a plain title, "2" multiple, "0" judge, "3" opinion
        // and "4" fill-in-blank. Only "3" and "4" return inside their branch; the other codes fall
        // through to the option list below.
        if (dataItems.get(position).getQuestionType().equals("1")) {
            //单选题
            viewHolder.question.setText(dataItems.get(position).getQuestionName());

        } else if (dataItems.get(position).getQuestionType().equals("2")) {

            //多选题
            viewHolder.question.setText("【多选题】   " + dataItems.get(position).getQuestionName());
        } else if(dataItems.get(position).getQuestionType().equals("0")){
            //判断题
            viewHolder.question.setText("【判断题】   " + dataItems.get(position).getQuestionName());
        }else if(dataItems.get(position).getQuestionType().equals("3")){
            //意见题
            viewHolder.question.setText("【意见题】   " + dataItems.get(position).getQuestionName());
            // The span covers characters 0 to 5, which is exactly the five-character label 【意见题】
            // at the start of the title.
            ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            ssBuilder.setSpan(colorSpanBlue, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(ssBuilder);
            // The opinion page reuses the fill-in layout with its edit area made visible, and
            // appends it to the page's option container.
            View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            RelativeLayout rl_exam_editlayout = (RelativeLayout) view.findViewById(R.id.rl_exam_editlayout);
            rl_exam_editlayout.setVisibility(View.VISIBLE);
            final TextView answer_contentnum = (TextView) view.findViewById(R.id.answer_contentnum);
            // The counter starts at zero, and afterTextChanged rewrites it as length + "/300", so
            // 12 characters show "12/300".
            answer_contentnum.setText("0/300");
            final EditText answer_content = (EditText) view.findViewById(R.id.answer_content);

            answer_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    answer_contentnum.setText(editable.toString().length() + "/300");

                    //存储数据
                    if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                        SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(),
                                "", answer_content.getText().toString());
                        mContext.questionInfos.set(position, saveQuestionInfo);
                    } else {
                        mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());

                    }
                }
            });
            viewHolder.ll_exam_radioLayout.addView(view);
            // The page view is added to the container and returned as the pager's key for this
            // page.
            container.addView(viewItems.get(position));
            return viewItems.get(position);

        }else if(dataItems.get(position).getQuestionType().equals("4")){

            // This slot list is shared by all blank fields of this page, one entry per field, and
            // is joined into the saved content.
            final List answerlist = new ArrayList();
            //填空题
            String itemName = dataItems.get(position).getQuestionName().replace("[@]","____");
            viewHolder.question.setText("[填空题]   " + itemName);
            ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            ssBuilder.setSpan(colorSpanBlue, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same 0-to-5 span, here over the five-character prefix "[填空题]".
            viewHolder.question.setText(ssBuilder);

           // The fill-in layout is added with tv_content hidden, and the blank fields are appended
           // after it.
           View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            viewHolder.ll_exam_radioLayout.addView(view);
            // One params object with these margins is shared by every field on this page.
            LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 30, 10, 0);
            //不含有@标志，默认填空题
            int selectNum = dataItems.get(position).getQuestionName().split("[@]").length;
            if(selectNum == 1) {
                final EditText editText = new EditText(mContext);
                editText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                editText.setHint("在此输入");
                editText.setTextSize(16);
                editText.setLayoutParams(params);
                editText.setGravity(4);
                editText.setPadding(10, 20, 10, 20);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The single field stores its whole text as the question content. It
                        // replaces the entry while that content is empty and updates it in place
                        // afterwards.
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                    dataItems.get(position).getQuestionName(), "", editText.getText().toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {

                            mContext.questionInfos.get(position).setQuestionContent(editText.getText().toString());

                        }
                    }
                });
                viewHolder.ll_exam_radioLayout.addView(editText);

            }

            // There is one field per '@' split point, which is the number of pieces minus one.
            // finalI fixes which slot of answerlist this field writes.
            for (int i = 0; i < dataItems.get(position).getQuestionName().split("[@]").length-1; i++) {
                final int finalI = i;
                final EditText editText = new EditText(mContext);
                editText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                editText.setHint("在此输入");
                editText.setTextSize(16);
                editText.setLayoutParams(params);
                editText.setGravity(4);
                editText.setPadding(10, 20, 10, 20);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // While the stored content is empty, this branch seeds answerlist if
                        // needed and prefixes the text onto the slot. The else branch rewrites the
                        // slot outright.
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            //先为每个空填入分隔符，最后一个空为空字符（只在第一次，清空后再输入不再追加）
                            if (answerlist.isEmpty())
                            for (int j = 0; j < dataItems.get(position).getQuestionName().split("[@]").length-1; j++) {
                                if ((j + 1) == dataItems.get(position).getQuestionName().split("[@]").length-1) {
                                    answerlist.add("");
                                } else {
                                    answerlist.add("♩");
                                }
                            }

                            // The text goes in front of the slot's existing value, which keeps its
                            // separator. With three fields the seed is ["♩","♩",""], and typing
                            // "x" in the first gives "x♩", joined as "x♩♩".
                            answerlist.set(finalI,editText.getText().toString()+(String)answerlist.get(finalI));

                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s:(List<String>)answerlist) {
                                stringBuilder.append(s);

                            }
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(),
                                    dataItems.get(position).getQuestionName(), "", stringBuilder.toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            // The last slot carries no separator, and every other slot gets "♩"
                            // after its text. Three fields holding "a", "b" and "c" therefore join
                            // to "a♩b♩c".
                            if(finalI+1 == answerlist.size()){
                                answerlist.set(finalI,editText.getText().toString());
                            }else{
                                answerlist.set(finalI,editText.getText().toString()+"♩");
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s:(List<String>)answerlist) {
                                stringBuilder.append(s);

                            }
                            mContext.questionInfos.get(position).setQuestionContent(stringBuilder.toString());
                        }
                    }

                });
                viewHolder.ll_exam_radioLayout.addView(editText);
            }
            container.addView(viewItems.get(position));
            return viewItems.get(position);

        }

        // Each choice option is labelled with its flag, a colon and its title; flag "A" with title
        // "Yes" gives "   A:  Yes".
        answerItemList = dataItems.get(position).getAnswerItemList();
        String[] answerItemName = new String[answerItemList.size()];
        for (int i = 0; i < answerItemList.size(); i++) {
            answerItemName[i] = "   " + answerItemList.get(i).getThemeItemFlag() + ":  " + answerItemList.get(i).getThemeItemTitle();
        }
        addCheckBox(viewHolder.ll_exam_radioLayout, answerItemName, position);

        container.addView(viewItems.get(position));
        return viewItems.get(position);
    }

    public void addCheckBox(LinearLayout ll_exam_radioLayout, String[] name, final int position) {
        LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 10, 0);
        // Each click listener captures this array, so one tap can restyle and lock every option of
        // the page.
        final CheckBox[] newCB = new CheckBox[name.length];
        for (int i = 0; i < name.length; i++) {
            final int finalI = i;
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(name[i]);
            newCB[i].setTextSize(15);
            newCB[i].setLayoutParams(params);
            // With the button drawable removed, the checked state shows only through the
            // background and text colour set on click.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));


            // Judge and single choice take the first option tapped; multiple choice (type "2")
            // toggles each option in the else branch.
            if (!dataItems.get(position).getQuestionType().equals("2")) {
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A CheckBox toggles before its click listener runs, so isChecked here is
                        // the state after this tap.
                        if (newCB[finalI].isChecked()) {

                            // the options of this page, not of the page instantiated last
                            List<AnswerItem> pageAnswerItems = dataItems.get(position).getAnswerItemList();

                            //存储数据
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                // The first pick creates the stored entry from the question data
                                // and the option's flag. If the entry already has a select value,
                                // that value is overwritten.
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(),
                                        pageAnswerItems.get(finalI).getThemeItemFlag());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(pageAnswerItems.get(finalI).getThemeItemFlag());
                            }

                            //发送选择的信息  通知activity 改变答题卡的颜色
                            for (int i = 0; i < newCB.length; i++) {
                                // After a pick every option is disabled, so the answer stays fixed
                                // while this page view lives. Only the picked option is restyled,
                                // and the listener gets the select value read back from
                                // questionInfos.
                                if (i == finalI) {
                                    newCB[i].setEnabled(false);
                                    newCB[i].setTextColor(mContext.getResources().getColor(R.color.points_text_exchange));
                                    newCB[i].setBackgroundResource(R.drawable.checkbox_selected);
                                    if (checkSelectListener != null) {
                                        checkSelectListener.CheckSelect(position, mContext.questionInfos.get(position).getQuestionSelect());
                                    }
                                } else {
                                    newCB[i].setEnabled(false);
                                }
                            }
                        } else {
                            newCB[finalI].setEnabled(false);
                        }
                    }
                });
            } else {
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //多选题：选中加入选项，取消移除选项
                        String flag = dataItems.get(position).getAnswerItemList().get(finalI).getThemeItemFlag();
                        // select keeps the chosen flags as one string. With "A" stored, checking
                        // "C" gives "AC", and unchecking "A" then gives "C". replace removes every
                        // occurrence of the flag's text.
                        String select = mContext.questionInfos.get(position).getQuestionSelect();
                        if (newCB[finalI].isChecked()) {
                            select = select + flag;
                            newCB[finalI].setTextColor(mContext.getResources().getColor(R.color.points_text_exchange));
                            newCB[finalI].setBackgroundResource(R.drawable.checkbox_selected);
                        } else {
                            select = select.replace(flag, "");
                            newCB[finalI].setTextColor(mContext.getResources().getColor(R.color.black));
                            newCB[finalI].setBackgroundResource(R.drawable.view_color);
                        }
                        // This path writes into the existing entry, so questionInfos must already
                        // hold a non-null entry with a non-null select value for this page.
                        mContext.questionInfos.get(position).setQuestionSelect(select);
                        if (checkSelectListener != null) {
                            // The listener hears about both additions and removals, and always
                            // receives the full select string.
                            checkSelectListener.CheckSelect(position, select);
                        }
                    }
                });
            }

            ll_exam_radioLayout.addView(newCB[i]);
        }
    }

    /**
     * Returns the stored view at that index whether or not the pager currently has it attached.
     */
    public View getCurrentView(int position) {
        View view = viewItems.get(position);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in viewItems, so the same object is added back when the page is
        // instantiated again.
        container.removeView(viewItems.get(position));
    }

    @Override
    public int getCount() {
        // A null view list counts as zero pages.
        if (viewItems == null) {
            return 0;
        }
        return viewItems.size();
    }

    @Override
    public boolean isViewFromObject(final View arg0, final Object arg1) {
        // This matches because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    /**
     * 回调接口，用于和activity传递信息
     */
    public interface CheckSelectListener {
        public void CheckSelect(int position, String mSelectItem);
    }

}
