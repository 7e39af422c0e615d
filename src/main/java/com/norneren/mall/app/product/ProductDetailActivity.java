/*
 * Shows a product's detail page as one RecyclerView built from five section adapters (header,
 * banner, intro, web detail, recommendations) inside a vlayout DelegateAdapter. It fills those
 * sections from a single product-detail request keyed by the "product_id" intent extra. The loaded
 * ProductDetail is kept in a field and sets the cart badge and the state of the bottom cart and
 * buy buttons. Both the cart and buy actions go through the intro adapter's SKU dialog: a cart
 * pick is posted to the add-to-cart API, and a buy pick opens an order preview using the intro
 * adapter's address. An address returned through onActivityResult is written into both the stored
 * detail and the intro adapter.
 */
package com.norneren.mall.app.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.login.JVerificationHelper;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.order.OrderPreviewActivity;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.event.CartAddEvent;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.ToastUtils;

public class ProductDetailActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise a returned address pick.
     */
    public static final int REQUEST_ADDRESS = 592;
    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.cart_num)
    TextView cartNum;
    @BindView(R.id.text_cart)
    TextView cartButton;
    @BindView(R.id.text_buy)
    TextView buyButton;
    /**
     * Section adapters; the order in which onCreate adds them fixes their vertical order on the
     * page.
     */
    DetailHeaderAdapter headerAdapter;
    DetailBannerAdapter bannerAdapter;
    DetailIntroAdapter introAdapter;
    DetailWebAdapter webAdapter;
    RecommendAdapter recommendAdapter;

    private int productId;

    /**
     * Stays null until the detail request returns data, and buy() does nothing while it is null.
     */
    private ProductDetail productDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is absent, and the detail request is still sent with that
        // id.
        productId = getIntent().getIntExtra("product_id", 0);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        container.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        container.setAdapter(delegateAdapter);
        headerAdapter = new DetailHeaderAdapter();
        delegateAdapter.addAdapter(headerAdapter);
        bannerAdapter = new DetailBannerAdapter();
        delegateAdapter.addAdapter(bannerAdapter);
        introAdapter = new DetailIntroAdapter(this);
        delegateAdapter.addAdapter(introAdapter);
        webAdapter = new DetailWebAdapter();
        delegateAdapter.addAdapter(webAdapter);
        recommendAdapter = new RecommendAdapter(this);
        delegateAdapter.addAdapter(recommendAdapter);
        // Sent only after every section adapter is attached, so the response can fill each one.
        requestProductDetail();
    }

    @OnClick(R.id.menu_cart)
    public void goToCart() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("pos", 3);
        startActivity(intent);
    }

    @OnClick(R.id.text_cart)
    public void addToCart() {
        // A logged-out user goes to the JVerification login flow instead of the SKU dialog, so the
        // cart request only follows a SKU pick by a logged-in user.
        if (!UserInfoManager.getInstance().isUserLogin()) {
            JVerificationHelper.toLogin(this);
        } else {
            introAdapter.showSkuDialog(DetailSkuDialog.TYPE_CART, new DetailSkuDialog.OnSkuSelectListener() {
                @Override
                public void onSelect(String skuId, int goodsId, int categoryId, int num) {
                    requestAddToCart(skuId, goodsId, categoryId, num);
                }
            });
        }
    }

    @OnClick(R.id.text_buy)
    public void buy() {
        // Unlike addToCart, a logged-out user here is sent straight to LoginActivity.
        if (!UserInfoManager.getInstance().isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (productDetail == null) {
            return;
        }
        // A negative address id means no shipping address is chosen; the user gets a toast asking
        // them to pick one, and no dialog opens.
        if (introAdapter.getAddressId() < 0) {
            ToastUtils.show("请先选择收货地址");
            return;
        }
        // Captured before the dialog opens, so the order preview gets the address in effect at
        // click time even if the adapter's address changes later.
        long addressId = introAdapter.getAddressId();
        introAdapter.showSkuDialog(DetailSkuDialog.TYPE_BUY, new DetailSkuDialog.OnSkuSelectListener() {
            @Override
            public void onSelect(String skuId, int goodsId, int categoryId, int num) {
                // The order preview receives the origin "goods", the address id, and the chosen
                // goods id, category id, SKU id and quantity.
                Intent intent = new Intent(ProductDetailActivity.this, OrderPreviewActivity.class);
                intent.putExtra("come_from", "goods");
                intent.putExtra("delivery", addressId);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("skuId", skuId);
                intent.putExtra("amount", num);
                startActivity(intent);
            }
        });
    }

    private void requestAddToCart(String skuId, int goodsId, int categoryId, int num) {
        HttpUtils.subscribe(Api.getInstance().addToCart(skuId, goodsId, categoryId, num),
                new SimpleSubscriber<BaseResponse<Integer>>() {
                    @Override
                    protected void _onNext(BaseResponse<Integer> baseResponse) {
                        // Only retCode 0 counts as success: the returned integer becomes the new
                        // cart badge count, and a CartAddEvent is posted. Non-zero codes and
                        // errors show nothing.
                        if (baseResponse.getRetCode() == 0) {
                            ToastUtils.show("添加至购物车成功");
                            showCartNum(baseResponse.getData());
                            EventBusUtils.post(new CartAddEvent());
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    private void requestProductDetail() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getProductDetail(productId),
                new SimpleSubscriber<BaseResponse<ProductDetail>>() {
                    @Override
                    protected void _onNext(BaseResponse<ProductDetail> detailBaseResponse) {
                        // A null response or null data leaves the sections empty and productDetail
                        // null.
                        if (detailBaseResponse == null || detailBaseResponse.getData() == null) {
                            return;
                        }
                        productDetail = detailBaseResponse.getData();
                        showCartNum(productDetail.getCartAmount());
                        bannerAdapter.setData(productDetail.getGoodsPicList());
                        bannerAdapter.notifyDataSetChanged();
                        introAdapter.setDetail(productDetail);
                        introAdapter.notifyDataSetChanged();
                        webAdapter.setHtml(productDetail.getDetail());
                        webAdapter.notifyDataSetChanged();
                        recommendAdapter.setData(productDetail.getGoodsList());
                        recommendAdapter.notifyDataSetChanged();
                        // The off-sale check runs before the stock check. Any state other than
                        // "onSale" hides the cart button and disables buy as "已下架" (off shelf). If
                        // the product is on sale but inventory is below 1, the button reads "已售罄"
                        // (sold out). Otherwise both buttons are active with "立即购买" (buy now).
                        // Example: "onSale" with inventory 0 gives sold out, and an off-sale
                        // product with no stock shows off shelf.
                        if (!"onSale".equals(productDetail.getGoods().getState())) {
                            cartButton.setVisibility(View.GONE);
                            buyButton.setEnabled(false);
                            buyButton.setText("已下架");
                        } else if (productDetail.getGoods().getInventory() < 1) {
                            cartButton.setVisibility(View.GONE);
                            buyButton.setEnabled(false);
                            buyButton.setText("已售罄");
                        } else {
                            cartButton.setVisibility(View.VISIBLE);
                            buyButton.setEnabled(true);
                            buyButton.setText("立即购买");
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * The badge is hidden for 0 or negative counts, shows 1 to 99 exactly, and shows "···" above
     * 99. For example, 42 shows "42" and 100 shows "···".
     */
    private void showCartNum(int cart) {
        if (cart > 0) {
            cartNum.setVisibility(View.VISIBLE);
            if (cart > 99) {
                cartNum.setText("···");
            } else {
                cartNum.setText(String.valueOf(cart));
            }
        } else {
            cartNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADDRESS) {
            if (resultCode == RESULT_OK) {
                AddressModel address = (AddressModel) data.getSerializableExtra("address");
                if (address != null) {
                    // Keeps the stored detail and the intro adapter's displayed address in step.
                    productDetail.setDelivery(address);
                    introAdapter.setAddress(address);
                    introAdapter.notifyDataSetChanged();
                }
            }
        }
        // The superclass is called after local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
