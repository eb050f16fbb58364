/*
 * Lets the user pick an address from a list that SearchAddressPresenter fetches, narrows that list
 * as the user types, and returns the choice to the caller. onCreate binds the views, attaches the
 * listeners and then starts the request while the progress bar shows. The presenter's success,
 * fail or error callback then swaps the progress bar for either the list or the no-data image.
 * Tapping an item puts it into the result Intent under "searchBean" with RESULT_OK and finishes
 * the screen.
 */
package com.example.module_photowall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_photowall.R;
import com.example.module_photowall.adapter.SearchAddressAdapter;
import com.example.module_photowall.bean.SearchBean;
import com.example.module_photowall.constract.SearchAddressContract;
import com.example.module_photowall.presenter.SearchAddressPresenter;

import java.util.List;

public class AddressKeywordSearchActivity extends BaseActivity implements SearchAddressContract.View {

    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivNoData;
    private ProgressBar progress;
    private RecyclerView addressList;
    private SearchAddressAdapter mAdapter;
    private SearchAddressPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_keyword_search);
        initView();
        initListener();
        // loadData runs after initView so the views it toggles are already bound.
        loadData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        progress = (ProgressBar) findViewById(R.id.progress);
        addressList = (RecyclerView) findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAddressAdapter();
        addressList.setAdapter(mAdapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Passes the whole current text to the adapter's filter on every change, not just
                // the typed difference.
                mAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBean searchBean) {
                Intent intent = new Intent();
                // This key has to match the one the caller reads; ClapWillListActivity reads it
                // with getParcelableExtra.
                intent.putExtra("searchBean",searchBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void loadData() {
        // The presenter is built here rather than received through setPresenter, whose body is
        // empty.
        mPresenter = new SearchAddressPresenter(this);
        mPresenter.getAddressList();
        // Only the progress bar is visible until one of the callbacks arrives.
        progress.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        addressList.setVisibility(View.GONE);
    }

    @Override
    public void getAddressListSuccess(List<SearchBean> list) {
        // A null or empty list gets the same display as a failure: the no-data image and a hidden
        // list.
        if (list == null || list.isEmpty()) {
            progress.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);
            return;
        }
        // Items are appended without clearing the adapter first; the request is made once per
        // onCreate.
        mAdapter.addAll(list);
        progress.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        addressList.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAddressListFail(int status, String message) {
        // Status 401 also opens the 401 dialog, passing no dialog instance. The toast and the
        // no-data state follow in every case.
        if (status == 401) {
            AlertDialogUtils.show401Dialog(null, this, true);
        }
        ToastUtils.showShortToast(message);
        progress.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        addressList.setVisibility(View.GONE);

    }

    @Override
    public void getAddressListError(String error) {
        ToastUtils.showShortToast(error);
        progress.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        addressList.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(SearchAddressContract.Presenter presenter) {

    }
}
