/*
 * Screen listing the pioneer types with their descriptions, fed by a presenter that calls back
 * into the view methods here. onCreate binds the views, makes the back bar finish the screen,
 * creates the presenter and asks it for data. showData fills the list, while showError and
 * showDataFail turn failures into a re-login dialog or a toast.
 */
package com.example.module.home.pioneer_index;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BasePresenter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.adapter.PioneerIndexAdapter;
import com.example.module.home.data.bean.PioneerIndexInfo;

/**
 * 先锋指数：各类先锋的名称和说明
 */
@Route(path = "/home/PioneerIndexActivity")
public class PioneerIndexActivity extends BaseActivity implements PioneerIndexContract.View {

    private PioneerIndexContract.Presenter mPresenter;
    private ListView pioneerLv;
    RelativeLayout tv_back;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_pioneer_index);
        pioneerLv = (ListView) findViewById(R.id.pioneerLv);
        tv_back = (RelativeLayout) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mPresenter is assigned only in setPresenter, so getData on the next line works only if
        // this constructor has called setPresenter with itself.
        new PioneerIndexPresenter(this);
        mPresenter.getData();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PioneerIndexContract.Presenter) presenter;
    }

    @Override
    public void showData(PioneerIndexInfo pioneerIndexInfo) {
        pioneerLv.setAdapter(new PioneerIndexAdapter(this, pioneerIndexInfo.getVanTypeList()));
    }

    @Override
    public void showError(String errorMsg) {
        //token过期
        if ("401".equals(errorMsg)) {
            // The presenter passes the code "401" for an expired token, and that case offers
            // logging in again; any other message gets the generic network toast.
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showDataFail() {
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
