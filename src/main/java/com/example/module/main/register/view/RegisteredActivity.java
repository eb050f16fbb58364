/*
 * Registration screen: on start it loads the grade list into a spinner; when the register button
 * is pressed it sends the trimmed form values and the chosen grade's id to the register presenter.
 * Two presenters are wired MVP style: each is constructed with its view and hands itself back
 * through setPresenter, and setPresenter is the only place the presenter fields are assigned. A
 * progress dialog is shown on submit and dismissed on either result, and success closes the
 * screen.
 */
package com.example.module.main.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.main.R;
import com.example.module.main.bean.GetDegreeBean;
import com.example.module.main.register.presenter.GradeListPresenter;
import com.example.module.main.register.presenter.RegisterPresenter;

import java.util.List;

/**
 * 注册：选择年级，填写资料后提交。
 */
@Route(path = "/main/RegisteredActivity")
public class RegisteredActivity extends BaseActivity implements RegisterCourse.View {

    private GradeListCourse.Presenter gradeListPresenter;
    private RegisterCourse.Presenter registerPresenter;

    private EditText nameEt, cardNoEt, userNameEt, passwordEt, emailEt;
    private Spinner gradeSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_registered);
        nameEt = (EditText) findViewById(R.id.register_name_Et);
        cardNoEt = (EditText) findViewById(R.id.register_cardNo_Et);
        userNameEt = (EditText) findViewById(R.id.register_userName_Et);
        passwordEt = (EditText) findViewById(R.id.register_password_Et);
        emailEt = (EditText) findViewById(R.id.register_email_Et);
        gradeSp = (Spinner) findViewById(R.id.register_grade_Sp);
        findViewById(R.id.register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.register_Btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Both constructors must call back into setPresenter before the next line runs; otherwise
        // gradeListPresenter is still null there.
        new GradeListPresenter(gradeListView);
        new RegisterPresenter(this);
        gradeListPresenter.getGradeList();
    }

    /**
     * A separate view object for the grade list, because the activity itself already implements
     * RegisterCourse.View; it is created with the activity instance, before onCreate runs.
     */
    private final GradeListCourse.View gradeListView = new GradeListCourse.View() {
        @Override
        public void setPresenter(GradeListCourse.Presenter presenter) {
            gradeListPresenter = presenter;
        }

        @Override
        public void getGradeListSuccess(List<GetDegreeBean> degreeBeans) {
            // ArrayAdapter labels each row with the bean's toString.
            gradeSp.setAdapter(new ArrayAdapter<>(RegisteredActivity.this, android.R.layout.simple_spinner_dropdown_item, degreeBeans));
        }

        @Override
        public void getGradeListError() {
            showToast("获取年级列表失败");
        }
    };

    private void register() {
        // Null when the spinner holds no items, for example after the grade list failed to load;
        // the grade id is then sent as an empty string.
        GetDegreeBean grade = (GetDegreeBean) gradeSp.getSelectedItem();
        dialog.show();
        // The class id is always empty, the source is "Android" and checkState is false; empty
        // fields are not checked here, so any rejection comes back through getRegisterError.
        registerPresenter.getGradeList(nameEt.getText().toString().trim(), cardNoEt.getText().toString().trim(),
                userNameEt.getText().toString().trim(), passwordEt.getText().toString().trim(),
                emailEt.getText().toString().trim(), grade == null ? "" : grade.getId(), "", "Android", false);
    }

    @Override
    public void setPresenter(RegisterCourse.Presenter presenter) {
        registerPresenter = presenter;
    }

    @Override
    public void getRegisterSuccess() {
        dialog.dismiss();
        showToast("注册成功");
        finish();
    }

    @Override
    public void getRegisterError(String error) {
        dialog.dismiss();
        showToast(error);
    }
}
