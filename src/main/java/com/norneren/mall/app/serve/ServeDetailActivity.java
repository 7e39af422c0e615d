/*
 * Shows a service item's detail page and starts a reservation for it. A virtual-layout
 * RecyclerView stacks a content adapter above an HTML adapter, and both are filled once the detail
 * request for the current store id and serve id succeeds. Store changes come back from
 * StoreListActivity through onActivityResult. Reserving goes through the content adapter's SKU
 * dialog, and its selection opens BookingPreviewActivity. The detail field is shared by all
 * handlers and stays null until the request succeeds, so each user action checks it first.
 */
package com.norneren.mall.app.serve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.Utils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.booking.BookingPreviewActivity;
import com.norneren.mall.app.login.JVerificationHelper;
import com.norneren.mall.app.product.DetailWebAdapter;
import com.norneren.mall.app.store.StoreListActivity;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.Store;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.base.BaseActivity;

public class ServeDetailActivity extends BaseActivity {


    /**
     * Filled in by ServeDetailActivity_ViewBinding during ButterKnife.bind.
     */
    RecyclerView container;

    ServeDetailContentAdapter contentAdapter;
    DetailWebAdapter webAdapter;

    private String storeId;
    private int serveId;
    private ProductDetail detail;
    /**
     * Request code sent to StoreListActivity and matched in onActivityResult.
     */
    public static final int REQUEST_STORE = 0xABC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_detail);
        ButterKnife.bind(this);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        container.setLayoutManager(manager);
        DelegateAdapter adapter = new DelegateAdapter(manager, false);
        container.setAdapter(adapter);

        contentAdapter = new ServeDetailContentAdapter(this);
        // Opening the store list requires loaded detail, because the list is given the serve's
        // store ids together with the current store id.
        contentAdapter.setOnStoreMenuListener(new ServeDetailContentAdapter.OnStoreMenuListener() {
            @Override
            public void onStoreMenuClick() {
                if (detail == null) {
                    return;
                }
                Intent intent = new Intent(ServeDetailActivity.this, StoreListActivity.class);
                intent.putExtra("mode", 1);
                intent.putExtra("selectId", storeId);
                intent.putExtra("storeIds", detail.getGoods().getStoreIds());
                startActivityForResult(intent, REQUEST_STORE);
            }
        });

        // The order of addAdapter sets the order on screen: the content block first, then the HTML
        // detail below it.
        adapter.addAdapter(contentAdapter);
        webAdapter = new DetailWebAdapter();
        adapter.addAdapter(webAdapter);

        // The store id comes from the intent, or else from the globally selected store; it can
        // still be empty when neither is set.
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId) && MyConfig.selectedStore != null) {
            storeId = MyConfig.selectedStore.getId();
        }
        // -1 when the intent carries no serve id.
        serveId = getIntent().getIntExtra("serveId", -1);
        requestServeDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            // A RESULT_OK reply is expected to carry a Store under the "store" extra, which
            // replaces the adapter's selected store.
            Store store = (Store) data.getSerializableExtra("store");
            contentAdapter.setSelectStore(store);
            contentAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestServeDetail() {
        HttpUtils.subscribe(Api.getInstance().getServeDetail(storeId, serveId),
                new SimpleSubscriber<BaseResponse<ProductDetail>>() {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(BaseResponse<ProductDetail> response) {
                        // Stores detail before filling the adapters, so the store menu and the
                        // reserve and call buttons can use it.
                        detail = response.getData();
                        contentAdapter.setData(response.getData());
                        contentAdapter.notifyDataSetChanged();

                        webAdapter.setHtml(response.getData().getDetail());
                        webAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void onReserve(View view) {
        // Checks run in order: login, loaded detail, then a chosen store, and each failure stops
        // before the SKU dialog opens.
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
            return;
        }
        if (detail == null) {
            TipDialog.show(this, "暂时不能预订", TipDialog.TYPE.WARNING);
            return;
        }
        // The store is read when reserve is tapped, and this same instance is sent to the booking
        // screen.
        final Store store = contentAdapter.getSelectStore();
        if (store == null) {
            TipDialog.show(this, "请先选择服务门店", TipDialog.TYPE.WARNING);
            return;
        }
        contentAdapter.showSkuDialog(new DetailSkuDialog.OnSkuSelectListener() {
            @Override
            public void onSelect(String skuId, int itemId, int categoryId, int amount) {
                Intent intent = new Intent(ServeDetailActivity.this, BookingPreviewActivity.class);
                intent.putExtra("serve", detail.getGoods());
                intent.putExtra("store", store);
                // The booking screen receives the serve goods, the captured store and the selected
                // SKU key.
                intent.putExtra("skuId", skuId);
                startActivity(intent);
            }
        });
    }

    public void onServeCall(View view) {
        if (detail == null) {
            return;
        }
        if (contentAdapter.getSelectStore() == null) {
            TipDialog.show(this, "请先选择服务门店", TipDialog.TYPE.WARNING);
        } else {
            // The menu holds one entry, the selected store's contact; tapping index 0 passes that
            // text to call.
            final String serveCall = contentAdapter.getSelectStore().getContact();
            BottomMenu.build(this)
                    .setTitle(null)
                    .setStyle(DialogSettings.STYLE.STYLE_IOS)
                    .setMenuTextList(Utils.arrayOf(serveCall))
                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            if (index == 0) {
                                call(text);
                            }
                        }
                    })
                    .show();
        }
    }
}
