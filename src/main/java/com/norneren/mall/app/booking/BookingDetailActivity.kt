/*
 * Shows one booking, identified by the order number passed in the launching intent, and lets the
 * user act on it. onResume fetches the detail from the server each time the screen comes forward.
 * showBookingDetail stores the result in booking and fills the views, and every click handler does
 * nothing until that field is set. Cancel and pay requests go through HttpUtils.subscribe. After a
 * successful cancel, and whenever a payment SDK or an EventBus payment event reports back, the
 * detail is fetched again so the shown state and action buttons follow the server.
 */
package com.norneren.mall.app.booking

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.TipDialog
import com.zenlator.lib_location.MapUtil
import com.zenlator.lib_zxing.ZxingUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.norneren.mall.R
import com.norneren.mall.api.api.Api
import com.norneren.mall.api.api.HttpUtils
import com.norneren.mall.api.api.SimpleSubscriber
import com.norneren.mall.app.order.PayTypeDialog
import com.norneren.mall.config.MyConfig
import com.norneren.mall.model.BaseResponse
import com.norneren.mall.model.Booking
import com.norneren.mall.model.OrderPay
import com.norneren.mall.model.PayErrorModel
import com.norneren.mall.model.PaySuccModel
import com.norneren.mall.module.base.BaseActivity
import com.norneren.mall.utils.EventBusUtils
import com.norneren.mall.utils.ImageUtils
import com.norneren.mall.utils.PackageUtils
import com.norneren.mall.utils.StringUtil
import com.norneren.mall.utils.ToastUtils
import com.norneren.mall.widget.rating.AndRatingBar

import butterknife.internal.Utils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.limuyang2.alipaylibrary.AliPayObserver
import top.limuyang2.alipaylibrary.FastAliPay
import top.limuyang2.wechatpaylibrary.FastWxPay
import top.limuyang2.wechatpaylibrary.WxPayObserver

class BookingDetailActivity : BaseActivity() {

