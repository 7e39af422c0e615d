/*
 * Shows one coupon type's list in a SmartRefreshLayout over a RecyclerView, requesting pages with
 * Api's getUserCoupons and feeding CouponItemsAdapter. pageIndex is the paging state: the first
 * load and pull-to-refresh set it to 0, load-more raises it, and a failed request lowers it again
 * so the same page is retried. Views are looked up in onViewCreated, before the listeners and the
 * first request need them.
 */
package com.norneren.mall.app.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.module.base.BaseFragment;

import java.util.List;

/**
 * Paged list of the user's coupons in one state ("normal", "used" or "expired"). Pages start at 0
 * and load when the view is created, on pull-to-refresh and on load-more.
 */
public class CouponListFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    RecyclerView container;
    View emptyLayout;

    /**
     * Page last requested; 0 means the response replaces the list, and higher values append.
     */
    private int pageIndex;
    private String couponType;
    CouponItemsAdapter adapter;

    public CouponListFragment() {
    }

    public static CouponListFragment getInstance(String couponType) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coupon_type", couponType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type argument falls back to "normal".
        couponType = getArguments().getString("coupon_type", "normal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come from the inflated root passed in here, since onCreateView keeps no
        // references.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        container = view.findViewById(R.id.container);
        emptyLayout = view.findViewById(R.id.list_empty_layout);

        container.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponItemsAdapter(getContext());
        container.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 0, replacing whatever pages were appended.
                pageIndex = 0;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The callbacks step the page back if it fails, so it is asked for again.
                pageIndex++;
                requestData();
            }
        });

        // Loaded once here, not on every resume, so a resume after load-more does not append the
        // current page a second time.
        pageIndex = 0;
        requestData();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getUserCoupons(pageIndex, couponType), new SimpleSubscriber<BaseResponse<List<Coupon>>>() {
            @Override
            protected void _onNext(BaseResponse<List<Coupon>> response) {
                // Both animations are finished on every outcome, since the request may come from
                // either gesture or from the first load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only retCode 0 counts as success; other codes keep the shown coupons and roll
                // the page back below.
                if (response.getRetCode() == 0) {
                    // Page 0 replaces the data and jumps to the top; later pages are appended.
                    if (pageIndex == 0) {
                        adapter.setData(response.getData());
                        container.scrollToPosition(0);
                    } else {
                        adapter.addData(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // a page shorter than 20 items is the last one
                    if (response.getData().size() < 20) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // A full page enables load-more and clears the no-more state, for instance
                        // after a refresh that follows an earlier short page.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Example: a failed page 2 returns pageIndex to 1, so the next load-more asks
                    // for 2 again; page 0 stays 0.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
                checkListEmpty();
            }

            @Override
            protected void _onError(String message) {
                // Request errors keep the current rows and take the same page rollback.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageIndex > 0) {
                    pageIndex--;
                }
                checkListEmpty();
            }
        });
    }

    /**
     * Toggles the empty layout by the adapter's row count, so an empty or failed first page shows
     * it.
     */
    private void checkListEmpty() {
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
