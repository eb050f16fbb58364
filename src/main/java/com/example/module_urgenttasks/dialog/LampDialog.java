/*
 * Shows a dialog where the user picks one of two lamp colours, each paired with a count passed in
 * from outside, and reports that choice. onCreate sets the layout and binds the views. Tapping
 * either lamp image updates both images, both text lines and the pending type and number. The
 * confirm button hands (type, number) to the CallBack and dismisses; the close image dismisses
 * without reporting. setNumber can replace the counts and clear the choice between showings.
 */
package com.example.module_urgenttasks.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_urgenttasks.R;
import com.example.module_urgenttasks.utils.CallBack;

public class LampDialog extends AlertDialog implements View.OnClickListener {

    private Button btn_yes;
    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_select;
    private TextView tv_number;
    private TextView tv_type;
    private ImageView img_close;

    private LampDialog dialog;
    /**
     * Choice code sent on confirm: 0 until a lamp is tapped, 1 after the left image, 2 after the
     * right.
     */
    private int type = 0;
    /**
     * Count sent with type; copied from orange or red at the moment a lamp is tapped, so a later
     * setNumber resets it to 0 rather than updating it.
     */
    private int number = 0;
    private Context mContext;
    /**
     * Counts shown in the total line; kept from the constructor until setNumber replaces them.
     */
    private int orange;
    private int red;
    private CallBack callBack;

    /**
     * Only stores the values; the views are not looked up until onCreate runs on first show.
     */
    public LampDialog(Context context, int orange, int red) {
        super(context);
        this.mContext = context;
        this.orange = orange;
        this.red = red;
    }

    /**
     * Resets the text, lamp images, type and number, so confirming right after this reports no
     * choice. Views are only set after onCreate, so calling this before the
     * dialog is first shown throws a NullPointerException.
     */
    public void setNumber( int orange, int red) {
        this.orange = orange;
        this.red = red;
        type = 0;
        number = 0;
        tv_type.setText("请选择亮灯颜色");
        tv_select.setText("");
        tv_number.setText("");
        img_left.setBackgroundResource(R.mipmap.hq_task_lamp_normal);
        img_right.setBackgroundResource(R.mipmap.hq_task_red_lamp_normal);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view
        // and returns null before it exists.
        setContentView(R.layout.dialog_lamp);
        initView();
    }

    private void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);

        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setText("请选择亮灯颜色");

        btn_yes = (Button) findViewById(R.id.btn_yes);
        img_close = (ImageView) findViewById(R.id.img_close);

        btn_yes.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_left) {
            showOrange();
        } else if (id == R.id.img_right) {
            showRed();
        } else if (id == R.id.btn_yes) {
            // callBack must be set through setCallBack before this button is pressed, or this call
            // throws on null. If no lamp was tapped, (0, 0) is passed.
            callBack.getMesType(type,number);
            dismiss();
        } else if (id == R.id.img_close) {
            dismiss();
        }
    }

    private void showOrange() {
        // Both images are set on every tap, so switching from red to yellow also restores the red
        // lamp's normal image.
        img_left.setBackgroundResource(R.mipmap.hq_task_yellow_lamp_actived);
        img_right.setBackgroundResource(R.mipmap.hq_task_red_lamp_normal);
        initRichText1("您已经手动点亮黄灯！");
        initRichText3("总计：" + orange + "次");
        tv_type.setText("您已选择黄灯");
        type = 1;
        number = orange;
    }

    private void showRed() {
        img_left.setBackgroundResource(R.mipmap.hq_task_lamp_normal);
        img_right.setBackgroundResource(R.mipmap.hq_task_red_lamp_actived);
        initRichText2("您已经手动点亮红灯！");
        initRichText4("总计：" + red + "次");
        tv_type.setText("您已选择红灯");
        type = 2;
        number = red;
    }


    /**
     * Colours and enlarges (20, with the dip flag true) only the character at index 7, the eighth
     * character of the fixed message. The range assumes that message keeps its length; a string
     * shorter than 8 characters makes setSpan throw.
     */
    private void initRichText1(String ss) {
        SpannableString spannableString = new SpannableString(ss);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().
                getColor(R.color.list_orange));

        spannableString.setSpan(foregroundColorSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_select.setText(spannableString);
    }

    /**
     * Same as initRichText1 but with the red colour resource; both write to tv_select, so
     * whichever runs last sets the text.
     */
    private void initRichText2(String ss) {
        SpannableString spannableString = new SpannableString(ss);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().
                getColor(R.color.all_number_red));

        spannableString.setSpan(foregroundColorSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_select.setText(spannableString);
    }

    /**
     * Styles from index 3 to length - 1, which skips the three-character prefix and the final unit
     * character so only the number is marked. For orange = 12 the text is 总计：12次, length 6, and
     * the span 3..5 covers "12".
     */
    private void initRichText3(String ss) {
        SpannableString spannableString = new SpannableString(ss);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().
                getColor(R.color.list_orange));

        spannableString.setSpan(foregroundColorSpan, 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_number.setText(spannableString);
    }

    /**
     * Red counterpart of initRichText3, writing to the same tv_number.
     */
    private void initRichText4(String ss) {
        SpannableString spannableString = new SpannableString(ss);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().
                getColor(R.color.all_number_red));

        spannableString.setSpan(foregroundColorSpan, 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_number.setText(spannableString);
    }

}
