/*
 * Builds the home screen: one RecyclerView stacks a banner, a module row, a titled hot-service
 * section and a titled, paged recommendation list through a DelegateAdapter, in that order.
 * Pull-to-refresh reloads the home data and restarts recommendations at page 0, while load-more
 * asks for the next page. A sticky location event triggers a nearby-store lookup whose result goes
 * into the static MyConfig.locationStore and MyConfig.selectedStore fields, which the header then
 * shows. Tapping the header opens the store picker or, without location permission, the app
 * settings page. The EventBus registration in onViewCreated is paired with the unregister in
 * onDestroyView.
 */
package com.norneren.mall.app.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.search.SearchActivity;
import com.norneren.mall.app.store.StoreListActivity;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.IndexBean;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.Store;
import com.norneren.mall.model.event.LocationEvent;
import com.norneren.mall.model.event.ReserveCategoryEvent;
import com.norneren.mall.module.base.BaseFragment;
import com.norneren.mall.utils.DeviceHelper;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {
    /**
     * Request codes let onActivityResult tell a store-picker result apart from a return from the
     * app settings page.
     */
    public static final int REQUEST_STORE = 0x234; //切换门店
    public static final int REQUEST_LOCATION = 0X235; //权限

    /**
     * Both coarse and fine location must be granted before isLocationPermissionGranted reports
     * true.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Zero-based page sent to homeRecommend; page 0 replaces the list and higher pages append to
     * it.
     */
    private int pageIndex; //推荐的页数

    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_distance)
    TextView shopDistance;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_container)
    RecyclerView homeContainer;

    AlertDialog settingDialog;
    AlertDialog permissionDialog;

    HomeBannerAdapter bannerAdapter;
    HomeModuleAdapter moduleAdapter;
    HomeServeAdapter serveAdapter;
    HomeRecommendAdapter recommendAdapter;

    /**
     * Set by the host through setOnLocationListener and may stay null; it is only called after
     * returning from the settings page.
     */
    OnLocationListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, null);
        // Fills the @BindView fields and wires the @OnClick methods through
        // IndexFragment_ViewBinding, so it must run before onViewCreated touches shopName or
        // refreshLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Because onLocationEvent is sticky, registering here delivers any LocationEvent posted
        // before this fragment existed.
        EventBusUtils.register(this);

        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        homeContainer.setLayoutManager(manager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, false);
        homeContainer.setAdapter(delegateAdapter);

        // The sections appear in the order they are added, so the recommendation adapter must stay
        // last for load-more to extend the bottom of the list.
        delegateAdapter.addAdapter(bannerAdapter = new HomeBannerAdapter(getContext()));
        delegateAdapter.addAdapter(moduleAdapter = new HomeModuleAdapter(getContext()));
        delegateAdapter.addAdapter(new HomeTitleAdapter("热门服务"));
        delegateAdapter.addAdapter(serveAdapter = new HomeServeAdapter(getContext()));
        delegateAdapter.addAdapter(new HomeTitleAdapter("爆品推荐"));
        // Starting at 0 makes the first recommendation response replace the list instead of
        // appending to it.
        pageIndex = 0;
        delegateAdapter.addAdapter(recommendAdapter = new HomeRecommendAdapter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
                // The reset happens before requestRecommend reads pageIndex, so the refresh
                // fetches page 0 and the response replaces the old list.
                pageIndex = 0;
                requestRecommend();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; both failure paths in requestRecommend undo it,
                // so the next load-more asks for the same page again.
                pageIndex++;
                requestRecommend();
            }
        });

        // MyConfig.selectedStore is static, so a store chosen earlier is shown at once, before any
        // location or network result arrives.
        refreshStoreView();
        requestData();
        requestRecommend();
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Progress 0 shows the locating text only while no store has been chosen yet; progress 1
        // means coordinates are ready in MyConfig.Lat and MyConfig.Lon. Any other value is
        // ignored.
        if (event.getProgress() == 0 && MyConfig.selectedStore == null) {
            shopDistance.setText("定位中···");
        } else if (event.getProgress() == 1) {
            requestStoreList();
        }
    }

    private void requestStoreList() {
        // Asks for stores near MyConfig.Lat and MyConfig.Lon; the first entry of the reply is
        // taken as the located store.
        HttpUtils.subscribe(Api.getInstance()
                        .getStoreList(null, MyConfig.Lat, MyConfig.Lon, 0, null),
                new SimpleSubscriber<BaseResponse<List<Store>>>() {

                    @Override
                    protected void _onNext(BaseResponse<List<Store>> response) {
                        // A non-zero code, a null list or an empty list leaves both stores and the
                        // header unchanged.
                        if (response.getRetCode() == 0 && response.getData() != null && !response.getData().isEmpty()) {
                            //MyConfig.locationStore记录定位到的门店，MyConfig.selectedStore支持切换门店
                            MyConfig.locationStore = response.getData().get(0);
                            // With no choice yet, the located store becomes the selection. If the
                            // user picked the same store id, the object from this fresh reply,
                            // with its distance, replaces it. A different store the user picked is
                            // kept.
                            if (MyConfig.selectedStore == null) {
                                MyConfig.selectedStore = MyConfig.locationStore;
                            } else {
                                if (MyConfig.selectedStore.getId().equals(MyConfig.locationStore.getId())) {
                                    MyConfig.selectedStore = MyConfig.locationStore; //同一家门店
                                }
                            }
                            refreshStoreView();
                        }
                    }

                    @Override
                    protected void _onError(String msg) {

                    }
                });
    }

    private void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().homeIndex(),
                new SimpleSubscriber<BaseResponse<IndexBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<IndexBean> response) {
                        // Called before the data check, so the refresh animation ends even when
                        // the reply carries no data.
                        refreshLayout.finishRefresh();
                        if (response != null && response.getData() != null) {
                            //广播预约服务类目
                            EventBusUtils.postSticky(new ReserveCategoryEvent(response.getData().getCategoryList()));

                            bannerAdapter.setData(response.getData().getBannerList());
                            bannerAdapter.notifyDataSetChanged();

                            moduleAdapter.setImage(response.getData().getIconBooking(), response.getData().getIconRecommend());

                            serveAdapter.setData(response.getData().getHotService());
                            serveAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Loads one page of recommendations for pageIndex and closes the load-more footer in every
     * callback.
     */
    private void requestRecommend() {
        HttpUtils.subscribe(Api.getInstance().homeRecommend(pageIndex),
                new SimpleSubscriber<BaseResponse<List<ProductDetail.Goods>>>() {

                    @Override
                    protected void _onNext(BaseResponse<List<ProductDetail.Goods>> response) {
                        refreshLayout.finishLoadMore();
                        if (response.getRetCode() == 0) {
                            if (pageIndex == 0) {
                                recommendAdapter.setData(response.getData());
                            } else {
                                recommendAdapter.addData(response.getData());
                            }
                            recommendAdapter.notifyDataSetChanged();
                            // A page shorter than 20 marks the end. For example, if page 2 returns
                            // 7 items, they are appended and setNoMoreData(true) stops further
                            // load-more; a full page of 20 turns load-more back on.
                            if (response.getData().size() < 20) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // Rolls back the increment from onLoadMore: if load-more moved
                            // pageIndex from 1 to 2 and the call fails, it returns to 1. Page 0 is
                            // never decremented.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        refreshLayout.finishLoadMore();
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    @OnClick(R.id.shop_name)
    public void onShopList() {
        Intent intent = new Intent(getContext(), StoreListActivity.class);
        intent.putExtra("mode", 1);
        startActivityForResult(intent, REQUEST_STORE);
    }

    @OnClick(R.id.shop_distance)
    public void onShopClick() {
        if (isLocationPermissionGranted()) {
            Intent intent = new Intent(getContext(), StoreListActivity.class);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, REQUEST_STORE);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle("申请权限")
                    .setMessage("由于您未授权定位，会导致部分功能使用体验降低")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package-scheme URI points the settings intent at this app's own
                            // details page.
                            Uri uri = Uri.fromParts("package", DeviceHelper.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_LOCATION);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK store-picker reply is read, and the chosen Store arrives as the
        // serializable "store" extra. For REQUEST_LOCATION the result code is not checked, so any
        // return from settings notifies the listener.
        if (requestCode == REQUEST_STORE && resultCode == Activity.RESULT_OK) {
            Store store = (Store) data.getSerializableExtra("store");
            MyConfig.selectedStore = store;
            refreshStoreView();
        } else if (requestCode == REQUEST_LOCATION) {
            if (listener != null) {
                listener.onRequest();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing until a store is selected. The distance text is written only when permission is
     * granted and the store has a distance; without permission the header shows the authorize
     * prompt, which leads to onShopClick.
     */
    private void refreshStoreView() {
        if (MyConfig.selectedStore == null) {
            return;
        }
        shopName.setText(MyConfig.selectedStore.getStoreName());
        if (isLocationPermissionGranted()) {
            if (MyConfig.selectedStore.getDistance() != null) {
                shopDistance.setText("距离您" + StringUtil.formatDistance(MyConfig.selectedStore.getDistance()));
            }
        } else {
            shopDistance.setText("未获取您的定位，去授权");
        }
    }

    /**
     * Returns false on the first permission that is not granted; it needs an attached fragment
     * because it reads getContext().
     */
    public boolean isLocationPermissionGranted() {
        for (String permission : PERMISSIONS_LOCATION) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.search_box)
    public void toSearch(View view) {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps location events from reaching the view
        // fields after they are released.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Implemented by the host to react after the user comes back from the settings page, for
     * example to check location again.
     */
    public interface OnLocationListener {
        void onRequest();
    }
}
