/*
 * Shows a form for writing or editing a thought report and hands the result to a presenter. Extras
 * read from the launching intent decide the mode and pre-fill the two fields. The submit click
 * validates the fields locally, shows the inherited progress dialog and calls either the edit or
 * the add path on the presenter. The presenter reports back through the six View callbacks, and
 * each callback dismisses that dialog.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.contract.AddThoughtReportContract;
import com.example.module.me.presenter.AddThoughtReportPresenter;

/*添加或编辑思想汇报*/
public class AddThoughtReportActivity extends BaseActivity implements AddThoughtReportContract.View {

    private AddThoughtReportContract.Presenter presenter;
    private String id,title,content;
    private ImageView backImg;
    private EditText titleEt,contentEt;
    private LinearLayout submitLl;
    /**
     * initData must run before initView, because initView copies the title and content read from
     * the intent into the edit fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addthought);
        presenter = new AddThoughtReportPresenter(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            // A null or empty id later sends submit to addData; any other id sends it to editData.
            id = intent.getStringExtra("Id");  //若Id为空 则为添加 否则为编辑修改
            title = intent.getStringExtra("Title");
            content = intent.getStringExtra("Content");
        }

    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        titleEt = (EditText) findViewById(R.id.TitleEt);
        contentEt = (EditText) findViewById(R.id.ContentEt);
        submitLl = (LinearLayout) findViewById(R.id.ll_submit);

        // Any non-null title is copied in, including the literal string "null" and an empty
        // string, since those two tests only match non-null values; a null title leaves the field
        // blank.
        if (title!=null||"null".equals(title)||"".equals(title)){
            titleEt.setText(""+title);
        }

        if (content!=null||"null".equals(content)||"".equals(content)){
            contentEt.setText(""+content);
        }

        //返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //点击提交
        submitLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = titleEt.getText().toString();
                content = contentEt.getText().toString();
                // Only empty text is rejected, so a subject of one space passes to submit.
                if("".equals(title)){
                    ToastUtils.showShortToast("主题不能为空");
                }else if("".equals(content)){
                    ToastUtils.showShortToast("内容不能为空");
                }else {
                    submit();
                }
            }
        });



    }

    //提交
    private void submit() {
        // The dialog is shown before the request and is closed only by one of the six result
        // callbacks below.
        dialog.show();
        if (id!=null&&!"".equals(id)){
            presenter.editData(id,title,content);
        }else {
            presenter.addData(title,content);
        }
    }

    @Override
    public void setPresenter(AddThoughtReportContract.Presenter presenter) {
    }

    @Override
    public void editSuccess() {
        // The screen is closed only after the dialog is dismissed, so no dialog outlives the
        // activity.
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改成功");
        finish();
    }

    @Override
    public void editError(String result) {
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改失败原因："+result);
    }

    @Override
    public void editFail() {
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改失败，请检查网络重试");
    }

    @Override
    public void addSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("发布成功");
        finish();
    }

    @Override
    public void addError(String result) {
        dialog.dismiss();
        ToastUtils.showShortToast("发布失败原因："+result);
    }

    @Override
    public void addFail() {
        dialog.dismiss();
        ToastUtils.showShortToast("发布失败，请检查网络重试");
    }
}
