/*
 * Shows one category of orders as a paged list with pull-to-refresh and load-more. getInstance
 * stores the order type in the fragment arguments, and onCreate reads it back. pageIndex is the
 * state shared by all paths: resume and refresh reset it to 0, and load-more increments it before
 * calling requestData. The response either replaces the list (page 0) or appends to it, a failed
 * page rolls pageIndex back, and every outcome ends in checkListEmpty, which toggles the empty
 * placeholder.
 */
package com.norneren.mall.app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.norneren.mall.model.OrderDetail;
import com.norneren.mall.module.base.BaseFragment;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.list_empty_layout)
    View emptyLayout;

    /**
     * Zero-based page to request next; 0 means the result replaces the list. It is raised before a
     * load-more request and lowered again if that request fails, so it always names the last page
     * actually shown.
     */
    private int pageIndex;
    private String orderType;
    OrderListAdapter adapter;

    public OrderListFragment() {
    }

    /**
     * The "order_type" key must match the one onCreate reads.
     */
    public static OrderListFragment getInstance(String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives the empty string, which equals OrderType.ALL.
        orderType = getArguments().getString("order_type", "");
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Fills the @BindView fields through OrderListFragment_ViewBinding, so container and
        // refreshLayout exist before onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(getContext());
        container.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; both callbacks undo it if the page does not
                // arrive.
                pageIndex++;
                requestData();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the initial load happens here rather than
        // in onViewCreated. It starts again at page 0, which replaces the list.
        pageIndex = 0;
        requestData();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().orderList(orderType, pageIndex), new SimpleSubscriber<BaseResponse<List<OrderDetail>>>() {
            @Override
            protected void _onNext(BaseResponse<List<OrderDetail>> response) {
                // One callback serves both refresh and load-more, so both indicators are stopped
                // whichever gesture started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.getRetCode() == 0) {
                    // Page 0 replaces the data and scrolls to the top; any later page is appended
                    // to what is already shown.
                    if (pageIndex == 0) {
                        adapter.setData(response.getData());
                        container.scrollToPosition(0);
                    } else {
                        adapter.addData(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // a page shorter than 20 items is the last one
                    if (response.getData().size() < 20) {
                        // For example, a page of 7 items marks the end, while a page of exactly 20
                        // keeps load-more open.
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // Re-enabling and clearing the end flag is needed after a refresh follows
                        // a last page, otherwise load-more would stay blocked.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Rolls back the failed page so the next load-more asks for the same page
                    // again; page 0 stays 0.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                checkListEmpty();
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageIndex > 0) {
                    pageIndex--;
                }
                checkListEmpty();
            }
        });
    }

    private void checkListEmpty() {
        // The placeholder shows only with zero items, e.g. page 0 came back empty, or the first
        // load failed before anything was shown.
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
