/*
 * Robolectric tests for the product detail screen and its attribute and SKU dialogs, run against
 * the stub server from Shop. product() opens a detail by "product_id" and waits until the name
 * view is filled in. choose() taps a menu or button, then taps the given chip texts in the
 * DetailSkuDialog that opens. Tests change stock by placing orders through the Api singleton, then
 * check prices, stock, cart counts and the intents the screen starts. The last test builds
 * ProductDetail objects from JSON with parts left out, and drives both DetailSkuDialog classes and
 * DetailWebAdapter directly.
 */
package com.norneren.mall.shop;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.order.OrderPreviewActivity;
import com.norneren.mall.app.product.DetailAttrsDialog;
import com.norneren.mall.app.product.DetailSkuDialog;
import com.norneren.mall.app.product.DetailWebAdapter;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.model.ProductDetail;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends Shop {

    static ProductDetailActivity product(int id) {
        ProductDetailActivity a = open(ProductDetailActivity.class, new Intent().putExtra("product_id", id));
        // The name view being non-empty shows that the server's answer has been bound.
        waitFor(() -> text(a, R.id.name).length() > 0);
        return a;
    }

    /**
     * The dialog may open only after a server answer, so dialog() waits for the latest shown one.
     * Chips are tapped in the order given, and the dialog is returned still open.
     */
    static DetailSkuDialog choose(Activity a, int menu, String... values) {
        tap(a, menu);
        DetailSkuDialog sku = dialog(DetailSkuDialog.class);
        for (String v : values) {
            tap(sku, v);
        }
        return sku;
    }

    @Test
    public void detailShowsPricesBannerDialogsDescriptionAndRecommendations() {
        loginDemoUser();
        ProductDetailActivity a = product(101);
        see(a, "纯棉短袖T恤");
        // tag_price is formatted with two decimals, while price shows the plain double text
        // "59.0".
        assertEquals("79.00", text(a, R.id.tag_price));
        assertEquals("59.0", text(a, R.id.price));
        assertEquals("开通会员可省20.00元", text(a, R.id.discount_info));
        assertEquals("7", text(a, R.id.cart_num));
        // The Banner's first child is its ViewPager, and its adapter holds 3 pages.
        assertEquals(3, ((ViewPager) ((Banner) a.findViewById(R.id.detail_banner)).getChildAt(0)).getAdapter().getCount());
        // The description is loaded into the WebView as data. The shadow exposes the last data
        // loaded.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_content)).getLastLoadData().data.contains("精选新疆长绒棉"));
        see(a, "修身牛仔裤");

        tap(a, R.id.menu_attrs);
        DetailAttrsDialog attrs = dialog(DetailAttrsDialog.class);
        see(attrs, "参数");
        see(attrs, "100%棉");
        // accept closes the attributes dialog. menu_ensure then opens a DetailAttrsDialog with
        // different content.
        tap(attrs, R.id.accept);
        assertFalse(attrs.isShowing());
        tap(a, R.id.menu_ensure);
        see(dialog(DetailAttrsDialog.class), "七天无理由退换");
        assertEquals("立即购买", text(a, R.id.text_buy));
    }

    @Test
    public void chooseAddressThenSkuAndQuantity() {
        loginDemoUser();
        ProductDetailActivity a = product(101);
        see(a, "配送至：广东省 深圳市 南山区");
        tap(a, R.id.menu_address);
        // The address menu starts a screen for a result. The test plays the picker itself: it
        // opens AddressManageActivity with the same intent, taps "李四", and feeds that screen's
        // result intent back to the detail.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(592, pick.requestCode);
        AddressManageActivity list = open(AddressManageActivity.class, pick.intent);
        tap(list, "李四");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        see(a, "配送至：广东省 广州市 天河区");

        DetailSkuDialog sku = choose(a, R.id.menu_sku, "黑色", "L");
        // 黑色/L has 6 in stock. One tap on plus raises the quantity from 1 to 2.
        assertEquals("库存6件", text(sku, R.id.stock_total));
        tap(sku, R.id.stock_plus);
        assertEquals("2", text(sku, R.id.stock_num));
        tap(sku, R.id.ok);
        assertFalse(sku.isShowing());
        // After ok the summary line lists the chosen values joined with "/".
        see(a, "已选: 黑色/L");
    }

    @Test
    public void addToCartBuyNowAndGoToCart() {
        grantLogin();
        ProductDetailActivity guest = product(102);
        // Without loginDemoUser, the cart button leads to LoginActivity instead of the SKU dialog.
        tap(guest, R.id.text_cart);
        next(guest, LoginActivity.class);

        loginDemoUser();
        // The cart tab (pos 3) stays open, so the test can later see it pick up the added SKU.
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("pos", 3));
        see(home, "纯棉短袖T恤");
        ProductDetailActivity a = product(102);
        tap(choose(a, R.id.text_cart, "浅蓝", "29"), R.id.ok);
        // The cart badge moves from 7 to 8 once the add succeeds.
        waitFor(() -> "8".equals(text(a, R.id.cart_num)));
        assertEquals("添加至购物车成功", toast());
        see(home, "浅蓝 29");

        DetailSkuDialog sku = choose(a, R.id.text_buy, "深蓝", "30");
        tap(sku, R.id.stock_plus);
        tap(sku, R.id.ok);
        // Buying 深蓝/30 with quantity 2 starts OrderPreviewActivity. The intent carries come_from
        // "goods", delivery 1, amount 2, and a skuId whose server price is 169.0.
        Intent buy = next(a, OrderPreviewActivity.class);
        assertEquals("goods", buy.getStringExtra("come_from"));
        assertEquals(1L, buy.getLongExtra("delivery", 0));
        assertEquals(2, buy.getIntExtra("amount", 0));
        assertEquals(169.0, Api.getInstance().getProductDetail(102).blockingFirst().getData()
                .getGoodsSkuList().get(buy.getStringExtra("skuId")).getPrice(), 0);

        tap(a, R.id.menu_cart);
        // menu_cart opens HomeActivity on the cart tab, pos 3.
        Intent cart = next(a, HomeActivity.class);
        assertEquals(3, cart.getIntExtra("pos", 0));
    }

    @Test
    public void skuChipsFollowStockAndEveryGroupMustBeChosen() {
        loginDemoUser();
        ProductDetailActivity a = product(102);
        DetailSkuDialog sku = choose(a, R.id.menu_sku);
        // With nothing chosen, the stock shows the total of 28, and 31 is enabled.
        assertEquals("库存28件", text(sku, R.id.stock_total));
        assertTrue(find(sku, "31").isEnabled());

        tap(sku, "浅蓝");
        // Choosing 浅蓝 disables 31 and shows that colour's price and stock. Choosing 深蓝 enables 31
        // again.
        assertFalse(find(sku, "31").isEnabled());
        assertEquals("159.00", text(sku, R.id.price));
        assertEquals("库存12件", text(sku, R.id.stock_total));

        tap(sku, "深蓝");
        assertTrue(find(sku, "31").isEnabled());
        assertEquals("169.00", text(sku, R.id.price));
        tap(sku, R.id.ok);
        // ok with the size group still unchosen keeps the dialog open and names the missing group
        // in a toast.
        assertEquals("请先选择 尺码", toast());

        tap(sku, "31");
        assertEquals("库存3件", text(sku, R.id.stock_total));
        // For 深蓝/31 with stock 3, minus is disabled at quantity 1. Two taps on plus reach 3, and
        // plus is then disabled.
        assertFalse(root(sku).findViewById(R.id.stock_minus).isEnabled());
        tap(sku, R.id.stock_plus);
        tap(sku, R.id.stock_plus);
        assertEquals("3", text(sku, R.id.stock_num));
        assertFalse(root(sku).findViewById(R.id.stock_plus).isEnabled());
        tap(sku, R.id.dismiss);
        // Closing with dismiss still keeps the selection shown in the summary line.
        see(a, "已选: 深蓝/31");
    }

    @Test
    public void offSaleAndSoldOutGoodsCannotBeBought() {
        loginDemoUser();
        ProductDetailActivity off = product(103);
        // Product 103 is off sale: the buy button reads "已下架" and the cart button is gone.
        assertEquals("已下架", text(off, R.id.text_buy));
        assertEquals(View.GONE, off.findViewById(R.id.text_cart).getVisibility());

        ProductDetail d = Api.getInstance().getProductDetail(108).blockingFirst().getData();
        for (ProductDetail.Sku s : d.getGoodsSkuList().values()) {
            // Ordering each SKU's full stock of product 108 sells it out.
            Api.getInstance().orderCreate(1, "", null, 108, s.getId(), s.getStock(), "alipay").blockingFirst();
        }
        ProductDetailActivity soldOut = product(108);
        assertEquals("已售罄", text(soldOut, R.id.text_buy));
        assertEquals(View.GONE, soldOut.findViewById(R.id.text_cart).getVisibility());
    }

    /** Sets a select listener on a product or service SKU dialog, submits, and gives the SKU keys it was handed. */
    static List<Object> submitted(Dialog sku) throws Exception {
        List<Object> keys = new ArrayList<>();
        for (Method set : sku.getClass().getMethods()) {
            if (set.getName().equals("setOnSkuSelectListener")) {
                Class<?> type = set.getParameterTypes()[set.getParameterCount() - 1];
                Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
                    keys.add(args[0]);
                    return null;
                });
                if (set.getParameterCount() == 2) set.invoke(sku, 1, listener); else set.invoke(sku, listener);
            }
        }
        sku.getClass().getMethod("submit").invoke(sku);
        return keys;
    }

    /** SKU dialogs of a detail without a SKU list, with a group without values, or without groups; the description before its html. */
    @Test
    public void skuDialogsAndDescriptionTakeMissingParts() throws Exception {
        // No login step here; the opened activity only serves as the Context for the dialogs built
        // directly below.
        ProductDetailActivity a = product(101);
        // The string is a shared prefix left open, so each case appends its own fields and the
        // closing brace.
        String goods = "{\"goods\":{\"id\":7,\"categoryId\":1,\"name\":\"无规格\",\"price\":9.5}";
        // This detail has no goodsSkuList, and its colour group has no values. Both dialogs must
        // disable the only size chip, L.
        ProductDetail noSkus = new Gson().fromJson(goods + ",\"goodsAttributesSku\":[{\"attributeName\":\"颜色\",\"attributeValues\":[]},"
                + "{\"attributeName\":\"尺码\",\"attributeValues\":[{\"id\":3,\"attributeValue\":\"L\"}]}]}", ProductDetail.class);
        for (Dialog sku : new Dialog[]{new DetailSkuDialog(a, noSkus), new com.norneren.mall.app.serve.DetailSkuDialog(a, noSkus)}) {
            sku.show();
            assertFalse(find(sku, "L").isEnabled());
        }

        // With an empty goodsSkuList and no attribute groups, submitting calls the listener once
        // with null.
        ProductDetail noGroups = new Gson().fromJson(goods + ",\"goodsSkuList\":{}}", ProductDetail.class);
        assertEquals(Arrays.asList((Object) null), submitted(new DetailSkuDialog(a, noGroups)));
        assertEquals(Arrays.asList((Object) null), submitted(new com.norneren.mall.app.serve.DetailSkuDialog(a, noGroups)));

        @SuppressWarnings("rawtypes")
        RecyclerView.Adapter web = new DetailWebAdapter();
        RecyclerView.ViewHolder row = web.createViewHolder(new FrameLayout(a), 0);
        web.bindViewHolder(row, 0);
        assertTrue(shadowOf((WebView) row.itemView.findViewById(R.id.web_content)).getLastLoadData().data.startsWith("<script"));
    }
}
