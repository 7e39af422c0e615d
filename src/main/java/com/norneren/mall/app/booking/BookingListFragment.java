/*
 * Shows one booking state's list in a SmartRefreshLayout over a RecyclerView, fetching pages with
 * Api's getBookingList through HttpUtils. The pageIndex field is the only paging state: resume and
 * pull-to-refresh set it to 0, load-more increments it, and a failed page steps it back. Each
 * response ends the refresh and load-more animations, feeds the adapter and toggles the empty view
 * by the resulting row count.
 */
package com.norneren.mall.app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Booking;
import com.norneren.mall.module.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Paged list of bookings in one state, like OrderListFragment: pages start at 0, 20 rows a page,
 * loaded on pull-to-refresh, on load-more and on every resume.
 */
public class BookingListFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    RecyclerView container;
    View emptyLayout;

    /**
     * Page last asked for; the response callbacks read it to decide between replacing and
     * appending.
     */
    private int pageIndex;
    private String state;
    BookingListAdapter adapter;

    public BookingListFragment() {
    }

    /**
     * Factory that stores the state in the arguments bundle, which survives fragment recreation.
     */
    public static BookingListFragment getInstance(String state) {
        BookingListFragment fragment = new BookingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state comes from the arguments set by getInstance; without one it becomes an empty
        // string.
        state = getArguments().getString("state", "");
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_booking_list, container, false);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        this.container = root.findViewById(R.id.container);
        emptyLayout = root.findViewById(R.id.list_empty_layout);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and pull listeners are attached here, before onResume's first request needs
        // them.
        container.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookingListAdapter(getContext());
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
                // Example: after pages 0 and 1, load-more asks for page 2; if that fails, the
                // callbacks return pageIndex to 1.
                pageIndex++;
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here; coming back from a booking's detail reloads the page.
        pageIndex = 0;
        requestData();
    }

    private void requestData() {
        HttpUtils.subscribe(Api.getInstance().getBookingList(state, pageIndex), new SimpleSubscriber<BaseResponse<List<Booking>>>() {
            @Override
            protected void _onNext(BaseResponse<List<Booking>> response) {
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A retCode of 0 marks success; any other code leaves the rows as they were.
                if (response.getRetCode() == 0) {
                    // Page 0 replaces the rows; later pages are appended.
                    if (pageIndex == 0) {
                        adapter.setData(response.getData());
                        container.scrollToPosition(0);
                    } else {
                        adapter.addData(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // a page shorter than 20 rows is the last one
                    if (response.getData().size() < 20) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                } else if (pageIndex > 0) {
                    // A failed page is asked for again by the next load-more.
                    pageIndex--;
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

    /**
     * Shows the empty layout whenever the adapter holds no rows, after success or failure alike.
     */
    private void checkListEmpty() {
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
