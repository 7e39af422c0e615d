/*
 * Loads and shows the header of one order, choosing among three detail requests by the "from"
 * extra. onCreate sets the title, picks the Observable, shows the loading dialog and then
 * subscribes. Success and error both dismiss the dialog before anything else. Only a retCode of
 * exactly 0 fills the fields through showHeader; any other code, or a null one, shows the server's
 * errorMsg as a toast.
 */
package com.norneren.mall.luobo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.luobo.model.StorageHeader;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;

import io.reactivex.Observable;

/**
 * Order detail of the dashboard lists: "from" tells the kind (0 trade, 1 buy-back, other
 * purchase), "detailID" is the order number. Shows the order's header fields.
 */
public class TradeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        // A missing "from" defaults to 0, which selects the trade request. Any value other than 0
        // or 1, such as 2 or -1, is treated as a purchase.
        int from = getIntent().getIntExtra("from", 0);
        // A missing extra becomes null and is passed on as the order number.
        String orderSn = getIntent().getStringExtra("detailID");

        Observable<StorageHeader> observable;
        TextView txtTitle = findViewById(R.id.txt_title);
        if (from == 0) {
            txtTitle.setText("贸易订单详情");
            observable = Api.getInstance().getTradeDetail(orderSn);
        } else if (from == 1) {
            txtTitle.setText("回购订单详情");
            observable = Api.getInstance().getBuyBackDetail(orderSn);
        } else {
            txtTitle.setText("采购订单详情");
            observable = Api.getInstance().getPurchaseDetail(orderSn);
        }

        showLoadDialog();
        HttpUtils.subscribe(observable, new SimpleSubscriber<StorageHeader>() {
            @Override
            protected void _onNext(StorageHeader header) {
                dismissLoadDialog();
                // retCode is an Integer, so it is null-checked before being compared with 0;
                // unboxing a null would throw.
                if (header.getRetCode() != null && header.getRetCode() == 0) {
                    showHeader(header.getData());
                } else {
                    ToastUtils.show(header.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Expects a non-null data and is reached only on retCode 0. The total goes through
     * formatProductPrice with a ¥ prefix, and the creation time goes through formatOrderTime.
     */
    private void showHeader(StorageHeader.Data data) {
        ((TextView) findViewById(R.id.txt_order_sn)).setText(data.getOrderSn());
        ((TextView) findViewById(R.id.txt_name)).setText(data.getName());
        ((TextView) findViewById(R.id.txt_num)).setText(String.valueOf(data.getNum()));
        ((TextView) findViewById(R.id.txt_total_price)).setText("¥" + StringUtil.formatProductPrice(data.getTotalPrice()));
        ((TextView) findViewById(R.id.txt_state)).setText(data.getState());
        ((TextView) findViewById(R.id.txt_create_time)).setText(StringUtil.formatOrderTime(data.getCreateTime()));
    }
}
