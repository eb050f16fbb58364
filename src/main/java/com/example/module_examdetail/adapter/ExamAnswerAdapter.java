/*
 * Supplies ViewPager pages for reviewing a finished exam, one page per TypeQuestions in the given
 * list. Each page inflates a fresh layout and shows the correct answer next to the user's answer.
 * It also shows a colored type label and a body chosen by the question's type string. Choice-style
 * questions become option tiles, and addCheckBox highlights the correct ones. Opinion questions
 * show the written answer with a length counter, and fill-in questions show one field per answer
 * part. Pages are keyed by their own root view, which is later removed in destroyItem.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamAnswerActivity;
import com.example.module_examdetail.bean.examresult.QuestionsItems;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考试结束后查看答案的ViewPager的适配器
 */
public class ExamAnswerAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    ExamAnswerActivity mContext;
    List<TypeQuestions> typeQuestionsList;
    /**
     * Scratch field overwritten by every option-based page as it is built. It only holds that
     * page's options during instantiateItem.
     */
    List<QuestionsItems> questionsItemsList;
    /**
     * Root view of the page most recently built. It is reassigned on every instantiateItem call.
     */
    View convertView;

    public ExamAnswerAdapter(ExamAnswerActivity context, List<TypeQuestions> typeQuestionsList) {
        this.mContext = context;
        this.typeQuestionsList = typeQuestionsList;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The page count follows the question list's size, one page per question.
        return typeQuestionsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder viewHolder = new ViewHolder();
        // A fresh view is inflated for every page. The ViewHolder only groups lookups and is never
        // reused.
        convertView = layoutInflater.inflate(R.layout.viewpager_answer_item, null);

        viewHolder.question = (TextView) convertView.findViewById(R.id.tv_exam_questiontitle);
        viewHolder.userAnswer = (TextView) convertView.findViewById(R.id.tv_exam_userAnswer);
        viewHolder.ll_exam_radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_exam_radioLayout);

        /**
         * @param Single 单选题
         * @param More 多选题
         * @param Judge 判断题
         * @param Text 意见题
         * @param Blanks 填空题
         */
        viewHolder.userAnswer.setText("正确答案：" + typeQuestionsList.get(position).getQuestion().getAnswer() + "\n您的答案：" + typeQuestionsList.get(position).getUserAnswer());
        // Pages branch on the type string. Single, More and Judge build option tiles, Text shows
        // the written answer, and Blanks shows one field per answer part. Any other type falls
        // back to option tiles.
        if (typeQuestionsList.get(position).getQuestion().getType().equals("Single")) {
            viewHolder.question.setText("【单选题】   " + typeQuestionsList.get(position).getQuestion().getName());
            //为单选题
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            // Indices 0 to 5 cover exactly the five characters of the bracketed label, such as
            // 【单选题】, so only the label takes the primary color.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);
            questionsItemsList = typeQuestionsList.get(position).getQuestion().getQuestionsItems();
            String[] content = new String[questionsItemsList.size()];
            for (int i = 0; i < questionsItemsList.size(); i++) {
                // Each option starts with three spaces so that its flag sits at index 3, where
                // addCheckBox reads it. For example, "   A:  Paris" gives "A".
                content[i] = "   " + questionsItemsList.get(i).getItemFlag() + ":  " + questionsItemsList.get(i).getName();
            }
            addCheckBox(viewHolder.ll_exam_radioLayout, content, position);

        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("More")) {
            //为多选题
            viewHolder.question.setText("【多选题】   " + typeQuestionsList.get(position).getQuestion().getName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);
            questionsItemsList = typeQuestionsList.get(position).getQuestion().getQuestionsItems();
            String[] content = new String[questionsItemsList.size()];
            for (int i = 0; i < questionsItemsList.size(); i++) {
                content[i] = "   " + questionsItemsList.get(i).getItemFlag() + ":  " + questionsItemsList.get(i).getName();
            }
            addCheckBox(viewHolder.ll_exam_radioLayout, content, position);

        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Judge")) {
            //为判断题
            viewHolder.question.setText("【判断题】   " + typeQuestionsList.get(position).getQuestion().getName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);

            questionsItemsList = typeQuestionsList.get(position).getQuestion().getQuestionsItems();

            String[] content = new String[questionsItemsList.size()];
            for (int i = 0; i < questionsItemsList.size(); i++) {
                content[i] = "   " + questionsItemsList.get(i).getItemFlag() + ":  " + questionsItemsList.get(i).getName();
            }
            addCheckBox(viewHolder.ll_exam_radioLayout, content, position);


        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Text")) {
            //为意见题
            viewHolder.question.setText("【意见题】   " + typeQuestionsList.get(position).getQuestion().getName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);
            // The fill-in item layout is reused here with its edit area made visible, to display
            // the written answer.
            View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_exam_editlayout);
            relativeLayout.setVisibility(View.VISIBLE);

            TextView answer_contentnum = (TextView) view.findViewById(R.id.answer_contentnum);
            // The counter shows the answer length over 300, e.g. a 12-character answer shows
            // "12/300".
            answer_contentnum.setText(typeQuestionsList.get(position).getUserAnswer().length() + "/300");
            EditText answer_content = (EditText) view.findViewById(R.id.answer_content);
            answer_content.setText(typeQuestionsList.get(position).getUserAnswer());
            viewHolder.ll_exam_radioLayout.addView(view);


        } else if (typeQuestionsList.get(position).getQuestion().getType().equals("Blanks")) {
            //为填空题
            List<String> strings = new ArrayList<>();
            // Each "[@]" in the question text marks a blank and is shown as an underscore gap.
            String content = typeQuestionsList.get(position).getQuestion().getName().replace("[@]", "____");
            viewHolder.question.setText("[填空题]   " + content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            // The label [填空题] is also five characters long, so the same 0 to 5 span colors it.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);

            View view1 = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_qustion = (TextView) view1.findViewById(R.id.tv_content);
            // Only the template's container is wanted here, so its own content text is hidden.
            tv_qustion.setVisibility(View.GONE);
            viewHolder.ll_exam_radioLayout.addView(view1);
            RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(10, 30, 10, 0);
            // Answers to several blanks are joined with ♩, so splitting yields one string per
            // blank.
            String str[] = typeQuestionsList.get(position).getUserAnswer().split("♩");
            List<String> stringList = Arrays.asList(str);
            // The empty answer is checked first and shows a single empty field. Because its split
            // has only one element, the later branches add nothing more.
            if (TextUtils.isEmpty(typeQuestionsList.get(position).getUserAnswer())) {
                EditText editText = new EditText(mContext);
                editText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));//设置背景图片
                editText.setTextSize(16);
                editText.setLayoutParams(p);
                editText.setGravity(4);
                editText.setPadding(10, 20, 10, 20);
                editText.setText("");
                viewHolder.ll_exam_radioLayout.addView(editText);

            } else if (stringList.size() == 1) {
                // A single answer part fills a single field.
                EditText editText = new EditText(mContext);
                editText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));//设置背景图片
                editText.setTextSize(16);
                editText.setLayoutParams(p);
                editText.setGravity(4);
                editText.setPadding(10, 20, 10, 20);
                editText.setText(stringList.get(0));
                viewHolder.ll_exam_radioLayout.addView(editText);
            }
            // Shows every part when there are two or more, so an answer "a♩b♩" splits to ["a","b"]
            // and shows both. Java's split drops trailing empty strings.
            for (int i = 0; stringList.size() > 1 && i < stringList.size(); i++) {
                EditText editText = new EditText(mContext);
                editText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));//设置背景图片
                editText.setTextSize(16);
                editText.setLayoutParams(p);
                editText.setGravity(4);
                editText.setPadding(10, 20, 10, 20);
                editText.setText(stringList.get(i));
                viewHolder.ll_exam_radioLayout.addView(editText);
            }
        } else {
            //其他题型按选项题展示
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(viewHolder.question.getText().toString());
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.question.setText(spannableStringBuilder);
            questionsItemsList = typeQuestionsList.get(position).getQuestion().getQuestionsItems();
            String[] content = new String[questionsItemsList.size()];
            for (int i = 0; i < questionsItemsList.size(); i++) {
                content[i] = "   " + questionsItemsList.get(i).getItemFlag() + ":  " + questionsItemsList.get(i).getName();
            }
            addCheckBox(viewHolder.ll_exam_radioLayout, content, position);
        }
        // The page is attached to the container and returned as its own key, which matches
        // isViewFromObject.
        container.addView(convertView);
        return convertView;
    }

    /**
     * Adds one CheckBox per option string with its button drawable removed, so each one appears as
     * a plain text tile. Tiles for correct options get white text and the correct background, and
     * the others keep black text on the unselected background.
     */
    public void addCheckBox(LinearLayout ll_layout, String[] params, int currentPosition) {

        RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(15, 15, 15, 15);

        CheckBox box[] = new CheckBox[params.length];
        for (int i = 0; i < params.length; i++) {

            box[i] = new CheckBox(mContext);
            box[i].setText(params[i]);
            box[i].setTextSize(16);
            box[i].setLayoutParams(p);
            box[i].setButtonDrawable(null);
            box[i].setTextColor(mContext.getResources().getColor(R.color.black));
            box[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_unselect));

            // Single and Judge compare the whole answer with the option flag, so "B" highlights
            // only B. Other types test each answer character, so "AC" highlights both A and C.
            if (typeQuestionsList.get(currentPosition).getQuestion().getType().equals("Single") || typeQuestionsList.get(currentPosition).getQuestion().getType().equals("Judge")) {
                if (params[i].substring(3, 4).equals(typeQuestionsList.get(currentPosition).getQuestion().getAnswer())) {
                    box[i].setTextColor(mContext.getResources().getColor(R.color.white));
                    box[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
                }
            }else {
                char[] charuserAnswer = typeQuestionsList.get(currentPosition).getUserAnswer().toCharArray();
                char[] charAnswer = typeQuestionsList.get(currentPosition).getQuestion().getAnswer().toCharArray();

                for (int j = 0; j < charAnswer.length; j++) {

                    if (params[i].substring(3, 4).equals(String.valueOf(charAnswer[j]))) {
                        box[i].setTextColor(mContext.getResources().getColor(R.color.white));
                        box[i].setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_correct));
                    }
                }
            }
            ll_layout.addView(box[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Per-page holder for the question title, the answer line and the container that takes options
     * or fields.
     */
    public class ViewHolder {
        TextView question, userAnswer;
        LinearLayout ll_exam_radioLayout;

    }
}
