/*
 * Builds and submits a single-item service booking. onCreate reads the service, store and SKU from
 * the launching intent, fills the store row, defaults payment to WeChat Pay and requests a priced
 * preview from the server. The servant and date pickers report back through onActivityResult.
 * Choosing a coupon in CouponDialog stores it and requests the preview again so the totals reflect
 * it. onSubmit checks the date and contact fields, posts the booking, keeps the returned order
 * number in orderSn and hands the payment payload to the Alipay or WeChat Pay library; every
 * payment outcome, and returning to onResume, then goes through gotoOrderDetail.
 */
package com.norneren.mall.app.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.order.CouponDialog;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.model.OrderPay;
import com.norneren.mall.model.OrderPreview;
import com.norneren.mall.model.PayErrorModel;
import com.norneren.mall.model.PaySuccModel;
import com.norneren.mall.model.Product;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.Servant;
import com.norneren.mall.model.Store;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.ImageUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.alipaylibrary.FastAliPay;
import top.limuyang2.alipaylibrary.JavaAliPayObserver;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.JavaWxPayObserver;

/**
 * 预约：订单预览
 */
public class BookingPreviewActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to tell the
     * servant picker's result from the date picker's.
     */
    public static final int REQUEST_SERVANT = 1123;
    public static final int REQUEST_CALENDAR = 1125;

    /**
     * Sent as payType in the booking request and compared in requestPay to choose which payment
     * library runs.
     */
    public static final String PAY_TYPE_WECHAT = "wechatpay";
    public static final String PAY_TYPE_ALIPAY = "alipay";

    @BindView(R.id.serve_thumb)
    RoundImageView serveThumb;
    @BindView(R.id.serve_name)
    TextView serveName;
    @BindView(R.id.serve_sku)
    TextView serveSku;
    @BindView(R.id.serve_price)
    TextView servePrice;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.serve_time)
    TextView serveTime;     //服务时长
    @BindView(R.id.coupon_name)
    TextView couponName;

    //服务项目
    private ProductDetail.Goods serve;
    /**
     * Together with serve and skuId, set once in onCreate from intent extras; onCreate finishes
     * the screen when any is missing, so later methods use them without null checks.
     */
    private Store store;
    private String skuId;

    //服务员、日期
    @BindView(R.id.servant_name)
    TextView servantName;
    @BindView(R.id.booking_time)
    TextView bookingTime;
    /**
     * Null before any choice, and also when the picker returns no servant (shown as 到店分配);
     * onSubmit then leaves artificerId out of the request.
     */
    private Servant servant;
    /**
     * Cleared whenever a new servant is picked, because the date picker is queried with the
     * servant's id; onSubmit stops with a warning while it is empty.
     */
    private String date;        //预约时间

    //支付方式
    @BindView(R.id.pay_type_wechat)
    View payWechat;
    @BindView(R.id.pay_type_alipay)
    View payAlipay;
    @BindView(R.id.wechat_check)
    ImageView checkWechat;
    @BindView(R.id.alipay_check)
    ImageView checkAlipay;
    /**
     * Set to PAY_TYPE_WECHAT in setPayTypeView and changed only by the two payment rows; its value
     * at the moment onSubmit runs decides the payment path.
     */
    private String payType;     //微信 or 支付宝

    //输入框：姓名、电话、备注
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_remark)
    EditText inputRemark;

    /**
     * Latest successful preview. It stays null until the first one arrives, and keeps the older
     * value when a later request fails or returns no goods.
     */
    private OrderPreview preview;
    /**
     * Null means no coupon; its code goes into both the preview request and the booking request.
     */
    private Coupon coupon;
    /**
     * Built on the first successful coupon-list fetch and reused afterwards; while it is null each
     * coupon tap fetches the list again.
     */
    private CouponDialog couponDialog;
    @BindView(R.id.total_fee)
    TextView totalFee;

    /**
     * Set when the booking request succeeds; gotoOrderDetail and onResume act only once it is
     * non-empty.
     */
    private String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_preview);
        // Keeps the keyboard closed on entry even though the screen has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so WeChat Pay result events posted while
        // the screen exists reach onWXPaySuccess and onWXPayFailure.
        EventBusUtils.register(this);
        //获取服务信息
        serve = (ProductDetail.Goods) getIntent().getSerializableExtra("serve");
        store = (Store) getIntent().getSerializableExtra("store");
        skuId = getIntent().getStringExtra("skuId");
        // Almost every later method dereferences serve, store or skuId, so missing extras end the
        // screen before any view is filled or request sent.
        if(serve == null || store == null || TextUtils.isEmpty(skuId)){
            TipDialog.show(this, "系统错误", TipDialog.TYPE.ERROR);
            finish();
            return;
        }

        setStoreContent();
        setPayTypeView();
        requestPreviewData();
    }

    private void gotoOrderDetail(){
        // Only the first outcome opens the detail; the screen is finishing after that.
        if(TextUtils.isEmpty(orderSn) || isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, BookingDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the servant picker for this store and service, passing the current servant's id as
     * selectId when one exists; the answer comes back under REQUEST_SERVANT.
     */
    public void onServant(){
        Intent intent = new Intent(this, SelectServantActivity.class);
        intent.putExtra("storeId", store.getId());
        intent.putExtra("serviceId", serve.getServiceId());
        if(servant != null){
            intent.putExtra("selectId", servant.getId());
        }
        startActivityForResult(intent, REQUEST_SERVANT);
    }

    /**
     * Opens the date picker; servantId is added only after a servant was chosen, otherwise the
     * picker is asked with store and service alone.
     */
    public void onCalendar(){
        Intent intent = new Intent(this, SelectDateActivity.class);
        intent.putExtra("storeId", store.getId());
        intent.putExtra("serviceId", serve.getServiceId());
        if(servant != null){
            intent.putExtra("servantId", servant.getId());
        }
        startActivityForResult(intent, REQUEST_CALENDAR);
    }

    public void onCoupon(){
        // Reads the latest preview. A tap before the first preview arrives, or after it failed,
        // finds it null and does nothing.
        if(preview == null || preview.getCanUseCouponNum() <= 0) {
            return;
        }
        // The first tap fetches coupons and builds the dialog; later taps just show the existing
        // dialog again.
        if(couponDialog == null){
            showLoadDialog();

            getCouponList();
        }else {
            couponDialog.show();
        }
    }

    private void getCouponList() {
        // Both outcomes dismiss the loading dialog. A non-zero retCode builds no dialog, so
        // couponDialog stays null and the next tap fetches again.
        HttpUtils.subscribe(Api.getInstance().getOrderCoupons(serve.getId(), serve.getCategoryId(), skuId, 1), new SimpleSubscriber<BaseResponse<List<Coupon>>>() {
            @Override
            protected void _onNext(BaseResponse<List<Coupon>> response) {
                dismissLoadDialog();
                if(response.getRetCode() == 0){
                    couponDialog = new CouponDialog(BookingPreviewActivity.this);
                    couponDialog.setCoupons(response.getData());
                    couponDialog.setOnCouponSelectListener(new CouponDialog.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(Coupon coupon) {
                            BookingPreviewActivity.this.onCouponSelect(coupon);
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

    /**
     * Reached from the dialog's listener. The coupon must be stored before requestPreviewData
     * runs, because that request reads this.coupon to choose the code it sends.
     */
    private void onCouponSelect(Coupon coupon) {
        this.coupon = coupon;
        if(coupon != null) {
            couponName.setText(coupon.getName());
        }else {
            //如果没有优惠券可用：显示
            couponName.setText(preview.getCanUseCouponNum() > 0 ? preview.getCanUseCouponNum() + "张可用" : "暂无可用优惠券");
        }
        //重新计算费用
        requestPreviewData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode == REQUEST_SERVANT && resultCode == RESULT_OK){
            this.servant = (Servant) data.getSerializableExtra("servant");
            if(servant != null) {
                servantName.setText(servant.getNickname());
            }else {
                //到店分配的时候：并没有返回师傅信息
                servantName.setText("到店分配");
            }
            // A new servant invalidates the earlier time, so the date is cleared and the label
            // asks for a time again.
            date = null;
            bookingTime.setText("请选择到店时间");

        }else if(requestCode == REQUEST_CALENDAR && resultCode == RESULT_OK){
            // Stored as returned and later sent unchanged as bookingTime by onSubmit.
            this.date = data.getStringExtra("date_time");
            if(TextUtils.isEmpty(date)) {
                bookingTime.setText("请选择到店时间");
            }else {
                bookingTime.setText(date);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setStoreContent(){
        storeName.setText(store.getStoreName());
        // For example, a service time of 60 renders as 服务时长约60分钟.
        serveTime.setText(String.format(Locale.CHINA, "服务时长约%d分钟", serve.getServiceTime()));
    }

    private void setPayTypeView() {
        // Default choice. Each listener swaps both radio images itself so only the tapped row
        // shows checked.
        payType = PAY_TYPE_WECHAT;
        payWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWechat.setImageResource(R.drawable.action_radio_checked);
                checkAlipay.setImageResource(R.drawable.action_radio_unchecked);
                payType = PAY_TYPE_WECHAT;
            }
        });
        payAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlipay.setImageResource(R.drawable.action_radio_checked);
                checkWechat.setImageResource(R.drawable.action_radio_unchecked);
                payType = PAY_TYPE_ALIPAY;
            }
        });
    }

    /**
     * Runs on start and after every coupon change. A failed call or non-zero retCode leaves the
     * previous labels and preview in place.
     */
    private void requestPreviewData(){
        showLoadDialog();
        //请求预览数据
        // No coupon sends a null code, so the server prices the order without a discount.
        String code = coupon == null ? null : coupon.getCouponCode();
        HttpUtils.subscribe(Api.getInstance().getBookingPreview(serve.getId(), skuId, code), new SimpleSubscriber<BaseResponse<OrderPreview>>() {
            @Override
            protected void _onNext(BaseResponse<OrderPreview> response) {
                dismissLoadDialog();
                if(response.getRetCode() == 0){
                    setBookingPreview(response.getData());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
            }
        });
    }

    private void setBookingPreview(OrderPreview preview) {
        // A preview without goods is reported as an error and not stored, so the field keeps its
        // previous value.
        if(preview.getGoodsVOList() == null || preview.getGoodsVOList().size() < 1){
            //服务项数据错误：无服务内容
            TipDialog.show(this, "系统错误", TipDialog.TYPE.ERROR);
            return;
        }
        this.preview = preview;
        // Only the first goods entry is displayed, matching the single unit (amount 1) that
        // onSubmit books.
        Product goods = preview.getGoodsVOList().get(0);
        ImageUtils.loadImage(this, goods.getThumbPicture(), serveThumb);
        serveName.setText(goods.getName());
        serveSku.setText(goods.getSkuName());
        // servePrice shows totalGoodsFee while the bottom total shows totalFee, both through
        // StringUtil.formatProductPrice.
        servePrice.setText(StringUtil.formatProductPrice(preview.getTotalGoodsFee()));

        //如果没有优惠券可用：显示 (a chosen coupon keeps its name, set in onCouponSelect)
        if(coupon == null) {
            couponName.setText(preview.getCanUseCouponNum() > 0 ? preview.getCanUseCouponNum() + "张可用" : "暂无可用优惠券");
        }
        totalFee.setText(StringUtil.formatProductPrice(preview.getTotalFee()));
    }

    /**
     * Checks run in order (date, name, phone present, phone length) and only the first failure is
     * shown. Only the phone is trimmed, and only at its ends: "138 0000 0000" is 13 characters
     * long and is rejected.
     */
    public void onSubmit(){
        //提交：生成订单
        String contacName = inputName.getText().toString();
        String contacPhone = inputPhone.getText().toString().trim();
        String remark = inputRemark.getText().toString();
        // -1 stands for no servant; the artificerId >= 0 check below leaves the key out of the
        // request.
        long artificerId = servant == null ? -1 : servant.getId();
        String couponCode = coupon == null ? null : coupon.getCouponCode();
        if(TextUtils.isEmpty(date)){
            TipDialog.show(this, "请选择到店时间", TipDialog.TYPE.WARNING);
            return;
        }
        if(TextUtils.isEmpty(contacName)){
            TipDialog.show(this, "请输入联系人姓名", TipDialog.TYPE.WARNING);
            return;
        }
        if(TextUtils.isEmpty(contacPhone)){
            TipDialog.show(this, "请输入联系人手机号", TipDialog.TYPE.WARNING);
            return;
        }
        if(contacPhone.length() != 11){
            TipDialog.show(this, "手机号格式不正确", TipDialog.TYPE.WARNING);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("storeId", store.getId());
        params.put("serviceId", serve.getServiceId());
        params.put("skuId", skuId);
        params.put("amount", 1);
        if(artificerId >= 0) {
            params.put("artificerId", artificerId);
        }
        params.put("bookingTime", date);
        // A null or empty code is left out rather than sent as an empty value.
        if(!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        }
        params.put("payType", payType);             //微信 or 支付宝
        params.put("contactName", contacName);      //联系人姓名
        params.put("contactMobile", contacPhone);   //联系人手机号
        params.put("remark", remark);               //备注

        //下单
        showLoadDialog();
        HttpUtils.subscribe(Api.getInstance().booking(params), new SimpleSubscriber<BaseResponse<OrderPay>>() {
            @Override
            protected void _onNext(BaseResponse<OrderPay> response) {
                dismissLoadDialog();
                if(response.getRetCode() == 0){
                    // Stored before requestPay so the payment callbacks, the EventBus handlers and
                    // onResume can all find it.
                    BookingPreviewActivity.this.orderSn = response.getData().getOrderSn();
                    requestPay(payType, response.getData());
                }else {
                    // On failure orderSn stays unset and the screen remains, so the user can
                    // submit again.
                    ToastUtils.show("创建订单失败：" + response.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Returning from the external payment app resumes this screen. Once an order exists, this
     * opens its detail even if no payment callback has arrived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(orderSn)) {
            gotoOrderDetail();
        }
    }

    /**
     * Receives the payType captured at submit time; a value matching neither constant starts no
     * payment.
     */
    private void requestPay(String payType, OrderPay data) {
        if(PAY_TYPE_ALIPAY.equals(payType)) {
            //支付宝支付
            new FastAliPay(this).pay(data.getPayModel().getAlipayInfo(), new JavaAliPayObserver() {

                @Override
                public void onCancel() {
                    gotoOrderDetail();
                }

                @Override
                public void onComplete() {
                    gotoOrderDetail();
                }
            });

        }else if(PAY_TYPE_WECHAT.equals(payType)) {
            //微信支付
            PayReq req = new PayReq();
            // Copies the server's signed WeChat Pay fields into PayReq unchanged; req.appId also
            // configures FastWxPay below.
            req.appId = data.getPayModel().getAppid();
            req.partnerId = data.getPayModel().getPartnerid();
            req.prepayId = data.getPayModel().getPrepayid();
            req.packageValue = data.getPayModel().getPackageX();
            req.nonceStr = data.getPayModel().getNoncestr();
            req.timeStamp = data.getPayModel().getTimestamp();
            req.sign = data.getPayModel().getSign();

            FastWxPay fastWxPay = new FastWxPay(req.appId, this);
            // Both completion and cancellation open the order detail, so an unpaid order also ends
            // up there.
            fastWxPay.pay(req, new JavaWxPayObserver() {
                @Override
                public void onComplete() {
                    gotoOrderDetail();
                }

                @Override
                public void onCancel() {
                    gotoOrderDetail();
                }
            });
        }
    }

    //支付成功：跳转到订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPaySuccess(PaySuccModel model){
        // Delivered on the main thread. Because the isFinishing guard in gotoOrderDetail also
        // covers this path, only one detail screen opens when this event, a library callback and
        // onResume all fire.
        gotoOrderDetail();
    }

    //支付失败：同样跳转到订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayFailure(PayErrorModel model){
        gotoOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no pay event is delivered to a destroyed screen.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
