/*
 * Confirms a points exchange for one product. The product's Id, Credit, ProductName and Img come
 * in as intent extras; the user picks a count of at least 1, and showNum shows it with the total
 * of credit times count. Tapping the address line opens AddLocationActivity for a result, and
 * onActivityResult stores the returned name, phone and address in fields. The exchange button then
 * sends those fields with the product id and count through the presenter. The presenter answers
 * through showSendRecord, which opens a success dialog, or showSendRecordFail, which only shows a
 * toast.
 */
package com.example.module_shopmail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_shopmail.R;
import com.example.module_shopmail.adapter.ExchangeRecordsListAdapter;
import com.example.module_shopmail.data.ExchangeRecordBean;
import com.example.module_shopmail.model.ShopmailContract;
import com.example.module_shopmail.presenter.ShopmailPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_shopmail/ConfirmOrderActivity")
public class ConfirmOrderActivity extends BaseActivity implements ShopmailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener ,View.OnTouchListener{

    ImageView img;
    TextView confirm_orderTitleTv;
    TextView confirm_ordernumberTv,confirm_ordercreditTv,confirm_ordernumTv,confirm_orderreceiveTv,confirm_order_common_creditTv,confirm_order_addlocationTv,confirm_order_exchangeTv;
    ImageView confirm_orderreduceTv,confirm_orderaddTv;
    private ShopmailPresenter mShopmailPresenter;
    AlertDialog alertDialog;
    RelativeLayout tv_back;
    /**
     * num is the chosen count; it starts at 1 and the minus button never takes it below 1.
     */
    int productId, num = 1;
    /**
     * Points for a single item, read from the Credit extra; 0 when the extra is missing.
     */
    double credit;
    /**
     * Empty until an address comes back with RESULT_OK, so an exchange sent before that carries
     * empty contact fields.
     */
    String address = "", contactName = "", contactTel = "";


    private ArrayList<ExchangeRecordBean> mExchangeRecordBean;
    private ExchangeRecordsListAdapter mExchangeRecordsListAdapter;
    private EasyRecyclerView exchande_records_Erv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_confirm_order);
        initView();
        // initData writes into views bound by initView, so this order matters.
        initData();
    }



    private void initView() {
        mExchangeRecordBean=new ArrayList<>();
        confirm_order_addlocationTv=(TextView)findViewById(R.id.confirm_order_addlocationTv);
        img=(ImageView)findViewById(R.id.img);
        confirm_orderTitleTv=(TextView)findViewById(R.id.confirm_orderTitleTv);
        confirm_ordernumberTv=(TextView)findViewById(R.id.confirm_ordernumberTv);
        confirm_ordercreditTv=(TextView)findViewById(R.id.confirm_ordercreditTv);
        confirm_ordernumTv=(TextView)findViewById(R.id.confirm_ordernumTv);
        confirm_orderreduceTv=(ImageView)findViewById(R.id.confirm_orderreduceTv);
        confirm_orderaddTv=(ImageView)findViewById(R.id.confirm_orderaddTv);
        confirm_orderreceiveTv=(TextView)findViewById(R.id.confirm_orderreceiveTv);
        confirm_order_common_creditTv=(TextView)findViewById(R.id.confirm_order_common_creditTv);
        confirm_order_exchangeTv=(TextView)findViewById(R.id.confirm_order_exchangeTv);



        tv_back=(RelativeLayout)findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        mShopmailPresenter = new ShopmailPresenter(this);
        // The product the mall's 兑换 handed over.
        productId = getIntent().getIntExtra("Id", 0);
        credit = getIntent().getDoubleExtra("Credit", 0);
        confirm_orderTitleTv.setText(getIntent().getStringExtra("ProductName"));
        // Adding a double to a string prints its decimal form, e.g. a credit of 100 shows as
        // 100.0积分.
        confirm_ordercreditTv.setText(credit + "积分");
        // The Img extra is a path joined to a fixed host; not_bg shows while loading and if the
        // load fails.
        Glide.with(this).load("https://www.shop.example/" + getIntent().getStringExtra("Img"))
                .error(R.mipmap.not_bg).placeholder(R.mipmap.not_bg).into(img);
        // Fills the count and total once for the starting count of 1, before any tap.
        showNum();
        confirm_orderreduceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1 the tap changes nothing but still redraws; e.g. 2 goes to 1, then 1 stays
                // 1.
                if (num > 1) {
                    num--;
                }
                showNum();
            }
        });
        confirm_orderaddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count has no upper limit here.
                num++;
                showNum();
            }
        });

        // Each tap sends one exchange request for the product and the address the form handed
        // back, with the count chosen (the record's Num); result comes back through showSendRecord
        // or showSendRecordFail. Id is the record's own, empty for a new one; ReceiveType 10 is a
        // physical product (ExchangeRecordBean), the kind sent to an address.
        confirm_order_exchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //兑换商品
            mShopmailPresenter.SendRecordRequest("",productId,num,"10",address,contactName,contactTel);

            }
        });


        // Address tap opens the new-address form, which hands the address back on 保存.
        confirm_order_addlocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/module_shopmail/AddLocationActivity").navigation(ConfirmOrderActivity.this, 1);

            }
        });





    }

    private void showNum() {
        confirm_ordernumTv.setText("" + num);
        // The total is recomputed from credit and num on every change, e.g. credit 100 and num 3
        // give 合计：300.0积分.
        confirm_order_common_creditTv.setText("合计：" + credit * num + "积分");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not request code 1, so any RESULT_OK result with these
        // extras replaces the stored contact; a cancelled form leaves the previous one in place.
        if (resultCode == RESULT_OK) {
            address = data.getStringExtra("Address");
            contactName = data.getStringExtra("ContactName");
            contactTel = data.getStringExtra("ContactTel");
            // Shows name, phone and address on one line, separated by two spaces.
            confirm_order_addlocationTv.setText(contactName + "  " + contactTel + "  " + address);
        }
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
        ToastUtils.showShortToast(message);
        // Logs the server's message under the sx tag after showing it as a toast, then opens the
        // success dialog.
        Log.e("sx", message+"  返回");
        //兑换成功弹窗
        AlertDialogUtils.Successful_exchange(alertDialog,this,message);
    }

    @Override
    public void showSendRecordFail(int code, String message) {
        // A failed exchange only shows the message; count and contact stay as they were, so the
        // user can tap exchange again.
        ToastUtils.showShortToast(message);


    }

    @Override
    public void showMyProductRecordListFail(int code, String message) {

    }

    @Override
    public void showMyProductRecordListError(String s) {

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
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so normal view handling still runs.
        return false;
    }
}
