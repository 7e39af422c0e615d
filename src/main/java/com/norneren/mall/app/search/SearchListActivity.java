/*
 * Shows paged search results for the word passed under "key", with four sort tabs, pull-to-refresh
 * and load-more. Every fetch goes through requestData, which reads the shared fields key,
 * pageIndex, orderBy and orderType. Each trigger (keyboard search, tab change, refresh, load-more)
 * sets those fields first. A page 0 answer replaces the list and scrolls to the top, a later page
 * is appended, and a page shorter than 20 items marks the end. onCreate ends with a click on the
 * default tab, and no other step in onCreate requests data.
 */
package com.norneren.mall.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.ui.ListSortTab;
import com.norneren.mall.utils.KeyBoradUtils;

import java.util.List;

public class SearchListActivity extends BaseActivity implements ListSortTab.OnSortChangedListener {

    @BindView(R.id.search_input)
    EditText input;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.list_empty_layout)
    View emptyLayout;
    @BindView(R.id.tab_default)
    ListSortTab tabDefault;
    @BindView(R.id.tab_sales)
    ListSortTab tabSales;
    @BindView(R.id.tab_time)
    ListSortTab tabTime;
    @BindView(R.id.tab_price)
    ListSortTab tabPrice;

    /**
     * Null when the intent carries no "key" extra; it is sent to the request as it is.
     */
    private String key;
    /**
     * Zero-based page number. Load-more raises it before the request, and a failed answer lowers
     * it again.
     */
    private int pageIndex;
    /**
     * Index of the tab that is currently active, or -1 before any tab is chosen.
     */
    private int tabPos;
    private String orderBy;
    private String orderType;
    ProductItemsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // Keeps the soft keyboard hidden when the screen opens, even though the input is filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            input.setText(key);
            input.setSelection(key.length());
        }
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoradUtils.closeKeyborad(input, SearchListActivity.this);
                    // A new search keeps the current sort but restarts at page 0.
                    key = v.getText().toString().trim();
                    pageIndex = 0;
                    showLoadDialog();
                    requestData();
                    return true;
                }
                return false;
            }
        });
        // -1 matches no case in onSortChanged, so the first tab choice deactivates nothing.
        tabPos = -1;
        // The default tab passes null for both sort fields, while the other three pass a column
        // and a direction.
        tabDefault.setSortText(0, "综合", false, null, null);
        tabDefault.setOnSortChangedListener(this);
        tabSales.setSortText(1, "销量", true, "sale_volume", "desc");
        tabSales.setOnSortChangedListener(this);
        tabTime.setSortText(2, "新品", true, "update_time", "desc");
        tabTime.setOnSortChangedListener(this);
        tabPrice.setSortText(3, "价格", true, "price", "asc");
        tabPrice.setOnSortChangedListener(this);
        container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductItemsAdapter(this);
        container.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 0 with the current word and sort.
                pageIndex = 0;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before asking; if the request fails it is lowered again, so
                // the next load-more asks for the same page.
                pageIndex++;
                requestData();
            }
        });
        tabDefault.performClick();
    }

    @Override
    public void onSortChanged(int tabPos, String orderBy, String orderType) {
        // Only a different tab clears the old one. For example, going from tab 1 to tab 3
        // deactivates tabSales and sets tabPos to 3, while tapping the active tab again keeps it
        // active but still reloads page 0.
        if (this.tabPos != tabPos) {
            switch (this.tabPos) {
                case 0:
                    tabDefault.setInactive();
                    break;
                case 1:
                    tabSales.setInactive();
                    break;
                case 2:
                    tabTime.setInactive();
                    break;
                case 3:
                    tabPrice.setInactive();
                    break;
            }
        }
        this.tabPos = tabPos;
        pageIndex = 0;
        this.orderBy = orderBy;
        this.orderType = orderType;
        showLoadDialog();
        requestData();
    }

    private void requestData() {
        // The page this request asks for, kept for its answer.
        final int page = pageIndex;
        // The word, page and sort are read from the fields at call time, so callers must set them
        // before calling.
        HttpUtils.subscribe(Api.getInstance().getSearchResult(pageIndex, key, orderBy, orderType), new SimpleSubscriber<BaseResponse<List<ProductDetail.Goods>>>() {

            @Override
            protected void _onNext(BaseResponse<List<ProductDetail.Goods>> listBaseResponse) {
                dismissLoadDialog();
                // Both spinners are stopped whatever started the request, because this answer does
                // not know whether it came from a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A load-more answer that arrives after a new page 0 was asked for (refresh, search
                // or sort) belongs to the old list and is dropped.
                if (page != 0 && page != pageIndex) {
                    // For example, page 2 is requested and the user then refreshes, so pageIndex
                    // becomes 0: the page-2 answer fails this check while the page-0 answer
                    // passes. Page-0 answers are never dropped here. A dropped answer skips the
                    // empty-list check.
                    return;
                }
                if (listBaseResponse.getRetCode() == 0) {
                    if (page == 0) {
                        adapter.setData(listBaseResponse.getData());
                        // A new first page may be much shorter than the old list, so the view
                        // jumps back to the top.
                        container.scrollToPosition(0);
                    } else {
                        adapter.addData(listBaseResponse.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // A page shorter than 20 items is the last one
                    if (listBaseResponse.getData().size() < 20) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A nonzero return code undoes the page step. For example, a failed page 3
                    // sets pageIndex back to 2, so the next load-more asks for page 3 again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                checkListEmpty();
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A network error undoes the page step in the same way, and page 0 stays 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                checkListEmpty();
            }
        });
    }

    private void checkListEmpty() {
        // The empty view depends only on the adapter's row count, so a list that was never loaded
        // also shows it.
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
