/*
 * Shows the user's addresses as a paged list with pull-to-refresh and load-more. pageIndex is
 * shared by both gestures and by requestData. Tapping an item either returns it to the caller,
 * when launched with type "select", or opens AddressAddActivity for editing. Adding or editing
 * ends in onActivityResult, which reloads from the first page. onSelectAddress sets an order's
 * address and posts an OrderRefresh event.
 */
package com.norneren.mall.app.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseModel;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.module.model.OrderRefresh;
import com.norneren.mall.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity {
    @BindView(R.id.txt_add_address)
    TextView txtAddAddress;
    @BindView(R.id.empty_address)
    View emptyAddress;
    @BindView(R.id.ptr_address)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_address)
    RecyclerView listAddress;
    /**
     * Request codes that let onActivityResult tell an add from an edit; both currently trigger the
     * same reload.
     */
    public static final int REQUEST_ADD = 2135;
    public static final int REQUEST_EDIT = 2136;
    List<AddressModel> list = new ArrayList<>();
    /**
     * Zero-based page requested next; requestData reads it to decide between replacing and
     * appending.
     */
    private int pageIndex;
    AddressManageAdapter adapter;
    String mFromTag;
    String orderSn;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);
        adapter = new AddressManageAdapter();
        listAddress.setLayoutManager(new LinearLayoutManager(this));
        listAddress.setAdapter(adapter);
        mFromTag = getIntent().getStringExtra("from");
        orderSn = getIntent().getStringExtra("orderSn");
        type = getIntent().getStringExtra("type");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, so the adapter's list is replaced,
                // not extended.
                pageIndex = 0;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; requestData steps it back if that
                // request fails.
                pageIndex++;
                requestData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                AddressModel model = AddressManageActivity.this.adapter.getItem(position);
                // In select mode the tapped address is handed back under "address" and the screen
                // closes; otherwise it opens the editor with REQUEST_EDIT.
                if("select".equals(type)){
                    Intent intent = new Intent();
                    intent.putExtra("address",model);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                    intent.putExtra("address", model);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            }
        });
        showLoadDialog();
        requestData();
    }

    /**
     * Binds an address to an order. On retCode 0 it posts OrderRefresh so order screens can
     * reload, then closes; an error shows its message.
     */
    public void onSelectAddress(String orderSn, String addressId) {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getSelectAddress(orderSn, addressId), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel response) {
                if (response.getRetCode() == 0) {
                    EventBusUtils.post(new OrderRefresh());
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Fetches page pageIndex. The same callback serves the first load, refresh and load-more, so
     * it ends both refresh and load-more states every time.
     */
    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().addressList(pageIndex), new SimpleSubscriber<BaseResponse<List<AddressModel>>>() {
            @Override
            protected void _onNext(BaseResponse<List<AddressModel>> response) {
                dismissLoadDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.getRetCode() == 0) {
                    // Page 0 replaces the list and later pages append to it.
                    if (0 == pageIndex) {
                        adapter.setData(response.getData());
                    } else {
                        adapter.addData(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // A page shorter than 20 is taken as the last one: 20 items keep load-more on,
                    // while 7 items mark no more data.
                    if (response.getData().size() < 20) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Undoes the increment from load-more so the next attempt asks for the same
                    // page again; page 0 is never lowered.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                // The empty view depends on what the adapter holds after this response, so a
                // failed load-more still shows earlier items.
                emptyAddress.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageIndex > 0) {
                    pageIndex--;
                }
                emptyAddress.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Only the add button is bound to this handler, so any click opens a blank editor for a new
     * address.
     */
    public void onClick(View view) {
        startActivityForResult(new Intent(this, AddressAddActivity.class), REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add or edit that ended with RESULT_OK reloads from page 0; a cancelled editor leaves
        // the list as it was.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            pageIndex = 0;
            requestData();
        }else if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            pageIndex = 0;
            requestData();
        }
    }
}
