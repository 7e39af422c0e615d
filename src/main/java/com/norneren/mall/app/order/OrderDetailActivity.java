/*
 * Shows one order, named by the orderSn extra, along with the actions its state allows. The detail
 * is refetched on every onResume and after every completed action. showOrderDetail then redraws
 * the address, goods, price lines and action buttons from the shared detail field, which stays
 * null until the first successful response. Paying runs through PayTypeDialog, a pay request to
 * the server, and then the Alipay or WeChat Pay SDK. Whatever the payment outcome, the screen
 * refetches so it shows the server's state.
 */
package com.norneren.mall.app.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.product.RecommendAdapter;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.OrderDetail;
import com.norneren.mall.model.OrderPay;
import com.norneren.mall.model.PayErrorModel;
import com.norneren.mall.model.PaySuccModel;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import top.limuyang2.alipaylibrary.FastAliPay;
import top.limuyang2.alipaylibrary.JavaAliPayObserver;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.JavaWxPayObserver;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.goods_view)
    RecyclerView goodsView;
    @BindView(R.id.price_total)
    TextView priceTotal;
    @BindView(R.id.price_integral)
    TextView priceIntegral;
    @BindView(R.id.price_paid)
    TextView pricePaid;
    @BindView(R.id.recommend_view)
    RecyclerView recommendView;

    @BindView(R.id.iv_read_more)
    ImageView ivReadMore;
    @BindView(R.id.order_sn)
    TextView orderSnView;
    @BindView(R.id.order_pay_sn)
    TextView orderPaySn;
    @BindView(R.id.order_pay_type)
    TextView orderPayType;
    @BindView(R.id.order_create_time)
    TextView orderCreateTime;

    @BindView(R.id.layout_order_pay_sn)
    View orderPaySnLayout;
    @BindView(R.id.layout_order_pay_type)
    View orderPayTypeLayout;
    @BindView(R.id.layout_order_create_time)
    View orderCreateTimeLayout;
    View orderPaidTimeLayout;
    TextView orderPaidTime;

    @BindView(R.id.action_sub)
    View actionLayout;
    @BindView(R.id.order_sn_copy)
    TextView orderSnCopy;

    @BindView(R.id.action_pay_cancel)
    TextView actionCancel;
    @BindView(R.id.action_pay)
    TextView actionRepay;
    @BindView(R.id.action_refund)
    TextView actionRefund;
    @BindView(R.id.action_receive)
    TextView actionReceive;
    @BindView(R.id.action_delivery)
    TextView actionDelivery;
    @BindView(R.id.action_comment)
    TextView actionComment;

    /**
     * Order number from the launching intent; requestDetail fetches the order with it.
     */
    private String orderSn;
    /**
     * Whether the extra rows are expanded. showOrHideDetail flips it before using it, so
     * showOrderDetail sets it true to make each redraw start collapsed.
     */
    private boolean isShowMore;
    /**
     * Latest order from the server, null until the first successful fetch; the copy button and the
     * detail toggle do nothing while it is null.
     */
    private OrderDetail detail;
    PackItemsAdapter goodsAdapter;
    RecommendAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy, and lets the WeChat pay events below reach this
        // screen.
        EventBusUtils.register(this);

        orderSn = getIntent().getStringExtra("orderSn");
        // Without an order number, the order list opens and this screen finishes; finish does not
        // return from onCreate, so the setup below still runs.
        if (TextUtils.isEmpty(orderSn)) {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("order_type", "");
            startActivity(intent);
            finish();
        }

        goodsAdapter = new PackItemsAdapter(this, true);
        goodsView.setHasFixedSize(true);
        goodsView.setNestedScrollingEnabled(false);
        goodsView.setLayoutManager(new LinearLayoutManager(this));
        goodsView.setAdapter(goodsAdapter);

        orderSnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied before the detail arrives; what gets copied is the order
                // number shown in orderSnView.
                if (detail == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(orderSnView.getText().toString());
                ToastUtils.show("订单号复制成功");
            }
        });

        recommendAdapter = new RecommendAdapter(this);
        recommendView.setHasFixedSize(true);
        recommendView.setNestedScrollingEnabled(false);
        recommendView.setLayoutManager(recommendAdapter.getLayoutManager());
        recommendView.addItemDecoration(recommendAdapter.getItemDecoration());
        recommendView.setAdapter(recommendAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also picks up changes made while another app was in front,
        // such as a payment app.
        showLoadDialog();
        requestDetail();
    }

    /**
     * 关闭订单
     */
    @OnClick(R.id.action_pay_cancel)
    public void onActionCancel() {
        showLoadDialog();
        // Needs a loaded detail, since the order number comes from it. A retCode of 0 means
        // success and triggers a refetch; any other code shows the server's error message.
        HttpUtils.subscribe(Api.getInstance().orderCancel(detail.orderSn), new SimpleSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse response) {
                dismissLoadDialog();
                if (response.getRetCode() == 0) {
                    ToastUtils.show("取消成功");
                    requestDetail();
                } else {
                    ToastUtils.show(response.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String msg) {
                // A failed request only closes the loading dialog and shows no message.
                dismissLoadDialog();
            }
        });
    }

    /**
     * 去支付
     */
    @OnClick(R.id.action_pay)
    public void onActionRepay() {
        // The chosen pay type is sent along with the payTransactionSn of the loaded detail.
        PayTypeDialog dialog = new PayTypeDialog(this);
        dialog.setListener(new PayTypeDialog.OnPayTypeSelectListener() {
            @Override
            public void onPayTypeSelect(String payType) {
                onOrderRepay(detail.payTransactionSn, payType);
            }
        });
        dialog.show();
    }

    /**
     * 去退款
     */
    @OnClick(R.id.action_refund)
    public void onActionRefund() {

    }

    /**
     * 确认收货
     */
    @OnClick(R.id.action_receive)
    public void onActionReceive() {
        // Unlike cancel, this shows no loading dialog, and a failure is shown as a toast.
        HttpUtils.subscribe(Api.getInstance().orderConfirm(detail.orderSn), new SimpleSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse response) {
                if (response.getRetCode() == 0) {
                    ToastUtils.show("确认收货成功");
                    requestDetail();
                } else {
                    ToastUtils.show(response.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 物流查询
     */
    @OnClick(R.id.action_delivery)
    public void onActionDelivery() {

    }

    /**
     * 去评价
     */
    @OnClick(R.id.action_comment)
    public void onActionComment() {

    }

    private void onOrderRepay(String paySn, final String payType) {
        showLoadDialog();
        // The server returns the payment parameters for the chosen type; a non-zero retCode only
        // closes the loading dialog and shows nothing.
        HttpUtils.subscribe(Api.getInstance().orderPay(paySn, payType), new SimpleSubscriber<BaseResponse<OrderPay>>() {
            @Override
            protected void _onNext(BaseResponse<OrderPay> response) {
                dismissLoadDialog();
                if (response.getRetCode() == 0) {
                    requestPay(payType, response.getData());
                }
            }

            @Override
            protected void _onError(String msg) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * payType picks the SDK: "alipay" passes the server's Alipay info string, "wechatpay" copies
     * seven fields into a PayReq, and any other value does nothing.
     */
    private void requestPay(String payType, OrderPay data) {
        if ("alipay".equals(payType)) {
            new FastAliPay(this)
                    .pay(data.getPayModel().getAlipayInfo(), new JavaAliPayObserver() {
                        // Cancel and complete both refetch, so the shown state comes from the
                        // server and not from the SDK callback.
                        @Override
                        public void onCancel() {
                            showLoadDialog();
                            requestDetail();
                        }

                        @Override
                        public void onComplete() {
                            showLoadDialog();
                            requestDetail();
                        }
                    });
        } else if ("wechatpay".equals(payType)) {
            PayReq req = new PayReq();
            req.appId = data.getPayModel().getAppid();
            req.partnerId = data.getPayModel().getPartnerid();
            req.prepayId = data.getPayModel().getPrepayid();
            req.packageValue = data.getPayModel().getPackageX();
            req.nonceStr = data.getPayModel().getNoncestr();
            req.timeStamp = data.getPayModel().getTimestamp();
            req.sign = data.getPayModel().getSign();
            // FastWxPay is built with the app id from the same server response as the request.
            new FastWxPay(req.appId, this).pay(req, new JavaWxPayObserver() {
                @Override
                public void onCancel() {
                    showLoadDialog();
                    requestDetail();
                }

                @Override
                public void onComplete() {
                    showLoadDialog();
                    requestDetail();
                }
            });
        }
    }

    /**
     * WeChat results also arrive as bus events on the main thread; success and failure both just
     * refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPaySuccess(PaySuccModel model) {
        showLoadDialog();
        requestDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayFailure(PayErrorModel model) {
        showLoadDialog();
        requestDetail();
    }

    private void requestDetail() {
        // On success with retCode 0, the response replaces detail and the screen redraws; on
        // failure or a non-zero code, the previous detail stays.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().orderDetail(orderSn), new SimpleSubscriber<BaseResponse<OrderDetail>>() {
            @Override
            protected void _onNext(BaseResponse<OrderDetail> response) {
                dismissLoadDialog();
                if (response.getRetCode() == 0) {
                    detail = response.getData();
                    showOrderDetail();
                }
            }

            @Override
            protected void _onError(String msg) {
                dismissLoadDialog();
            }
        });
    }

    private void showOrderDetail() {
        name.setText(detail.receiverName);
        phone.setText(detail.receiverMobile);
        address.setText(detail.receiverAddress);
        goodsAdapter.setData(PackItemsAdapter.getOrderGoods(detail));
        goodsAdapter.notifyDataSetChanged();

        // For example, totalPrice 12.5 and integralFee 2 give "总价 ¥12.50", "优惠¥2.00" and
        // "实付款：¥10.50"; the discount line is blank when integralFee is zero or less.
        priceTotal.setText(getSpannableString("总价 ", getPriceString(detail.totalPrice), 13, 10));
        if (detail.integralFee > 0) {
            priceIntegral.setText(getSpannableString("优惠", getPriceString(detail.integralFee), 13, 10));
        } else {
            priceIntegral.setText("");
        }
        // The paid amount is computed here as totalPrice minus integralFee, not read from the
        // server.
        pricePaid.setText(getSpannableString("实付款：", getPriceString(detail.totalPrice - detail.integralFee), 14, 10));

        // Set to true so the toggle below flips it to false, which leaves the extra rows collapsed
        // after each refresh.
        isShowMore = true;
        showOrHideDetail();

        // All buttons are hidden first so that each state shows only its own; the bar is shown,
        // then hidden again for states with no actions.
        actionCancel.setVisibility(View.GONE);
        actionRepay.setVisibility(View.GONE);
        actionRefund.setVisibility(View.GONE);
        actionReceive.setVisibility(View.GONE);
        actionDelivery.setVisibility(View.GONE);
        actionComment.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
        // unpaid offers cancel and pay, while paid and delivered offer confirm receipt; received,
        // done and any other state, null included, hide the whole bar.
        if ("unpaid".equals(detail.state)) {            // unpaid 未付款
            actionCancel.setVisibility(View.VISIBLE);
            actionRepay.setVisibility(View.VISIBLE);
        } else if ("paid".equals(detail.state)) {       // paid 已付款
            actionReceive.setVisibility(View.VISIBLE);
        } else if ("delivered".equals(detail.state)) {  // delivered 配送中
            actionReceive.setVisibility(View.VISIBLE);
        } else if ("received".equals(detail.state)) {   // received 已送达
            actionLayout.setVisibility(View.GONE);
        } else if ("done".equals(detail.state)) {       // done 已完成
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // The recommendation list is filled from the order's goodsList.
        recommendAdapter.setData(detail.goodsList);
        recommendAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.layout_more)
    public void showOrHideDetail() {
        // A tap before the first fetch does nothing.
        if (detail == null) {
            return;
        }
        isShowMore = !isShowMore;
        if (isShowMore) {
            ivReadMore.setImageResource(R.drawable.icon_arrow_up);
        } else {
            ivReadMore.setImageResource(R.drawable.icon_arrow_down);
        }
        // The texts are refreshed on every toggle, collapsing included; an unknown payType leaves
        // the previous pay-type text in place.
        orderSnView.setText(detail.orderSn);
        orderPaySn.setText(detail.payTransactionSn);
        if ("alipay".equals(detail.payType)) {
            orderPayType.setText("支付宝");
        } else if ("wechatpay".equals(detail.payType)) {
            orderPayType.setText("微信支付");
        }
        orderCreateTime.setText(StringUtil.formatOrderTime(detail.createTime));

        // Collapsing hides the pay number, pay type and creation time rows; the order number row
        // is not toggled.
        if (isShowMore) {
            orderPaySnLayout.setVisibility(View.VISIBLE);
            orderPayTypeLayout.setVisibility(View.VISIBLE);
            orderCreateTimeLayout.setVisibility(View.VISIBLE);
        } else {
            orderPaySnLayout.setVisibility(View.GONE);
            orderPayTypeLayout.setVisibility(View.GONE);
            orderCreateTimeLayout.setVisibility(View.GONE);
        }
    }

    // Always use '.' as decimal separator, getSpannableString splits on it
    private String getPriceString(double price) {
        // Two decimals are always written, so a price of 3 becomes "3.00" and the '.' that
        // getSpannableString looks for is always there.
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * Builds tag + "¥" + price with four size spans: tagSize dp for the tag and the integer part,
     * priceSize dp for the sign and for the '.' with its decimals. For example, "总价 " with "12.50"
     * gives "总价 ¥12.50" with spans 0..3 large, 3..4 small, 4..6 large and 6..9 small. The tag must
     * not contain '.', because indexOf takes the first one.
     */
    private SpannableString getSpannableString(String tag, String price, int tagSize, int priceSize) {
        String value = tag + "¥" + price;
        int bigSize = SizeUtils.dp2px(tagSize);
        int normalSize = SizeUtils.dp2px(priceSize);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new AbsoluteSizeSpan(bigSize), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(normalSize), tag.length(), tag.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(bigSize), tag.length() + 1, value.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(normalSize), value.indexOf("."), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in onCreate, so the bus drops its reference to
        // this activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
