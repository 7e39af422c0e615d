/*
 * Checkout screen that previews, creates and pays an order, either for the cart ids passed in or
 * for a single goods selection, chosen by the "come_from" extra. Address, items and price details
 * are three adapters stacked in one DelegateAdapter. Picking a coupon or an address re-requests
 * the preview, and requestPreviewData reads the coupon code back from detailAdapter. Submitting
 * creates the order, stores orderSn, and starts Alipay or WeChat pay. Every payment outcome,
 * WeChat results arriving as EventBus events, and any later resume lead to gotoOrderDetail with
 * that orderSn.
 */
package com.norneren.mall.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.model.OrderPay;
import com.norneren.mall.model.OrderPreview;
import com.norneren.mall.model.PayErrorModel;
import com.norneren.mall.model.PaySuccModel;
import com.norneren.mall.model.event.CartAddEvent;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.alipaylibrary.FastAliPay;
import top.limuyang2.alipaylibrary.JavaAliPayObserver;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.JavaWxPayObserver;

public class OrderPreviewActivity extends BaseActivity {

    /**
     * Values of the "come_from" extra; anything other than FROM_CART takes the single-goods path.
     */
    public static final String FROM_CART = "cart";
    public static final String FROM_GOODS = "goods";

    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.total_fee)
    TextView totalFee;
    @BindView(R.id.action_submit)
    TextView submit;

    PreviewAddressAdapter addressAdapter;
    PreviewItemsAdapter itemsAdapter;
    PreviewDetailAdapter detailAdapter;

    private String comeFrom;
    /**
     * Used only on the cart path.
     */
    private String cartIds;
    /**
     * Delivery address id: -1 from the intent on the goods path, 0 on the cart path until an
     * address is picked in onActivityResult.
     */
    private long delivery;
    /**
     * Goods-path fields read from int extras with -1 as the default.
     */
    private long goodsId, categoryId;
    private String skuId;
    private int amount;

    /**
     * Request code matched in onActivityResult to accept an address result.
     */
    public static final int REQUEST_ADDRESS = 592;

    /**
     * Built on the first coupon click and reused afterwards, so the coupon list is fetched only
     * once per screen.
     */
    private CouponDialog couponDialog;
    /**
     * Null until an order is created; once set, onResume and each payment outcome open the detail
     * page.
     */
    private String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_order_preview);
        ButterKnife.bind(this);

        // Needed for onWXPaySuccess and onWXPayFailure; paired with unregister in onDestroy.
        EventBusUtils.register(this);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        container.setLayoutManager(layoutManager);

        // Adapters appear on screen in the order they are added: address, items, details.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        container.setAdapter(delegateAdapter);

        addressAdapter = new PreviewAddressAdapter(this);
        delegateAdapter.addAdapter(addressAdapter);
        itemsAdapter = new PreviewItemsAdapter(this);
        delegateAdapter.addAdapter(itemsAdapter);
        detailAdapter = new PreviewDetailAdapter(this);
        delegateAdapter.addAdapter(detailAdapter);

        detailAdapter.setOnCouponClickListener(new PreviewDetailAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(View view) {
                showCouponDialog();
            }
        });

        comeFrom = getIntent().getStringExtra("come_from");
        if (FROM_CART.equals(comeFrom)) {
            cartIds = getIntent().getStringExtra("cart_ids");
        } else {
            delivery = getIntent().getLongExtra("delivery", -1);
            goodsId = getIntent().getIntExtra("goodsId", -1);
            categoryId = getIntent().getIntExtra("categoryId", -1);
            skuId = getIntent().getStringExtra("skuId");
            amount = getIntent().getIntExtra("amount", 0);
        }

        // First preview, using whatever coupon code detailAdapter holds at this point.
        requestPreviewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // an order was already created, so coming back leads to its detail page
        if (!TextUtils.isEmpty(orderSn)) {
            gotoOrderDetail();
        }
    }

    private void showCouponDialog() {
        // The first click shows the loader and fetches coupons; later clicks reopen the same
        // dialog without refetching.
        if (couponDialog == null) {
            showLoadDialog();
            getCouponList();
        } else {
            couponDialog.show();
        }
    }

    private void getCouponList() {
        Observable<BaseResponse<List<Coupon>>> observable;
        if (FROM_CART.equals(comeFrom)) {
            observable = Api.getInstance().getOrderCoupons(cartIds);
        } else {
            observable = Api.getInstance().getOrderCoupons(goodsId, categoryId, skuId, amount);
        }
        HttpUtils.subscribe(observable, new SimpleSubscriber<BaseResponse<List<Coupon>>>() {
            @Override
            protected void _onNext(BaseResponse<List<Coupon>> response) {
                dismissLoadDialog();
                // On a non-zero code the dialog stays null, so the next click fetches again.
                if (response.getRetCode() == 0) {
                    couponDialog = new CouponDialog(OrderPreviewActivity.this);
                    couponDialog.setCoupons(response.getData());
                    couponDialog.setOnCouponSelectListener(new CouponDialog.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(Coupon coupon) {
                            OrderPreviewActivity.this.onCouponSelect(coupon);
                        }
                    });
                    couponDialog.show();
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
            }
        });

    }

    private void onCouponSelect(Coupon coupon) {
        // The coupon must be stored first, because requestPreviewData reads the coupon code from
        // detailAdapter.
        detailAdapter.setCoupon(coupon);
        detailAdapter.notifyDataSetChanged();
        requestPreviewData();
    }

    private void setOrderPreview(OrderPreview orderPreview) {
        addressAdapter.setAddress(orderPreview.getDeliveryAddress());
        addressAdapter.notifyDataSetChanged();
        itemsAdapter.setData(orderPreview.getGoodsVOList());
        itemsAdapter.notifyDataSetChanged();
        detailAdapter.setPreview(orderPreview);
        detailAdapter.notifyDataSetChanged();
        // The total is shown as the plain String.valueOf of the value.
        totalFee.setText(String.valueOf(orderPreview.getTotalFee()));
    }

    @OnClick(R.id.action_submit)
    public void createOrder() {
        // A negative address id means no address is set; the order is not sent and a toast asks
        // for one.
        if (addressAdapter.getAddressId() < 0) {
            ToastUtils.show("请先选择地址");
            return;
        }
        long addressId = addressAdapter.getAddressId();
        String remark = detailAdapter.getRemark();
        String couponCode = detailAdapter.getCouponCode();
        String payType = detailAdapter.getPayType();
        if (FROM_CART.equals(comeFrom)) {
            requestCreateOrder(payType, Api.getInstance().orderCreate(addressId, remark, couponCode, cartIds, payType));
        } else {
            requestCreateOrder(payType, Api.getInstance().orderCreate(addressId, remark, couponCode, goodsId, skuId, amount, payType));
        }
    }

    private void requestCreateOrder(final String payType, Observable<BaseResponse<OrderPay>> observable) {
        HttpUtils.subscribe(observable, new SimpleSubscriber<BaseResponse<OrderPay>>() {
            @Override
            protected void _onNext(BaseResponse<OrderPay> response) {
                if (response.getRetCode() == 0) {
                    if (FROM_CART.equals(comeFrom)) {
                        EventBusUtils.post(new CartAddEvent());
                    }
                    EventBusUtils.post(new CartAddEvent());
                    // Stored before payment starts, so every later route to gotoOrderDetail
                    // carries the order number.
                    orderSn = response.getData().getOrderSn();
                    requestPay(payType, response.getData());
                } else {
                    ToastUtils.show("创建订单失败：" + response.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private void requestPay(String payType, OrderPay orderPay) {
        // Only "alipay" and "wechatpay" start a payment; any other pay type starts nothing here.
        if ("alipay".equals(payType)) {
            FastAliPay alipay = new FastAliPay(this);
            // Cancel and completion both go to the detail page.
            alipay.pay(orderPay.getPayModel().getAlipayInfo(), new JavaAliPayObserver() {
                @Override
                public void onCancel() {
                    gotoOrderDetail();
                }

                @Override
                public void onComplete() {
                    gotoOrderDetail();
                }
            });
        } else if ("wechatpay".equals(payType)) {
            // Copies the server's pay model into the WeChat request field by field.
            PayReq request = new PayReq();
            request.appId = orderPay.getPayModel().getAppid();
            request.partnerId = orderPay.getPayModel().getPartnerid();
            request.prepayId = orderPay.getPayModel().getPrepayid();
            request.packageValue = orderPay.getPayModel().getPackageX();
            request.nonceStr = orderPay.getPayModel().getNoncestr();
            request.timeStamp = orderPay.getPayModel().getTimestamp();
            request.sign = orderPay.getPayModel().getSign();

            FastWxPay fastWxPay = new FastWxPay(request.appId, this);
            fastWxPay.pay(request, new JavaWxPayObserver() {
                @Override
                public void onCancel() {
                    gotoOrderDetail();
                }

                @Override
                public void onComplete() {
                    gotoOrderDetail();
                }
            });
        }
    }

    /**
     * WeChat results arrive as events on the main thread; success and failure both open the detail
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPaySuccess(PaySuccModel model) {
        gotoOrderDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayFailure(PayErrorModel model) {
        gotoOrderDetail();
    }

    private void gotoOrderDetail() {
        // The payment result and the return to this screen both end here; only the first opens
        // the detail.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        startActivity(intent);
        // finish() makes isFinishing() true, so any later caller returns early.
        finish();
    }

    private void requestPreviewData() {
        showLoadDialog();
        String couponCode = detailAdapter.getCouponCode();
        Observable<BaseResponse<OrderPreview>> observable;
        if (FROM_CART.equals(comeFrom)) {
            // On the cart path the address is sent only when positive; e.g. before any pick
            // delivery is 0, so null is sent. The goods path sends the value as is, including -1.
            observable = Api.getInstance().orderPreview(delivery > 0 ? delivery : null, couponCode, cartIds);
        } else {
            observable = Api.getInstance().orderPreview(delivery, couponCode, goodsId, skuId, amount);
        }

        HttpUtils.subscribe(observable, new SimpleSubscriber<BaseResponse<OrderPreview>>() {
            @Override
            protected void _onNext(BaseResponse<OrderPreview> response) {
                dismissLoadDialog();
                if (response.getRetCode() == 0) {
                    setOrderPreview(response.getData());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            // The picked address id becomes delivery, so the next preview is priced for it.
            AddressModel address = (AddressModel) data.getSerializableExtra("address");
            if (address != null) {
                delivery = address.id;
                addressAdapter.setAddress(address);
                addressAdapter.notifyDataSetChanged();
                requestPreviewData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
