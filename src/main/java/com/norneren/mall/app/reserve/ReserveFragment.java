/*
 * Shows the selected store's name, a row of category tabs and the services that store offers in
 * the chosen category. The categories arrive through a sticky ReserveCategoryEvent, which rebuilds
 * the tabs and calls selectCategory; that highlights a tab and runs requestData. requestData reads
 * the global MyConfig.selectedStore, records its id in loadedStoreId and fetches the first page of
 * services, and every outcome ends in showData, which hands the store id and list to
 * StoreServeAdapter and toggles the empty view. When the tab is shown again with a different
 * store, onHiddenChanged refreshes the name and reloads. Registration in onViewCreated is paired
 * with unregistration in onDestroyView.
 */
package com.norneren.mall.app.reserve;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.store.StoreServeAdapter;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.GoodsGroupBean;
import com.norneren.mall.model.Serve;
import com.norneren.mall.model.event.ReserveCategoryEvent;
import com.norneren.mall.module.base.BaseFragment;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.yangshu.model.ProductList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reserve tab: the service categories from the home index as tabs, and the services of the
 * selected store in the chosen category.
 */
public class ReserveFragment extends BaseFragment {

    private TextView storeName;
    private LinearLayout categoryTabs;
    private TextView emptyView;

    private StoreServeAdapter adapter;
    private List<GoodsGroupBean> categories;
    /**
     * Index of the highlighted tab; it survives redelivered events and falls back to 0 when a new
     * list is too short for it.
     */
    private int categoryPos;
    /**
     * Id of the store whose services are shown, so a store change is noticed when the tab shows
     * again.
     */
    private String loadedStoreId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reserve, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storeName = view.findViewById(R.id.store_name);
        categoryTabs = view.findViewById(R.id.category_tabs);
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView serveList = view.findViewById(R.id.serve_list);
        serveList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoreServeAdapter(getContext());
        serveList.setAdapter(adapter);
        // Fills the store name before any category event arrives.
        refreshStoreView();
        // The categories arrive as the sticky event posted by the home tab.
        EventBusUtils.register(this);
    }

    /**
     * Being sticky, the last posted event is delivered as soon as the fragment registers, and
     * again on each new post; MAIN delivery keeps the view changes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReserveCategoryEvent(ReserveCategoryEvent event) {
        categories = event.getCategoryList();
        // Old tabs are cleared before the null check, so a null list leaves no tabs and no request
        // is made.
        categoryTabs.removeAllViews();
        if (categories == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            // A final copy of the index for the click handler.
            final int pos = i;
            TextView tab = new TextView(getContext());
            tab.setText(categories.get(i).getName());
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(pos);
                }
            });
            categoryTabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Example: with categoryPos 3 and a new list of 2 categories, tab 0 is selected. An empty
        // list also selects 0, but requestData then shows an empty list before indexing.
        selectCategory(categoryPos < categories.size() ? categoryPos : 0);
    }

    private void selectCategory(int pos) {
        categoryPos = pos;
        // The tab at pos gets the highlight colour and every other tab the plain one.
        for (int i = 0; i < categoryTabs.getChildCount(); i++) {
            ((TextView) categoryTabs.getChildAt(i)).setTextColor(Color.parseColor(i == pos ? "#F95269" : "#333333"));
        }
        // Each click reloads, even on the tab already selected.
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The store may have been switched on the home tab meanwhile.
        if (!hidden && MyConfig.selectedStore != null
                && !MyConfig.selectedStore.getId().equals(loadedStoreId)) {
            refreshStoreView();
            requestData();
        }
    }

    private void refreshStoreView() {
        // A null store leaves the previous name in place.
        if (MyConfig.selectedStore != null) {
            storeName.setText(MyConfig.selectedStore.getStoreName());
        }
    }

    private void requestData() {
        // Without a store or categories an empty list is shown and loadedStoreId keeps its old
        // value.
        if (MyConfig.selectedStore == null || categories == null || categories.isEmpty()) {
            showData(new ArrayList<Serve>());
            return;
        }
        // Recorded before the request is sent, so onHiddenChanged treats this store as loaded even
        // while its reply is pending.
        loadedStoreId = MyConfig.selectedStore.getId();
        Map<String, Object> options = new HashMap<>();
        options.put("storeId", loadedStoreId);
        options.put("categoryId", categories.get(categoryPos).getId());
        // Only the first page is requested; nothing here asks for later pages.
        options.put("pageIndex", 0);
        HttpUtils.subscribe(Api.getInstance().getProductList(options), new SimpleSubscriber<ProductList>() {
            @Override
            protected void _onNext(ProductList response) {
                // A nonzero retCode or missing data is shown as an empty list, the same as a
                // network error.
                if (response.getRetCode() == 0 && response.getData() != null) {
                    showData(response.getData());
                } else {
                    showData(new ArrayList<Serve>());
                }
            }

            @Override
            protected void _onError(String message) {
                showData(new ArrayList<Serve>());
            }
        });
    }

    private void showData(List<Serve> data) {
        // The store id goes to the adapter on every outcome; it is null if no request has been
        // made yet.
        adapter.setStoreId(loadedStoreId);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches the views being torn down.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }
}