    /**
     * Null until the first successful detail response; the click handlers read it through let, so
     * taps before then are ignored.
     */
    var booking: Booking? = null
    /**
     * Set once in onCreate from the intent extra, then reused by every detail request and as the
     * QR code content.
     */
    lateinit var orderSn: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_detail)
        // Registration happens before the early finish below; onDestroy still runs after finish
        // and unregisters, so the pair stays balanced.
        EventBusUtils.register(this)

        orderSn = intent.getStringExtra("orderSn")!!
        // An empty order number cannot load anything, so an error tip is shown and the screen
        // closes before any view is wired.
        if (TextUtils.isEmpty(orderSn)) {
            TipDialog.show(this, "系统错误", TipDialog.TYPE.ERROR)
            finish()
            return
        }

        val qrCode = findViewById<ImageView>(R.id.qr_code)
        // The order number is encoded as a 200 by 200 QR bitmap; it depends only on orderSn, so it
        // is drawn once here rather than on each refresh.
        val qrImage =
            ZxingUtils.createQRCodeBitmap(orderSn, 200, 200, null, null, -0x1000000, -0x1)
        qrCode.setImageBitmap(qrImage)

        findViewById<ConstraintLayout>(R.id.ll_location).setOnClickListener {
            booking?.let {
                val menus = arrayListOf<CharSequence>()
                // Only map apps found installed by package name are offered; the labels added here
                // are the same strings compared in the menu callback, so both must change
                // together.
                if (PackageUtils.isInstalled(this, "com.baidu.BaiduMap")) {
                    menus.add("百度地图")
                }
                if (PackageUtils.isInstalled(this, "com.autonavi.minimap")) {
                    menus.add("高德地图")
                }
                // With neither app installed there is nothing to open, so a toast replaces the
                // menu.
                if (menus.size == 0) {
                    ToastUtils.show("未安装地图软件")
                    return@setOnClickListener
                }
                BottomMenu.build(this)
                    .setTitle("选择地图打开")
                    .setMenuTextList(menus)
                    .setOnMenuItemClickListener(OnMenuItemClickListener { text, index ->
                        val latitude = it.latitude
                        val longitude = it.longitude
                        if ("高德地图" == text) {
                            // The stored coordinates and store name go straight into this app's
                            // URI scheme without conversion.
                            val intent = Intent.getIntent(
                                "androidamap://viewMap?sourceApplication=示例商城&poiname=" + it.storeName + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"
                            )
                            startActivity(intent)
                        } else if ("百度地图" == text) {
                            // For the other app the coordinates first pass through
                            // MapUtil.gaoDeToBaidu, and its two results fill the location
                            // parameter in that order.
                            val latlon = MapUtil.gaoDeToBaidu(latitude!!, longitude!!)
                            val intent = Intent()
                            intent.data = Uri.parse(
                                "baidumap://map/marker?location=" + latlon[0] + "," + latlon[1] + "&title="
                                        + it.storeName + "&content=" + it.detail + "&traffic=on&src=andr.baidu.openAPIdemo"
                            )
                            startActivity(intent)
                        }
                    }).show()
            }
        }

        findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            booking?.let {
                // The menu holds a single entry, the contact value, so index 0 is the only item
                // and its text is handed to call.
                BottomMenu.build(this)
                    .setTitle(null)
                    .setStyle(DialogSettings.STYLE.STYLE_IOS)
                    .setMenuTextList(
                        Utils.arrayOf(it.contact)
                    )
                    .setOnMenuItemClickListener { text, index ->
                        if (index == 0) {
                            call(text)
                        }
                    }
                    .show()
            }
        }

        // 取消订单
        findViewById<TextView>(R.id.action_cancel).setOnClickListener {
            booking?.let {
                // Each entry of the string array becomes a menu item, and the tapped text is sent
                // unchanged as the cancellation reason.
                val reasons = resources.getStringArray(R.array.marry_info_text)
                BottomMenu.build(this).setTitle("请选择取消订单的原因")
                    .setMenuTextList(reasons).setOnMenuItemClickListener { text, _ ->
                        onBookingCancel(it.orderSn!!, text)
                    }
                    .show()
            }
        }

        // 支付订单
        findViewById<TextView>(R.id.action_pay).setOnClickListener {
            // The payment uses the booking's payTransactionSn, not orderSn, and the chosen pay
            // type string is passed to both the server call and requestPay.
            booking?.let { booking ->
                PayTypeDialog(this).setListener(object : PayTypeDialog.OnPayTypeSelectListener {
                    override fun onPayTypeSelect(payType: String) {
                        onBookingPay(booking.payTransactionSn!!, payType)
                    }
                }).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate and each return from a payment
        // or map app, so the view always reloads from the server.
        showLoadDialog()
        requestDetail()
    }

    /**
     * 获取详情
     */
    private fun requestDetail() {
        // Location is sent only when it is known, and both values at 0.0 count as unset; for
        // example Lat 0.0 with Lon 121.5 still takes the call with coordinates.
        val call = if (MyConfig.Lat == 0.0 && MyConfig.Lon == 0.0)
            Api.getInstance().getBookingDetail(orderSn)
        else
            Api.getInstance().getBookingDetail(orderSn, MyConfig.Lat, MyConfig.Lon)
        HttpUtils.subscribe(
            call, object : SimpleSubscriber<BaseResponse<Booking>>() {
                override fun _onNext(response: BaseResponse<Booking>) {
                    dismissLoadDialog()
                    // retCode 0 is success; any other code shows the server's errorMsg. The
                    // loading dialog is dismissed first in both cases.
                    when (response.retCode) {
                        0 -> showBookingDetail(response.data!!)
                        else -> TipDialog.show(
                            this@BookingDetailActivity,
                            response.errorMsg,
                            TipDialog.TYPE.ERROR
                        )
                    }
                }

                override fun _onError(message: String?) {
                    dismissLoadDialog()
                    TipDialog.show(this@BookingDetailActivity, message, TipDialog.TYPE.ERROR)
                }
            }
        )
    }

    /**
     * 取消
     */
    fun onBookingCancel(orderSn: String, reason: String) {
        HttpUtils.subscribe(
            Api.getInstance().bookingCancel(orderSn, reason),
            object : SimpleSubscriber<BaseResponse<*>>() {

                override fun _onNext(response: BaseResponse<*>) {
                    when (response.retCode) {
                        0 -> {
                            ToastUtils.show("取消成功")
                            // After a successful cancel the detail is fetched again so the new
                            // state hides or changes the action buttons.
                            showLoadDialog()
                            requestDetail()
                        }

                        else -> TipDialog.show(
                            this@BookingDetailActivity,
                            response.errorMsg,
                            TipDialog.TYPE.ERROR
                        )
                    }
                }

                override fun _onError(message: String) {
                    TipDialog.show(this@BookingDetailActivity, message, TipDialog.TYPE.ERROR)
                }
            }
        )
    }

    /**
     * 预约支付
     */
    fun onBookingPay(payTransactionSn: String, payType: String) {
        HttpUtils.subscribe(
            Api.getInstance().bookingPay(payTransactionSn, payType),
            object : SimpleSubscriber<BaseResponse<OrderPay>>() {

                override fun _onNext(response: BaseResponse<OrderPay>) {
                    when (response.retCode) {
                        // A retCode of 0 carries the payment parameters that requestPay hands to
                        // the matching SDK.
                        0 -> requestPay(payType, response.data!!)
                        else -> TipDialog.show(
                            this@BookingDetailActivity,
                            response.errorMsg,
                            TipDialog.TYPE.ERROR
                        )
                    }
                }

                override fun _onError(message: String?) {
                    TipDialog.show(this@BookingDetailActivity, message, TipDialog.TYPE.ERROR)
                }
            }
        )
    }

    private fun requestPay(payType: String, request: OrderPay) {
        // Pay type strings other than these two do nothing.
        if ("alipay" == payType) {
            val aliPay = FastAliPay(this)
            aliPay.pay(request.payModel.alipayInfo, object : AliPayObserver {
                // Cancel and complete both just reload the detail, so the shown state comes from
                // the server rather than from the SDK result.
                override fun onCancel() {
                    showLoadDialog()
                    requestDetail()
                }

                override fun onComplete() {
                    showLoadDialog()
                    requestDetail()
                }
            })
        } else if ("wechatpay" == payType) {
            // Each field of the server's payModel is copied into the request, and its appId also
            // sets up FastWxPay.
            val req = PayReq()
            req.appId = request.payModel.appid
            req.partnerId = request.payModel.partnerid
            req.prepayId = request.payModel.prepayid
            req.packageValue = request.payModel.packageX
            req.nonceStr = request.payModel.noncestr
            req.timeStamp = request.payModel.timestamp
            req.sign = request.payModel.sign
            val wxPay = FastWxPay(req.appId!!, this)
            wxPay.pay(req, object : WxPayObserver {
                override fun onCancel() {
                    showLoadDialog()
                    requestDetail()
                }

                override fun onComplete() {
                    showLoadDialog()
                    requestDetail()
                }
            })
        }
    }

    /**
     * Success and failure events, delivered on the main thread, both trigger the same reload as
     * the SDK callbacks in requestPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPaySuccess(event: PaySuccModel) {
        showLoadDialog()
        requestDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayFailure(event: PayErrorModel) {
        showLoadDialog()
        requestDetail()
    }

    /**
     * 渲染视图
     */
    private fun showBookingDetail(booking: Booking) {
        // Saving the booking here is what enables the click handlers set in onCreate.
        this.booking = booking
        ImageUtils.loadImage(
            this,
            booking.serviceThumb,
            findViewById<ImageView>(R.id.service_thumb)
        )
        findViewById<TextView>(R.id.service_name).text = booking.serviceName
        findViewById<TextView>(R.id.service_sku).text = booking.skuName
        findViewById<TextView>(R.id.service_price).text =
            StringUtil.formatProductPrice(booking.totalPrice)
        findViewById<TextView>(R.id.store_name_sub).text = booking.storeName
        findViewById<TextView>(R.id.booking_time).text =
            StringUtil.formatOrderTime(booking.bookingTime)
        findViewById<TextView>(R.id.service_time).text = "服务时长约" + booking.serviceTime + "分钟"
        // An empty artificerName shows a fixed fallback label instead of a blank.
        findViewById<TextView>(R.id.servant_name).text =
            if (TextUtils.isEmpty(booking.artificerName)) "到店分配" else booking.artificerName

        // unpaid shows both cancel and pay, reserved shows cancel only, and any other state hides
        // the whole action area; in that last branch the two buttons keep their previous
        // visibility but their hidden parent hides them.
        if ("unpaid" == booking.state) {
            findViewById<View>(R.id.action_divider).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.action_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.action_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.action_pay).visibility = View.VISIBLE
        } else if ("reserved" == booking.state) {
            findViewById<View>(R.id.action_divider).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.action_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.action_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.action_pay).visibility = View.GONE
        } else {
            findViewById<View>(R.id.action_divider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.action_layout).visibility = View.GONE
        }

        findViewById<TextView>(R.id.store_name_main).text = booking.storeName
        findViewById<AndRatingBar>(R.id.rating_bar).rating = booking.score
        findViewById<TextView>(R.id.rating_score).text =
            StringUtil.formatProductPrice(booking.score) + "分"
        findViewById<TextView>(R.id.store_opening_hours).text = booking.openingHours
        findViewById<TextView>(R.id.store_address).text = booking.address
        // A null distance leaves the distance text empty instead of showing a prefix with no
        // value.
        if (booking.distance == null) {
            findViewById<TextView>(R.id.store_distance).text = ""
        } else {
            findViewById<TextView>(R.id.store_distance).text =
                "距离您" + StringUtil.formatDistance(booking.distance)
        }
        findViewById<TextView>(R.id.customer_name).text = booking.contactName
        findViewById<TextView>(R.id.customer_phone).text = booking.contactMobile
        findViewById<TextView>(R.id.customer_remark).text = booking.remark
        findViewById<TextView>(R.id.order_sn).text = booking.orderSn
        findViewById<TextView>(R.id.order_pay_sn).text = booking.payTransactionSn
        // Pay types other than these two leave the pay type text unchanged.
        if ("alipay" == booking.payType) {
            findViewById<TextView>(R.id.order_pay_type).text = "支付宝"
        } else if ("wechatpay" == booking.payType) {
            findViewById<TextView>(R.id.order_pay_type).text = "微信支付"
        }
        findViewById<TextView>(R.id.order_create_time).text =
            StringUtil.formatOrderTime(booking.createTime)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call in onCreate so events
        // stop reaching a finished screen.
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
