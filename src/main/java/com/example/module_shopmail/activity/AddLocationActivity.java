/*
 * A form screen that collects a contact name, an optional phone number and an address. Publish
 * checks them and hands them back to the screen that started it as the Address, ContactName and
 * ContactTel extras with RESULT_OK. ConfirmOrderActivity opens it with request code 1 and reads
 * those extras in onActivityResult. The activity implements the shop contract's view and list
 * listener interfaces, but only the two send-record callbacks do anything, and each shows a toast.
 */
package com.example.module_shopmail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module_shopmail.R;
import com.example.module_shopmail.data.ExchangeRecordBean;
import com.example.module_shopmail.model.ShopmailContract;
import com.example.module_shopmail.presenter.ShopmailPresenter;

import java.util.List;

@Route(path = "/module_shopmail/AddLocationActivity")
public class AddLocationActivity extends BaseActivity implements ShopmailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener ,View.OnTouchListener{




    private ShopmailPresenter mShopmailPresenter;
    AlertDialog alertDialog;
    RelativeLayout tv_back;
    TextView add_Submit;
    EditText add_location,add_iphone,add_name;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address);
        // initView must run after setContentView so findViewById finds the form's views, and
        // before anything touches them.
        initView();
        initData();
    }



    private void initView() {
        //地址
        add_name=(EditText)findViewById(R.id.add_name);
        add_iphone=(EditText)findViewById(R.id.add_iphone);
        add_location=(EditText)findViewById(R.id.add_location);
        add_Submit=(TextView)findViewById(R.id.add_Submit);
        tv_back=(RelativeLayout)findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult returns RESULT_CANCELED, so the caller keeps
                // whatever address it already had.
                finish();
            }
        });
        add_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Publish();
            }
        });

    }
    /**
     * Checks the form in order and stops at the first failing field with a toast; passing every
     * check hands the address back to the order.
     */
    private void Publish() {
        String name=add_name.getText().toString();
        String phone=add_iphone.getText().toString();
        String location=add_location.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        // The phone is optional: an empty field passes, and only a non-empty value is checked by
        // Validator.istel.
        if(!TextUtils.isEmpty(phone)&&! Validator.istel(phone)){
            ToastUtils.showShortToast("电话格式不正确");
            return;
        }
        if(TextUtils.isEmpty(location)){
            ToastUtils.showShortToast("请输入联系地址");
            return;
        }
        Intent intent = new Intent();
        // These three keys must match the ones ConfirmOrderActivity.onActivityResult reads, or its
        // fields come back null from getStringExtra.
        intent.putExtra("Address", location);
        intent.putExtra("ContactName", name);
        intent.putExtra("ContactTel", phone);
        // The result is set before finish so it is delivered when this activity closes.
        setResult(RESULT_OK, intent);
        finish();

    }


    private void initData() {
        mShopmailPresenter = new ShopmailPresenter(this);



    }

    @Override
    public void showMyProductRecordList(List<ExchangeRecordBean> listBeans) {

    }

    @Override
    public void refresh(List<ExchangeRecordBean> listBeans) {

    }

    @Override
    public void load(List<ExchangeRecordBean> listBeans) {

    }

    @Override
    public void showSendRecord(String message) {
        // Shows the server's message for a sent record and also logs it under the sx tag.
        ToastUtils.showShortToast(message);
        Log.e("sx", message+"  返回");

    }

    @Override
    public void showSendRecordFail(int code, String message) {
        ToastUtils.showShortToast(message);


    }

    @Override
    public void showMyProductRecordListFail(int code, String message) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog held in the field so it is not left on a window that is being
        // destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(ShopmailContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return false;
    }


    @Override
    public void showSendRecordError(String message) {

    }











    @Override
    public void showMyProductRecordListError(String s) {

    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so normal view handling still runs.
        return false;
    }




}
