/*
 * Lists the servants who can perform a service at a store and returns the one the user ticked.
 * onCreate reads the store, service and previously chosen servant ids, marks the earlier choice in
 * ServantAdapter and loads the list, and pull-to-refresh reloads it. onAction, bound to the finish
 * action, puts the adapter's current selection under "servant" and closes with RESULT_OK. It does
 * this even when nothing is ticked, in which case the extra is null.
 */
package com.norneren.mall.app.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Servant;
import com.norneren.mall.module.base.BaseActivity;

import java.util.List;

public class SelectServantActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView container;
    ServantAdapter adapter;

    private String storeId;
    private long serviceId;
    private long selectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_servant);
        ButterKnife.bind(this);

        storeId = getIntent().getStringExtra("storeId");
        serviceId = getIntent().getLongExtra("serviceId", -1);
        // The id defaults to -1 when absent, the same value the adapter uses after a tick is
        // cleared.
        selectId = getIntent().getLongExtra("selectId", -1);
        if (TextUtils.isEmpty(storeId) || serviceId < 0) {
            TipDialog.show(this, "系统错误", TipDialog.TYPE.ERROR);
            finish();
            // Returning keeps the adapter and the request from being set up on a screen that is
            // already finishing.
            return;
        }

        adapter = new ServantAdapter(this);
        adapter.setSelectId(selectId);
        container.setLayoutManager(new LinearLayoutManager(this));
        container.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the whole list. The adapter keeps its selection by id, so the
                // tick stays after the reload.
                requestData();
            }
        });

        requestData();
    }

    public void onAction() {
        Intent intent = new Intent();
        intent.putExtra("servant", adapter.getSelectServant());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getBookingServant(storeId, String.valueOf(serviceId)), new SimpleSubscriber<BaseResponse<List<Servant>>>() {
            @Override
            protected void _onNext(BaseResponse<List<Servant>> response) {
                // The refresh indicator is stopped on both the success and the error path. A
                // non-zero retCode keeps the old list as it was.
                refreshLayout.finishRefresh();
                if (response.getRetCode() == 0) {
                    adapter.setData(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String msg) {
                dismissLoadDialog();
                refreshLayout.finishRefresh();
            }
        });
    }
}
