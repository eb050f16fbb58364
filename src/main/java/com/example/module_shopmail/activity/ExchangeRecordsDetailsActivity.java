/*
 * Shows the details of one exchange record that the caller passes in as a Serializable
 * ExchangeRecordBean extra. initView reads that extra and binds the views, then initData fills in
 * the product name, count, spent points, exchange date and the first product image. The screen
 * sends no request of its own; everything shown comes from the passed record.
 */
package com.example.module_shopmail.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module_shopmail.R;
import com.example.module_shopmail.data.ExchangeRecordBean;

//兑换记录详情
@Route(path = "/module_shopmail/ExchangeRecordsDetailsActivity")
public class ExchangeRecordsDetailsActivity extends BaseActivity{

    ImageView img;
    RelativeLayout tv_back,head;
    AlertDialog alertDialog;
    /**
     * Set once from the intent in initView and read in initData, so it must be present before
     * initData runs.
     */
    private ExchangeRecordBean mExchangeRecordBean;
    TextView item_exchange_recordsTitleTv;
    TextView item_exchange_recordsnumberTv,item_exchange_recordspointsTv,item_exchange_recordsdateTv,item_exchange_recordsstatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initView();
        // Must follow initView, which loads the record and binds the views initData writes into.
        initData();
    }



    private void initView() {
        getIntent();
        if(getIntent()!=null){
            // The caller must put the record under the exact key ExchangeRecordBean; a missing
            // extra gives null here.
            mExchangeRecordBean=(ExchangeRecordBean) getIntent().getSerializableExtra("ExchangeRecordBean");
        }
        img = (ImageView) findViewById(R.id.img);
        head = (RelativeLayout) findViewById(R.id.head);
        // The header bar is made visible here, whatever the layout sets.
        head.setVisibility(View.VISIBLE);

        item_exchange_recordsTitleTv = (TextView)findViewById(R.id.item_exchange_recordsTitleTv);
        item_exchange_recordsnumberTv = (TextView)findViewById(R.id.item_exchange_recordsnumberTv);
        item_exchange_recordspointsTv = (TextView)findViewById(R.id.item_exchange_recordspointsTv);
        item_exchange_recordsdateTv = (TextView)findViewById(R.id.item_exchange_recordsdateTv);
        item_exchange_recordsstatusTv = (TextView)findViewById(R.id.item_exchange_recordsstatusTv);


        tv_back = (RelativeLayout) findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Requires mExchangeRecordBean; with an empty product image list the placeholder image is shown.
     */
    private void initData() {

        item_exchange_recordsTitleTv.setText(mExchangeRecordBean.getProductName());
        item_exchange_recordsnumberTv.setText("数量："+mExchangeRecordBean.getNum());
        // A leading minus sign shows the points as spent on this exchange.
        item_exchange_recordspointsTv.setText("-"+mExchangeRecordBean.getCredit());
        item_exchange_recordsdateTv.setText("兑换时间："+mExchangeRecordBean.getCreateDate());
        // Only the first entry of the product image list is used, with its Img path joined to the
        // host.
        Glide.with(mContext).load(mExchangeRecordBean.getProductImg().isEmpty() ? null : "https://www.mallhost.example/"+
                mExchangeRecordBean.getProductImg().get(0).getImg())
                .error(R.mipmap.book_collect).placeholder(R.mipmap.book_collect).into(img);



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


}
