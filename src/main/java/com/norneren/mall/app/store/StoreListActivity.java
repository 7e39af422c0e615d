/*
 * Lists stores from getStoreList one page at a time, filtered by the search key and the optional
 * storeIds, and sends the device position when one is known. Three triggers drive requestData: the
 * keyboard search action sets a new key and restarts at page 0, pull-to-refresh restarts at page
 * 0, and load-more advances pageIndex. A reply replaces the adapter's list on page 0 and appends
 * on later pages, while a failed later page rolls pageIndex back so the next load-more asks for
 * the same page again. Clicking a row finishes the activity with RESULT_OK and the chosen Store,
 * and checkListEmpty runs after every reply to toggle the empty layout.
 */
package com.norneren.mall.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Store;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.KeyBoradUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Store list with a search box, nearest first when located. Started for result ("mode" 1 from
 * both callers); a tap returns the Store under "store". "selectId" marks the current store and
 * "storeIds" (comma-separated) limits the list to those stores.
 */
public class StoreListActivity extends BaseActivity {

    EditText input;
    SmartRefreshLayout refreshLayout;
    RecyclerView container;
    View emptyLayout;

    StoreItemsAdapter adapter;

    /**
     * The search text; null means no text filter, and only the search action changes it.
     */
    private String key;
    /**
     * Passed through unchanged with every request.
     */
    private String storeIds;
    /**
     * The page being requested, starting at 0; load-more raises it before requesting and a failed
     * later page lowers it again.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        input = findViewById(R.id.search_input);
        refreshLayout = findViewById(R.id.refresh_layout);
        container = findViewById(R.id.container);
        emptyLayout = findViewById(R.id.list_empty_layout);

        String selectId = getIntent().getStringExtra("selectId");
        // The home tab passes no selectId: its current store is the selected one.
        if (selectId == null && MyConfig.selectedStore != null) {
            selectId = MyConfig.selectedStore.getId();
        }
        storeIds = getIntent().getStringExtra("storeIds");

        container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreItemsAdapter(this);
        // The selection mark is set before any data arrives, so the first rows are drawn with it.
        adapter.setSelectId(selectId);
        adapter.setOnItemClickListener(new StoreItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Store store) {
                // setResult must come before finish for the result to reach the caller.
                setResult(RESULT_OK, new Intent().putExtra("store", store));
                finish();
            }
        });
        container.setAdapter(adapter);

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoradUtils.closeKeyborad(input, StoreListActivity.this);
                    String text = v.getText().toString().trim();
                    // Example: input of spaces trims to "", so key becomes null and the search
                    // returns the unfiltered list.
                    key = TextUtils.isEmpty(text) ? null : text;
                    // A new search restarts at page 0, so its reply replaces the list rather than
                    // appending to it.
                    pageIndex = 0;
                    // The load dialog is used only for the first load and searches; pull and
                    // load-more rely on the refresh layout's own indicators.
                    showLoadDialog();
                    requestData();
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 0 makes the reply replace the list.
                pageIndex = 0;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the reply sees a page above 0 and appends.
                pageIndex++;
                requestData();
            }
        });

        showLoadDialog();
        requestData();
    }

    private void requestData() {
        // 0 means no location fix: then no point is sent and the stores come without distance.
        Double lat = MyConfig.Lat == 0 ? null : MyConfig.Lat;
        Double lon = MyConfig.Lon == 0 ? null : MyConfig.Lon;
        HttpUtils.subscribe(Api.getInstance().getStoreList(key, lat, lon, pageIndex, storeIds),
                new SimpleSubscriber<BaseResponse<List<Store>>>() {

                    @Override
                    protected void _onNext(BaseResponse<List<Store>> response) {
                        dismissLoadDialog();
                        // Both indicators are stopped on every reply, because nothing records
                        // which gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            // Example: after two load-mores pageIndex is 2, so that reply is
                            // appended.
                            if (pageIndex == 0) {
                                adapter.setData(response.getData());
                            } else {
                                adapter.addData(response.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // Pages hold 20 stores; a shorter one is the last.
                            if (response.getData().size() < 20) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else if (pageIndex > 0) {
                            // A bad retCode on a later page rolls back, so the next load-more
                            // requests the same page; on page 0 the current list stays.
                            pageIndex--;
                        }
                        checkListEmpty();
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissLoadDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Network errors roll back a later page in the same way.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        checkListEmpty();
                    }
                });
    }

    private void checkListEmpty() {
        // The empty layout follows whatever the adapter still holds, so a failed refresh keeps the
        // earlier rows and the empty layout stays hidden.
        emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
